/*
 * Hosts a photo effect screen. On creation it reads the launch type and creates a TallerProcessor.
 * When a subclass sets its content view, it takes the subclass's CompoundEffectPreview, subscribes
 * to its size and long-press callbacks and loads the preview bitmap. Bitmap and preview readiness
 * are posted to a Handler, which calls applyEffect once both are true and again after each resize,
 * then redraws the preview.
 */
package com.norsato.beautymain.taller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.beautymain.nativecontroller.TallerProcessor;
import com.norsato.util.StorageUtils;
import com.renvozo.core.types.NativeBitmap;
import com.tormero.easycamera.beaytysnap.beautycam.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class CompoundEffectActivityBase extends BaseActivity implements CompoundEffectPreview.PreviewSizeListener, CompoundEffectPreview.PreviewLongPressListener {
    private static final String TAG = CompoundEffectActivityBase.class.getSimpleName();
    protected int type;//启动时传入的类型，结束时作为结果码返回
    /**
     * Message codes for ActivityHandler; posting state changes through it makes rendering happen
     * one message at a time, in queue order.
     */
    private static final int MSG_FINISH = 1;
    private static final int MSG_LOAD_BITMAP = 2;
    private static final int MSG_BITMAP_READY = 3;
    private static final int MSG_PREVIEW_READY = 4;
    private static final int MSG_PREVIEW_RESIZED = 5;
    private static final int MSG_FINISH_WITH_RESULT = 6;
    private static final int MSG_LOW_STORAGE = 7;

    protected CompoundEffectPreview preview = null;
    /**
     * previewReady, hasBitmap and effectApplied together gate rendering through canRender;
     * effectApplied stops a repeated readiness message from re-applying the effect.
     */
    protected boolean previewReady = false;
    protected Bitmap bitmap = null;
    protected boolean hasBitmap = false;
    protected boolean effectApplied = false;
    private ActivityHandler messageHandler = new ActivityHandler(this);
    public TallerProcessor processor;

    /**
     * Must run before either setContentView overload, since loadBitmap sends no message while
     * processor is null and the screen then never gets a bitmap.
     */
    private void initProcessor() {
        processor = new TallerProcessor();
        if (processor != null) {
            ActivityDelegate activityDelegate = new ActivityDelegate(this, this);
            activityDelegate.executeAsync();
        }
    }

    /**
     * For example, a bitmap that is loaded while the preview is not yet sized gives false, and the
     * later PREVIEW_READY renders it.
     */
    protected boolean canRender() {
        return !effectApplied && hasBitmap && previewReady;
    }

    /**
     * Runs on the calling thread; a null preview bitmap ends the activity through MSG_FINISH
     * instead of rendering. hasBitmap is set before the message is sent, so the handler sees it.
     */
    protected void loadBitmap() {
        if (processor != null) {
            NativeBitmap nativeBitmap = processor.getPreviewBitmap();
            Message message = Message.obtain();
            if (nativeBitmap != null) {
                bitmap = nativeBitmap.getImage();
                hasBitmap = true;
                message.what = MSG_BITMAP_READY;
            } else {
                message.what = MSG_FINISH;
            }
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void onPreviewResized(CompoundEffectPreview preview) {
        Message message = Message.obtain();
        message.what = MSG_PREVIEW_RESIZED;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onPreviewFirstSized(CompoundEffectPreview preview) {
        this.previewReady = true;
        Message message = Message.obtain();
        message.what = MSG_PREVIEW_READY;
        messageHandler.sendMessage(message);
    }

    /**
     * The launch type doubles as the result code; the new Intent carries no extras.
     */
    public void finishWithResult(int type) {

        Intent intent = new Intent();
        setResult(type, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 when the starting Intent has no type extra; finishWithResult later returns it as the
        // result code.
        type = intent.getIntExtra("type", -1);
        initProcessor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setResult, so the caller gets the activity's default canceled
        // result; Menu is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }


    protected void onStart() {
        super.onStart();
        long freeSpace = StorageUtils.getAvailableSpaceMb();

        // Both a negative reading and anything below 20 * 1024 = 20480 post MSG_LOW_STORAGE 2000
        // ms later; the handler drops it if the activity is finishing by then.
        if (freeSpace < 0) {
            Message msg = Message.obtain();
            msg.what = MSG_LOW_STORAGE;
            messageHandler.sendMessageDelayed(msg, 2000);
        } else if (freeSpace < (20 * 1024)) {//空间不够
            Message msg = Message.obtain();
            msg.what = MSG_LOW_STORAGE;
            messageHandler.sendMessageDelayed(msg, 2000);
        }
    }

    public void setContentView(final int id) {
        super.setContentView(id);

        // The preview is requested from the subclass only after the layout is set. It is
        // subscribed before loadBitmap, so its size callbacks reach this activity.
        this.preview = markActivityCalled();
        this.preview.addSizeListener(this);
        this.preview.setOnLongClickListener(this);
        loadBitmap();
    }

    public void setContentView(View v, ViewGroup.LayoutParams params) {
        super.setContentView(v, params);

        // Same sequence as the resource-id overload.
        this.preview = markActivityCalled();
        this.preview.addSizeListener(this);
        this.preview.setOnLongClickListener(this);
        loadBitmap();
    }

    @NonNull
    public abstract CompoundEffectPreview markActivityCalled();

    protected abstract void applyEffect(Bitmap sourceBitmap);

    static final class ActivityHandler extends Handler {

        /**
         * The weak reference lets a finished activity be collected while messages are still
         * queued; messages arriving after that, or while it is finishing, are ignored.
         */
        private WeakReference<CompoundEffectActivityBase> activityRef;

        ActivityHandler(CompoundEffectActivityBase activity) {
            activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            CompoundEffectActivityBase activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_FINISH:
                        activity.finish();
                        break;
                    case MSG_LOAD_BITMAP:
                        activity.loadBitmap();
                        break;
                    // Whichever of the two readiness messages is handled second renders; the first
                    // finds canRender false.
                    case MSG_BITMAP_READY:
                    case MSG_PREVIEW_READY:
                        if (activity.canRender()) {
                            activity.applyEffect(activity.bitmap);
                            activity.effectApplied = true;
                            activity.preview.invalidate();
                        }
                        break;
                    case MSG_PREVIEW_RESIZED:
                        // Cleared first so a resized preview re-applies the effect to the same
                        // bitmap.
                        activity.effectApplied = false;
                        if (activity.canRender()) {
                            activity.applyEffect(activity.bitmap);
                            activity.effectApplied = true;
                            activity.preview.invalidate();
                        }
                        break;
                    case MSG_FINISH_WITH_RESULT:
                        activity.finishWithResult(activity.type);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
}
