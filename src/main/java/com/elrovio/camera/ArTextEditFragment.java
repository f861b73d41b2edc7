/*
 * A full-screen dialog for typing a short piece of text, which reports the result through a
 * TextEditCallback. The caller sets the listener and maximum length before the view is built.
 * onViewCreated then seeds the field with the last confirmed text, caps its length and wires the
 * buttons. A confirm click stores the text, so that a later view of the same instance shows it
 * again.
 */
package com.elrovio.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.ArTextEditBinding;

public class ArTextEditFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "ArTextEditFragment";

    /**
     * Last confirmed text, restored into the field each time the view is created; null until the
     * first confirm.
     */
    private String inputText;

    private ArTextEditBinding binding;

    private TextEditCallback listener;

    /**
     * Read only in onViewCreated, so setMaxLength must be called before the view is created to
     * affect the field.
     */
    private int maxLength = 5;

    public void setListener(TextEditCallback listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pv_cancle:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.pv_complete:
                // Kept so that reopening this same fragment shows what was confirmed.
                inputText = binding.arTextEditView.getText().toString();
                if (listener != null) {
                    listener.onConfirm(binding.arTextEditView.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ar_text_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (ArTextEditBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ar_text_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to fill the screen; getDialog is null when the fragment is not
            // shown as a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding.arTextEditView.setText(inputText);
        // Puts the cursor after the restored text, for example at 3 for "abc", or at 0 when
        // nothing was confirmed yet.
        binding.arTextEditView.setSelection(inputText != null ? inputText.length() : 0);
        // With the default of 5, a sixth typed character is rejected.
        binding.arTextEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        binding.confirmImageView.setOnClickListener(this);
        binding.cancelImageView.setOnClickListener(this);
        // Dismisses without throwing even if the fragment's state was already saved.
        binding.arTextEditView.setOnCancelDialogImp(() -> dismissAllowingStateLoss());
    }

    public interface TextEditCallback {

        void onConfirm(String text);

        void onCancel();
    }
}
