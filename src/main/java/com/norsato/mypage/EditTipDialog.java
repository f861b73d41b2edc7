/*
 * Tip dialog whose title and body texts have certain phrases recoloured from string resources. The
 * apply button starts MyPageAlbumActivity and then dismisses; the cancel button only dismisses.
 */
package com.norsato.mypage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.widget.TextView;

import com.norsato.util.ViewUtils;
import com.niuniu.beautycam.R;

public class EditTipDialog extends Dialog {
    private Activity activity;
    public EditTipDialog(@NonNull Activity context) {
        super(context, R.style.updateDialog);
        this.activity = context;
    }

    /**
     * Defers entirely to Dialog, so back cancels the dialog when it is cancelable.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dialog_tip);

        setupTexts();

        findViewById(R.id.iv_apply).setOnClickListener(
                view -> {
                    activity.startActivity(new Intent(activity,MyPageAlbumActivity.class));
                    dismiss();
                });

        findViewById(R.id.iv_cancel).setOnClickListener(
                view -> dismiss()
        );
    }

    /**
     * Each phrase is passed to ViewUtils.setSpanColor with the resource text. In the body, two
     * phrases get the highlight colour and the photo-edit phrase gets black; in the title, all
     * three phrases are black.
     */
    private void setupTexts() {
        SpannableString spannableString = new SpannableString(getContext().getText(R.string.effects_copy_batch_edit_content));
        // ARGB value with full alpha, shared by the two highlighted body phrases.
        int highlightColor = 0xFFFB5986;
        ViewUtils.setSpanColor(spannableString, activity.getString(R.string.photo_effects_copy), highlightColor);
        ViewUtils.setSpanColor(spannableString, activity.getString(R.string.batch_photo_retouch), highlightColor);
        ViewUtils.setSpanColor(spannableString, activity.getString(R.string.photo_edit), Color.BLACK);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(spannableString);

        SpannableString titleString = new SpannableString(getContext().getText(R.string.new_function_dialog_title));
        ViewUtils.setSpanColor(titleString, activity.getString(R.string.photo_edit), Color.BLACK);
        ViewUtils.setSpanColor(titleString, activity.getString(R.string.photo_effects_copy), Color.BLACK);
        ViewUtils.setSpanColor(titleString, activity.getString(R.string.batch_photo_retouch), Color.BLACK);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(titleString);
    }
}
