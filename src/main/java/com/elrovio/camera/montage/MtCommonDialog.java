package com.elrovio.camera.montage;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsato.statistics.MtAnalyticsAgent;
import com.niuniu.beautycam.R;

/**
 * A full-screen, untitled dialog fragment whose content layout and source come from its arguments,
 * normally set through Builder. The layout may contain views with ids tv_accept and tv_refuse; a
 * click on either calls its listener, or dismisses the dialog when none is set. When the source is
 * DEFAULT_SOURCE, a purchase impression event is logged as the view is created. Listeners live
 * only in fields, not in the arguments, so an instance re-created by the framework from its
 * arguments has none, and both buttons just dismiss.
 */
public class MtCommonDialog extends DialogFragment {
    /**
     * Argument keys written by Builder.build and read in onCreateView.
     */
    public static final String ARG_CONTENT_LAYOUT = "KEY_CONTENT_LAYOUT";
    public static final String ARG_SOURCE = "KEY_SOURCE";
    /**
     * Taken from the arguments in onCreateView; 0 when no arguments were given.
     */
    private int source;

    private TextView acceptView;
    private TextView refuseView;
    private AcceptListener acceptListener;
    private RefuseListener refuseListener;

    /**
     * Lists the allowed source values; only DEFAULT_SOURCE, 1, is defined.
     */
    @IntDef({
            DialogSource.DEFAULT_SOURCE
    })

    public @interface DialogSource {
        int DEFAULT_SOURCE = 1;
    }

    private void logPurchaseImpression() {
        // Only the default source logs the impression; Builder's unset source, 0, logs nothing.
        if (source == DialogSource.DEFAULT_SOURCE) {
            // 弹窗曝光
            MtAnalyticsAgent.logEvent("Montage_purchase_imp");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the fallback layout is used and no impression is logged.
        if (bundle == null) {
            return inflater.inflate(R.layout.mt_common_dialog, container, false);
        }
        int contentLayoutResId = bundle.getInt(ARG_CONTENT_LAYOUT);
        source  = bundle.getInt(ARG_SOURCE);
        // Runs each time the view is created, so a re-created view logs the impression again.
        logPurchaseImpression();
        return inflater.inflate(contentLayoutResId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        acceptView = view.findViewById(R.id.tv_accept);
        refuseView = view.findViewById(R.id.tv_refuse);
        // Both buttons are optional; a layout without one of the ids simply gets no click handling
        // for it.
        if (refuseView != null) {
            refuseView.setOnClickListener(view1 -> {
                if (refuseListener != null) {
                    refuseListener.onRefuse();
                } else {
                    dismissAllowingStateLoss();
                }
            });
        }
        if (acceptView != null) {
            acceptView.setOnClickListener(view1 -> {
                if (acceptListener != null) {
                    acceptListener.onAccept();
                } else {
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips show while the dialog is already visible, so a second call does not add it again.
        if (isVisible()) {
            return;
        }
        super.show(manager, tag);
    }

    public void setAcceptListener(AcceptListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    public void setRefuseListener(RefuseListener refuseListener) {
        this.refuseListener = refuseListener;
    }

    /**
     * Collects layout, source and listeners; build puts the first two in the arguments and sets
     * the listeners on the new dialog.
     */
    public static class Builder {
        private int contentLayout;
        private int source;
        private AcceptListener acceptListener;
        private RefuseListener refuseListener;

        public Builder setContentLayout(@LayoutRes int contentLayout) {
            this.contentLayout = contentLayout;
            return this;
        }

        public Builder setSource(@DialogSource int source) {
            this.source = source;
            return this;
        }

        public Builder setRefuseListener(RefuseListener refuseListener) {
            this.refuseListener = refuseListener;
            return this;
        }

        public Builder setAcceptListener(AcceptListener acceptListener) {
            this.acceptListener = acceptListener;
            return this;
        }

        public MtCommonDialog build() {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_SOURCE, source);
            bundle.putInt(ARG_CONTENT_LAYOUT, contentLayout);
            MtCommonDialog dialog = new MtCommonDialog();
            // Null listeners are skipped, leaving that button to dismiss the dialog.
            if (acceptListener != null) {
                dialog.setAcceptListener(acceptListener);
            }
            if (refuseListener != null) {
                dialog.setRefuseListener(refuseListener);
            }
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    public interface AcceptListener {
        void onAccept();
    }

    public interface RefuseListener {
        void onRefuse();
    }
}
