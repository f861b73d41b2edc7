/*
 * Callback told the effect type of each tapped function tile.
 */
package app.beauty.adapter;

import com.norsato.beautymain.data.EffectTypes;

public interface OnFunctionSelectedListener {
    void onFunctionSelected(@EffectTypes.EffectTypeDef int type);
}
