/*
 * Full-screen referral invitation dialog with two buttons, both of which finish the hosting
 * activity. The confirm button also opens the referral page with the source tag "dialog". The
 * layout is data-bound: onCreateView inflates the binding, and onViewCreated, which runs after it,
 * wires both click handlers and sets the enabled flag for users in referral test group A or C.
 */
package com.norsato.referral;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.GoFunctionUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ReferralDialogBinding;
import com.tormero.easycamera.beaytysnap.beautycam.setting.abtest.ABTestDataEnum;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

public class ReferralDialog extends DialogFragment {

    private ReferralDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog and its views are created, for
        // the full-screen theme to apply.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialogUpDown);
    }

    //XML布局文件:binding.getRoot()表示的就是整个布局的根View
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Non-cancelable, so back presses and outside touches cannot dismiss it; only the two
        // buttons close the screen.
        this.setCancelable(false);
        // Inflated with no parent and not attached; the fragment attaches the returned root
        // itself. The binding is kept for onViewCreated.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_referral1, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFirstClickListener(this::onCancelClick);
        binding.setSecondClickListener(this::onConfirmClick);
        // Either test group turns the flag on; for any other group the binding keeps its default
        // value.
        if ((ABTestUtils.isIntuitiveUi(getContext(), ABTestDataEnum.REFERRAL_TEST_A.getCode())) ||
                ABTestUtils.isIntuitiveUi(getContext(), ABTestDataEnum.REFERRAL_TEST_C.getCode())) {
            binding.setEnabled(true);
        }
    }

    /**
     * 关闭页面
     */
    private void onCancelClick(View view) {
        getActivity().finish();
    }

    /**
     * 关闭页面并打开邀请
     */
    private void onConfirmClick(View view) {
        // finish only requests that the activity close, so getActivity still returns it on the
        // next line and can launch the referral page.
        getActivity().finish();
        GoFunctionUtils.openReferral(getActivity(), "dialog");
    }


}
