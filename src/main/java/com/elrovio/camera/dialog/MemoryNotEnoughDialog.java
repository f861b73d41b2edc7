/*
 * Full-screen DialogFragment built on the shared tip layout through data binding. The binding is
 * created in onCreateView and filled with texts and button handlers in onViewCreated, so it
 * depends on that lifecycle order. The button handlers read the listener fields at click time, so
 * the listeners can be set before or after the view exists.
 */
package com.elrovio.camera.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.util.ResourceUtils;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.TipDialogBinding;

/**
 * 存储空间不足、无法保存时的提示框
 */
public class MemoryNotEnoughDialog extends DialogFragment {

    private TipDialogBinding binding;

    private View.OnClickListener cleanListener;

    private View.OnClickListener laterListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it takes effect.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialogUpDown);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and no attach; the container argument is ignored and the
        // fragment's dialog hosts the root.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tip, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setContent(ResourceUtils.getString(R.string.unable_to_save_explain));
        binding.setTitle(ResourceUtils.getString(R.string.unable_to_save));
        binding.setConfirmText(ResourceUtils.getString(R.string.clean_now));
        binding.setCancelText(ResourceUtils.getString(R.string.unable_to_save_later));

        // With no later listener, cancel does nothing and the dialog stays open; a listener must
        // dismiss it itself if it should close.
        binding.setCancelListener(v -> {
            if (laterListener != null) {
                laterListener.onClick(v);
            }
        });
        // Confirm falls back to dismiss only when no clean listener is set; a set listener is
        // responsible for closing the dialog.
        binding.setConfirmListener(v -> {
            if (cleanListener != null) {
                cleanListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    /**
     * 设置确认回调
     */
    public void setCleanListener(View.OnClickListener listener) {
        this.cleanListener = listener;
    }

    /** Same as setCleanListener (the name the confirm screens use). */
    public void setOnCleanClickListener(View.OnClickListener listener) {
        // Both setters write the same field, so the last call wins.
        setCleanListener(listener);
    }

    /**
     * 设置稍后回调
     */
    public void setLaterListener(View.OnClickListener listener) {
        this.laterListener = listener;
    }
}
