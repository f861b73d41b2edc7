/*
 * Shows a prompt dialog whose single button closes it. show() checks a persisted flag in
 * CameraConfig2, so once the prompt has been shown, every later call returns without showing it.
 */
package com.norsato.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.niuniu.beautycam.R;

import app.config.CameraConfig2;

public class ArPreviewPromtDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.share_link_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_ar_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved its
        // state.
        view.findViewById(R.id.btn_positive).setOnClickListener(v -> this.dismissAllowingStateLoss());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (CameraConfig2.hasShownArPreviewPrompt() || isVisible()) {
            return;
        }
        // The flag is set before super.show. The prompt counts as shown even if the transaction
        // never displays it, and isVisible above blocks a second show while it is open.
        CameraConfig2.setArPreviewPromptShown(true);
        super.show(manager, tag);
    }
}
