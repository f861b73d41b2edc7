/*
 * Builds a full-screen reward prompt in the constructor and wires its cancel button, its video row
 * and its dismissal to small listener classes in this package, each holding a reference to the
 * dialog. Those listeners read the package-private callback field, so a callback set with
 * setCallback is seen at click time.
 */
package com.norsato.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.niuniu.beautycam.R;

public class BeautyRewardDialog extends Dialog {
    public static final String TAG = "BeautyRewardDialog";
    int rewardCount = 0;
    RewardCallback callback ;
    public BeautyRewardDialog(Context context) {
        super(context, R.style.fullScreenDialog);
        Log.d ("iSDK:", "dialog_beauty_reward");
        new BeautyRewardListener(this);
        View view = LayoutInflater.from(context).inflate(com.niuniu.beautycam.R.layout.dialog_beauty_reward, null);
        setContentView(view);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.rl_video).setOnClickListener(new RewardVideoClickListener(this));
        setOnDismissListener(new RewardDismissListener(this));
    }

    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;

    }


    public interface RewardCallback {

        void onWatchAd();

        void onRewardedCompleted();

        void onCancel();
    }
}
