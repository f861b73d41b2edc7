package com.norsato.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The score dialog: a SeekBarDialog built under the names the editor uses.
 */
public class ScoreDialog {

    public static class Builder {
        /**
         * Each Builder has its own SeekBarDialogBuilder. The setters pass straight through and
         * return this for chaining.
         */
        private final SeekBarDialog.SeekBarDialogBuilder builder = new SeekBarDialog.SeekBarDialogBuilder();

        public Builder setImageRes(int imageResId) {
            builder.setImageResId(imageResId);
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setContent(String content) {
            // The content is shown as the dialog's message.
            builder.setMessage(content);
            return this;
        }

        public Builder setListener(SeekBarDialog.SeekBarDialogListener listener) {
            builder.setListener(listener);
            return this;
        }

        public Dialog create(Context context) {
            return builder.build(context);
        }
    }
}
