/*
 * Forwards taps on a DIY material row to the owning adapter. The row's tag supplies the list
 * position, and the material at that position is read from the adapter's list. Rapid repeat taps
 * are dropped before the adapter's onItemClick runs.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.view.View;

import com.norsato.util.common.ClickUtils;
import com.elrovio.camera.ardata.ArDiyMaterial;

/**
 * ar diy 点击事件监听
 */

class ArDiyItemClickListener implements View.OnClickListener {

    final ArDiyMaterialAdapter.ArDiyViewHolder holder;
    final ArDiyMaterialAdapter owner;

    ArDiyItemClickListener(ArDiyMaterialAdapter.ArDiyViewHolder holder, ArDiyMaterialAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        // The tag is the position written by ArDiyMaterialAdapter.onBindViewHolder, so it follows
        // the row across recycling.
        int position = (int) v.getTag();
        ArDiyMaterial material = owner.materials.get(position);
        if (ClickUtils.isFastClick()) {
            return;
        }
        owner.onItemClick(position, material);
    }
}
