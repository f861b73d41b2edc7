/*
 * Lazily created singleton that renders filter previews with a GL renderer bound to one source
 * image. init stores the ProcessedImage, builds the renderer once, queues a task that sets its
 * input and creates a food style object. render queues work on that renderer: it applies the
 * filter's makeup and filter data plus any body or hair mask textures, then captures a bitmap for
 * the callback. release tears this down and clears the singleton, so the next getInstance starts
 * from nothing.
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norsato.materialmanager.FilterManager;
import com.norsato.util.MakeupParamFactory;
import com.norsato.util.TextureUtil;
import com.elrovio.camera.beauty.ConfirmPageRenderHolder;
import com.elrovio.camera.beauty.GlImageRenderer;
import com.elrovio.camera.beauty.ProcessedImage;
import com.elrovio.camera.face.FilterUtils;
import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.mtlab.norsato.foodFilter.FoodStyleTransfer;
import com.renvozo.parse.FilterData;
import com.renvozo.template.bean.Filter;

import java.util.HashMap;

public class FilterTmpProcessor {

    public static final String TAG = "FilterTmpImageProcessor";

    private GlImageRenderer renderer;
    private ConfirmPageRenderHolder rendererListener;
    private ProcessedImage input;
    private static FilterTmpProcessor instance;
    private FoodStyleTransfer foodStyle;

    private FilterTmpProcessor() {
    }

    /**
     * The instance lives until release sets the static field back to null.
     */
    public static FilterTmpProcessor getInstance() {
        if (instance == null) {
            instance = new FilterTmpProcessor();
        }
        return instance;
    }

    public boolean isRendererReady() {
        if (renderer != null && renderer.isRenderReady()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After this, getInstance returns a new object with no renderer or input, so init must run
     * again before render produces anything.
     */
    public void release() {
        if (renderer != null) {
            renderer.release();
        }
        renderer = null;
        if (foodStyle != null) {
            foodStyle.a();
        }
        rendererListener = null;
        instance = null;
    }

    /**
     * A null input is ignored, and no renderer is built when the source bitmap is null. The
     * renderer is sized from the first source bitmap and built only once; later calls just replace
     * input. The queued task reads this.input when it runs, so it uses whichever input was stored
     * last.
     */
    public void init(final ProcessedImage input, final FaceData image) {
        if (input == null) {
            return;
        }
        this.input = input;
        if (renderer == null && this.input.getSourceBitmap() != null) {
            rendererListener = new ConfirmPageRenderHolder();
            renderer = new GlImageRenderer(this.input.getSourceBitmap().getWidth(), this.input.getSourceBitmap().getHeight(),
                    rendererListener);
            renderer.queueTask(success -> {
                if (!success) {
                    return;
                }
                Debug.b("kwm", "init");

                try {
                    // renderer is checked again because release may have set it to null before
                    // this queued task ran.
                    if (renderer != null) {
                        renderer.setInputImage(this.input.getSourceBitmap(), image, false);
                    }
                } catch (Exception e) {
                    Debug.c(e);
                    Debug.d("kwm", e.getMessage());
                }


            });
        }

        if (foodStyle == null) {
            foodStyle = new FoodStyleTransfer();
        }
    }

    /**
     * Id 0 or a missing input returns without calling back, while special ids and a missing
     * renderer call back with null; callers need to handle both outcomes.
     */
    public void render(final int filterId, final boolean foodStyleMode, final RenderCallback callback) {
        if (filterId == 0 || input == null) {
            return;
        }
        if (FilterUtils.isSpecialId(filterId)) {
            deliver(callback, null);
            return;
        }
        if (renderer == null) {
            deliver(callback, null);
            return;
        }

        // The rest runs inside the renderer's queued task; a failed renderer or a listener cleared
        // by release gives a null result.
        renderer.queueTask(success -> {
            if (success) {
                if (rendererListener == null) {
                    deliver(callback, null);
                    return;
                }

                final Filter f = FilterManager.getFilterById(filterId);
                if (f == null) {
                    return;
                }

                // Makeup params come from the filter's config folder and go under key 2; with no
                // config or no params the map is passed empty.
                FilterSelector.FilterConfig filterConfig = FilterSelector.buildFilterConfig(f);
                MakeupParam makeupParam = null;
                if (filterConfig != null) {
                    makeupParam = MakeupParamFactory.buildArParamFromDir(filterConfig.getDirPath());
                }

                HashMap<Integer, MakeupParam> arParams = new HashMap<>(4);
                if (makeupParam != null) {
                    arParams.put(2, makeupParam);
                }
                rendererListener.getPageHelper().applyMakeup(input.getSourceBitmap(), arParams);

                FilterData filterData = FilterEffectProcessor.loadFilterData(filterId);
                rendererListener.getEffectRender().setFilterData(filterData);

                // Food style mode sets the strength to 1 directly, while other modes set the
                // default strength to 1.
                if (foodStyleMode) {
                    rendererListener.getEffectRender().setStrength(1.0f);
                } else {
                    rendererListener.getEffectRender().setDefaultStrength(1.0f);
                }

                // Mask textures are only created when the filter asks with YES in any letter case;
                // the body mask comes from the input's mask bitmap and the hair mask from its
                // result bitmap.
                if ("YES".equalsIgnoreCase(f.getNeedBodyMask())) {
                    int mTempBodyMaskTexture = TextureUtil.createTexture(input.getMaskBitmap(), false);
                    rendererListener.getEffectRender().setBodyTexture(mTempBodyMaskTexture);
                }

                if ("YES".equalsIgnoreCase(f.getNeedHairMask())) {
                    int mTempHairMaskTexture = TextureUtil.createTexture(input.getResultBitmap(), false);
                    rendererListener.getEffectRender().setHairTexture(mTempHairMaskTexture);
                }

                rendererListener.getFilterRender().setEnabled(false);
                rendererListener.getBlurRender().setEnabled(false);

                // The capture is asynchronous, so the callback fires later from the renderer with
                // the captured bitmap.
                renderer.captureBitmap(bitmap -> {
                    Debug.b("kwm", "requestRender:" + filterId);
                    deliver(callback, bitmap);
                });
            } else {
                deliver(callback, null);
            }
        });
    }

    private void deliver(RenderCallback callback, Bitmap bitmap) {
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }

    public interface RenderCallback {
        void onResult(Bitmap bitmap);
    }


    /**
     * True only for a non-null filter whose needNewMode is YES in any letter case, the same test
     * loadFilterData uses to choose drawArray.plist.
     */
    public boolean isNewMode(Filter filter) {
        if (filter != null && !TextUtils.isEmpty(filter.getNeedNewMode())) {
            if ("YES".equalsIgnoreCase(filter.getNeedNewMode())) {
                return true;
            }
        }

        return false;
    }
}
