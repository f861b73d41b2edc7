package app.beauty.tune;

import android.content.Context;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.types.NativeBitmap;

import java.util.List;

/**
 * Base of the slider-driven editor effects (light, halation, skin tone, face shape...): the effect
 * is active while its strength is not 0, and its record (populateEffectItems) goes into the
 * saved edit only then.
 */
public abstract class BaseEffectController extends BeautyController implements MTGLSurfaceView.AnimationCallback {
    protected final Context appContext;
    protected final MTGLSurfaceView glSurfaceView;
    protected final UpShowView upShowView;
    protected final BaseTuneGroup effect;
    protected final ImageEditManager imageEditManager;
    protected final NativeBitmap sourceBitmap;
    protected boolean active;
    protected boolean modified;
    protected int featureId;
    protected float strength;
    protected String effectKey;
    protected int effectIndex;
    private boolean initialState = true;

    public BaseEffectController(Context context, BaseTuneGroup tuneGroup, MTGLSurfaceView glSurfaceView, UpShowView upShowView) {
        super(context, tuneGroup, glSurfaceView);
        this.appContext = context.getApplicationContext();
        this.glSurfaceView = glSurfaceView;
        this.upShowView = upShowView;
        this.effect = tuneGroup;
        this.imageEditManager = nativeController;
        this.sourceBitmap = bitmap;
    }

    /** The strength the effect is now applied with (0 turns it off). */
    protected void applyStrength(float strength) {
        this.strength = strength;
        // Any non-zero strength, negative included, counts as active; only exactly 0 turns it off.
        this.active = strength != 0;
        this.modified = true;
        // Any apply, even one back to 0, ends the initial state, so isModified reports true from
        // then on.
        this.initialState = false;
    }

    protected void applyIntensity(float intensity) {
        applyStrength(intensity);
    }

    protected void updateAdjustment(float value) {
        applyStrength(value);
    }

    /** Which adjustment of a multi-effect group (name and pass) the next apply is for. */
    public void setEffect(String effectKey, int effectIndex) {
        this.effectKey = effectKey;
        this.effectIndex = effectIndex;
    }

    public String getEffectKey() {
        return effectKey;
    }

    public int getEffectIndex() {
        return effectIndex;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    /** Whether the effect starts out unchanged (false when the picture opens already edited). */
    protected void setInitialState(boolean initialState) {
        // Setting it to true again makes isModified false until the next apply.
        this.initialState = initialState;
    }

    public boolean isActive() {
        // Only the enabled flag; shouldProcess also needs a non-zero strength.
        return enabled;
    }

    @Override
    public boolean shouldProcess() {
        return active && enabled;
    }

    public boolean isModified() {
        return !initialState && modified;
    }

    /** Adds this effect's records of the edit; by default none. */
    protected void populateEffectItems(List<TuneRecord> items) {
    }

    @Override
    protected void buildRecords(List<TuneRecord> records) {
        // At strength 0 nothing is recorded, so an effect slid back to 0 leaves no record in the
        // saved edit.
        if (active) {
            populateEffectItems(records);
        }
    }

    /** The view's transform went back to identity: draw again. */
    @Override
    public void onAnimationEnd() {
        glSurfaceView.requestRender();
    }

    /** The picture is ready: draw it with the current settings. */
    public void onDataReady() {
        glSurfaceView.requestRender();
    }

    /** The tool closes: its GL resources go. */
    public void onRecycle() {
        tuneGroup.release();
    }
}
