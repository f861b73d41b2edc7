/*
 * Leaves the wrinkle screen for HomeActivity. CLEAR_TOP together with SINGLE_TOP reuses an
 * existing home instance and drops the activities above it.
 */
package com.norsato.beautymain.fragment;

import android.content.Intent;
import android.view.View;

import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.HomeActivity;

class RemoveWrinkleHomeClickListener implements View.OnClickListener{
    final RemoveWrinkleFragment fragment;

    RemoveWrinkleHomeClickListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 设置切换动画
        fragment.activity.overridePendingTransition(
                R.anim.slide_left_in, R.anim.slide_right_out);
        // The intent is started while the fragment is still attached, and only then is the current
        // activity finished.
        fragment.startActivity(intent);
        fragment.activity.finish();
    }
}
