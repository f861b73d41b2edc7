/*
 * Shows a ShareLinkPanel in a dialog that requests a share link for a list of images once the
 * dialog is on screen. A back key press or a tap outside the panel asks the panel to confirm
 * cancelling when it can be cancelled, closes the dialog when no link is shown yet, and otherwise
 * does nothing. After sharing, the dialog closes and, for a known source, also triggers the host
 * activity's back press. Builder packs the image list and the source into the arguments that
 * onViewCreated reads.
 */
package com.norsato.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.niuniu.beautycam.R;

import app.share.link.ShareLinkPanel;

import java.util.ArrayList;

public class ShareLinkProcessDialog extends DialogFragment {

    public static final String KEY_IMAGE_LIST = "KEY_IMAGE_LIST";
    public static final String KEY_DOURCE_FROM = "KEY_DOURCE_FROM";

    private ShareLinkPanel processView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.share_link_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_link_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        processView = new ShareLinkPanel(view.findViewById(R.id.share_link_process_view), false);
        Bundle arguments = getArguments();
        // The request waits for the show event; with no arguments, the dialog closes as soon as it
        // appears.
        getDialog().setOnShowListener(dialog -> {
            if (arguments != null) {
                processView.updateView(false);
                processView.requestShareLink(arguments.getStringArrayList(KEY_IMAGE_LIST));
            } else {
                dialog.dismiss();
            }
        });

        processView.setActionListener(() -> {
            dismissAllowingStateLoss();
        });

        if (arguments != null) {
            // The panel receives the source already converted by toResultCode, so sources outside
            // 1 to 4 reach it as -1.
            processView.setSourceType(toResultCode(arguments.getInt(KEY_DOURCE_FROM)));
        }
        // Acts only on the down event of back, yet returns true for every key, so no key,
        // including the back-up event, reaches the dialog's default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (processView.canCancel()) {
                    processView.confirmCancel();
                } else if (!processView.isLinkShown()){
                    dismissAllowingStateLoss();
                }
            }
            return true;
        });
        // Sources 1 to 4 map to a code other than -1 and also press back in the host; any other
        // source, including the default 0 from a Builder without setSourceFrom, only dismisses.
        processView.setShareListener(() -> {
            dismissAllowingStateLoss();
            if (arguments != null && toResultCode(arguments.getInt(KEY_DOURCE_FROM)) != -1
                    && getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        view.findViewById(R.id.out_side).setOnClickListener(v -> {
            if (processView.canCancel()) {
                processView.confirmCancel();
            } else if (!processView.isLinkShown()){
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips a second show while the dialog is already visible.
        if (isVisible()) {
            return;
        }
        super.show(manager, tag);
    }

    public static class Builder {
        private ArrayList<String> imageList;
        private int sourceFrom;

        public Builder setImageList(ArrayList<String> list) {
            this.imageList = list;
            return this;
        }

        public Builder setSourceFrom(int sourceFrom) {
            this.sourceFrom = sourceFrom;
            return this;
        }

        public ShareLinkProcessDialog build() {
            ShareLinkProcessDialog dialog = new ShareLinkProcessDialog();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(KEY_IMAGE_LIST, imageList);
            bundle.putInt(KEY_DOURCE_FROM, sourceFrom);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    /**
     * Reverses the order of sources 1 to 4, so 3 gives 2 and 1 gives 4; every other value gives
     * -1.
     */
    private int toResultCode(int sourceFrom) {
        switch (sourceFrom) {
            case 4:
                return 1;
            case 3:
                return 2;
            case 2:
                return 3;
            case 1:
                return 4;
            default:
                return -1;
        }
    }
}
