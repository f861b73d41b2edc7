/*
 * Lets the user pick one of four gender options and reports each new pick as a GenderType code
 * with a localized label. The caller passes the current gender through show or setGender before
 * the dialog appears. onCreate then checks the matching radio button, attaches this dialog as the
 * checked-change listener, and routes taps on each text label to its radio button. The dialog does
 * not close itself on selection, so each change made while it is open produces another callback.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.renvozo.library.util.res.ResourceUtils;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

public class GenderSelectDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {

    private RadioButton noSelectButton;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RadioButton secretButton;

    private OnGenderSelectedListener listener;

    @AccountInfo.GenderType
    private int gender;

    public GenderSelectDialog(@NonNull Context context) {
        this(context, R.style.updateDialog);
    }

    public GenderSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The gender must be stored before show, because onCreate, which runs during the first show,
     * reads it to pre-check a button.
     */
    public static void show(Activity activity, @AccountInfo.GenderType int gender, OnGenderSelectedListener listener) {
        GenderSelectDialog dialog = new GenderSelectDialog(activity);
        dialog.setListener(listener);
        dialog.setGender(gender);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Events for a button becoming unchecked are ignored, so only the newly checked button
        // reports.
        if (!isChecked) {
            return;
        }
        if(listener == null){
            return;
        }

        switch (buttonView.getId()) {
            case R.id.arb_no_select:
                // "Not selected" reports 0, which is the same value as GENDER_NOT_SET.
                listener.onGenderSelected(AccountInfo.GENDER_UNSPECIFIED, ResourceUtils.getString(R.string.no_select));
                break;
            case R.id.arb_male:
                listener.onGenderSelected(AccountInfo.GENDER_MALE,  ResourceUtils.getString(R.string.male));
                break;
            case R.id.arb_female:
                listener.onGenderSelected(AccountInfo.GENDER_FEMALE,  ResourceUtils.getString(R.string.female));
                break;
            case R.id.arb_secret:
                listener.onGenderSelected(AccountInfo.GENDER_SECRET,  ResourceUtils.getString(R.string.keep_secret));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_select_dialog);

        noSelectButton = findViewById(R.id.arb_no_select);
        maleButton = findViewById(R.id.arb_male);
        femaleButton = findViewById(R.id.arb_female);
        secretButton = findViewById(R.id.arb_secret);

        // A stored 0 lands on the unspecified case whichever of the two names set it. Any value
        // outside the four codes leaves no button checked.
        switch (gender) {
            case AccountInfo.GENDER_UNSPECIFIED:
                noSelectButton.setChecked(true);
                break;
            case AccountInfo.GENDER_MALE:
                maleButton.setChecked(true);
                break;
            case AccountInfo.GENDER_FEMALE:
                femaleButton.setChecked(true);
                break;
            case AccountInfo.GENDER_SECRET:
                secretButton.setChecked(true);
                break;
            default:
                break;

        }
        // Listeners are attached only after the pre-check above, so the initial state fires no
        // callback.
        noSelectButton.setOnCheckedChangeListener(this);
        maleButton.setOnCheckedChangeListener(this);
        femaleButton.setOnCheckedChangeListener(this);
        secretButton.setOnCheckedChangeListener(this);

        // Tapping a label checks its radio button, which reaches onCheckedChanged. If that button
        // is already checked, setChecked(true) changes nothing and CompoundButton sends no event.
        findViewById(R.id.tv_no_select).setOnClickListener(v -> noSelectButton.setChecked(true));
        findViewById(R.id.tv_male).setOnClickListener(v -> maleButton.setChecked(true));
        findViewById(R.id.tv_female).setOnClickListener(v -> femaleButton.setChecked(true));
        findViewById(R.id.tv_secret).setOnClickListener(v -> secretButton.setChecked(true));
    }

    /**
     * Without a listener, checks still change on screen but nothing is reported.
     */
    public void setListener(OnGenderSelectedListener listener) {
        this.listener = listener;
    }

    public void setGender(@AccountInfo.GenderType int gender) {
        this.gender = gender;
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(@AccountInfo.GenderType int gender, String genderDisplay);
    }
}
