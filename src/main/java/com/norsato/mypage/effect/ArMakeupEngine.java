/*
 * Wraps the native AR kernel to put makeup layers onto rendered frames. init sets the kernel up
 * once and attaches a default configuration on layer 12. Until then setPreviewSize, setFaceData
 * and setMakeupAlpha do nothing, and drawFrame passes the input texture through. loadMakeup and
 * reloadMakeup parse one plist configuration per MakeupParam, register it in layerConfigs under
 * its layer key through attachLayer, and adjust its sliders with applyParamValue. Both may also
 * feed the kernel a gray copy of the preview. Per frame, setFaceData pushes faces converted by
 * buildFaceData, and drawFrame renders.
 */
package com.norsato.mypage.effect;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.norsato.util.MakeupParamFactory;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.face.BeautyConfigManager;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;
import com.renvozo.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;
import com.tormero.easycamera.beaytysnap.beautycam.TraceLog;
import app.config.CameraConfig2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArMakeupEngine {

    /**
     * Set once by init. It gates setPreviewSize, setFaceData, setMakeupAlpha and drawFrame, and
     * the aliases that forward to them; release, loadMakeup and reloadMakeup do not check it.
     */
    private boolean initialized = false;
    /**
     * Parsed configurations keyed by layer number: attachLayer writes them, setMakeupAlpha reads
     * keys 12 and 147, and release and reloadMakeup release them. Values may be null, which those
     * loops skip.
     */
    private HashMap<Integer, ARKernelPlistDataInterfaceJNI> layerConfigs = new HashMap<>(16);
    /**
     * Holds the most recent width*height array passed to setPreviewGrayData; only the two load
     * methods write it.
     */
    private byte[] grayData;

    private ARKernelInterfaceJNI engine = new ARKernelInterfaceJNI();

    /**
     * Unloads the current parts and attaches the facelift configuration on layer 12; if the
     * factory returns null, nothing is attached but reloadPartControl still runs.
     */
    private void applyDefaultMakeup() {
        engine.unloadPart();
        MakeupParam facelift = MakeupParamFactory.buildFaceliftParam(BaseApplication.getApplication());
        if (facelift != null) {
            // parserConfiguration may return null, in which case attachLayer still records null
            // under key 12.
            attachLayer(engine.parserConfiguration(facelift.getPlistPath()), 12);
        }
        engine.reloadPartControl();
    }

    public void setPreviewSize(int width, int height) {
        if (engine != null && initialized) {
            engine.setPreviewSize(width, height);
        }
    }

    /**
     * Runs once. The global context, log level and builtin directory are set before initialize,
     * the public parameter configuration is loaded after it, and initialized is raised before the
     * default layer is attached.
     */
    public void init() {
        if (!initialized) {
            TraceLog.log("确认页初始化AR");

            ARKernelGlobalInterfaceJNI.setContext(BaseApplication.getApplication());
            ARKernelGlobalInterfaceJNI.setInternalLogLevel(0);
            ARKernelGlobalInterfaceJNI.setBuiltinDirectory("ARKernelBuiltin");
            engine.initialize();
            engine.loadPublicParamConfiguration(MakeupParamFactory.getArKernelConfigPath());
            initialized = true;

            applyDefaultMakeup();
        }
    }

    /**
     * Releases each non-null layer configuration and deletes it from the kernel, then releases the
     * kernel itself.
     */
    public void release() {
        Iterator<ARKernelPlistDataInterfaceJNI> iterator = layerConfigs.values().iterator();
        while (iterator.hasNext()) {
            ARKernelPlistDataInterfaceJNI capacity = iterator.next();
            if (capacity == null) {
                continue;
            }
            capacity.release();
            engine.deleteConfiguration(capacity);
        }
        engine.release();
    }

    /**
     * A null faceData makes buildFaceData return null, so nothing reaches the kernel.
     */
    public void setFaceData(FaceData faceData) {
        if (initialized) {
            ARKernelFaceInterfaceJNI data = buildFaceData(faceData);
            if (data != null) {
                engine.setNativeFaceData(data);
            }
        }
    }

    /**
     * Returns the texture that holds the result: outputTexture when onDrawFrame reports success,
     * otherwise inputTexture.
     */
    public int drawFrame(int inputTexture, int outputTexture, int viewWidth, int viewHeight, int drawWidth, int drawHeight) {
        if (!initialized) {
            return inputTexture;
        }
        engine.updateCacheData();
        // The kernel takes the draw size before the view size, the reverse of this method's
        // parameter order.
        return engine.onDrawFrame(inputTexture, outputTexture, drawWidth, drawHeight, viewWidth, viewHeight) ? outputTexture : inputTexture;
    }

    /**
     * Sets sliders whose flag equals type to the unscaled alpha, in whichever of the layers under
     * keys 12 and 147 exist.
     */
    public void setMakeupAlpha(int type, float alpha) {
        if (initialized) {
            ARKernelPlistDataInterfaceJNI facelift = layerConfigs.get(12);
            if (facelift != null) {
                applyParamValue(facelift, type, alpha, false);
            }
            ARKernelPlistDataInterfaceJNI string = layerConfigs.get(147);
            if (string != null) {
                applyParamValue(string, type, alpha, false);
            }
        }
    }

    /**
     * Copies every face into a new native face object: its id, normalized rect as left, top, width
     * and height, 2D landmarks, gender, age and race. It returns null only for a null faceData.
     */
    private ARKernelFaceInterfaceJNI buildFaceData(FaceData faceData) {
        if (faceData != null) {
            ARKernelFaceInterfaceJNI result = new ARKernelFaceInterfaceJNI();
            result.setFaceCount(faceData.getFaceCount());
            result.setDetectSize(faceData.getDetectWidth(), faceData.getDetectHeight());
            int count = faceData.getFaceCount();
            for (int index = 0; index < count; index++) {
                result.setFaceID(index, faceData.getFaceID(index));
                RectF rectF = faceData.getNormalizedFaceRect(index);
                result.setFaceRect(index, rectF.left, rectF.top, rectF.width(), rectF.height());
                ArrayList<PointF> pointList = faceData.getFaceLandmarkRatio(index, 2);
                result.setPointCount2D(index, pointList.size());
                // The point count is set even when it is zero, but the landmark array is sent only
                // when there are points.
                if (pointList.size() > 0) {
                    // Landmarks are interleaved as x,y pairs: three points give [x0, y0, x1, y1,
                    // x2, y2].
                    float[] points = new float[pointList.size() * 2];
                    for (int ind = 0; ind < pointList.size(); ind++) {
                        points[ind * 2] = pointList.get(ind).x;
                        points[ind * 2 + 1] = pointList.get(ind).y;
                    }
                    result.setFacialLandmark2D(index, points);
                }
                //检测性别
                if (!CameraConfig2.isGenderDetectEnabled(BaseApplication.getApplication())) {
                    // With gender detection off, every face gets code 2, the same code FEMALE
                    // gets; MALE gets 1 and any other result 3.
                    result.setGender(index, 2);
                } else if (faceData.getGender(index) == FaceData.MTGender.FEMALE) {
                    result.setGender(index, 2);
                } else if (faceData.getGender(index) == FaceData.MTGender.MALE) {
                    result.setGender(index,1);
                } else {
                    result.setGender(index, 3);
                }

                //年龄
                if(faceData.getAge(index) != 0) {
                    result.setAge(index, faceData.getAge(index));
                }

                //种族
                if(faceData.getRace(index) == FaceData.MTRace.YELLOW_SKIN_RACE) {
                    result.setRace(index, 1);
                } else if(faceData.getRace(index) == FaceData.MTRace.BLACK_SKIN_RACE) {
                    result.setRace(index, 2);
                } else if(faceData.getRace(index) == FaceData.MTRace.WHITE_SKIN_RACE) {
                    result.setRace(index, 0);
                } else {
                    result.setRace(index, 3);
                }
            }

            return result;
        }
        return null;
    }

    /**
     * Walks every parameter control of every part control, treating type 1 as a slider. A slider
     * whose flag equals flag gets alpha, or alpha times its default when recovery is true: alpha
     * 0.5 with default 0.8 gives 0.4. dispatch runs on every type-1 slider, matching or not.
     */
    private void applyParamValue(@NonNull ARKernelPlistDataInterfaceJNI config, int flag, float alpha, boolean recovery) {
        ARKernelPartControlInterfaceJNI[] partControls = config.getPartControl();
        if (partControls != null && partControls.length > 0) {
            for (int index = 0; index < partControls.length; index++) {
                ARKernelParamControlJNI[] paramControls = partControls[index].getParamControl();
                if (paramControls != null && paramControls.length > 0) {
                    for (int paramIndex = 0; paramIndex < paramControls.length; paramIndex++) {
                        if (paramControls[paramIndex].getParamType() == 1) {
                            ARKernelParamSliderControlJNI wrapper = (ARKernelParamSliderControlJNI) paramControls[paramIndex];
                            if (wrapper.getParamFlag() == flag) {
                                wrapper.setCurrentValue(alpha * (recovery ? wrapper.getDefaultValue() : 1f));
                            }
                            wrapper.dispatch();
                        }
                    }
                }
            }
        }
    }

    public ARKernelInterfaceJNI getEngine() {
        return engine;
    }

    /**
     * 登记配置并设置图层，默认彩妆关闭时禁用嘴部和腮红
     *
     * @param newTypeConfig
     * @param layer
     */
    private void attachLayer(ARKernelPlistDataInterfaceJNI newTypeConfig, int layer) {
        // The entry is stored before the null check, so a null config still takes the key and
        // replaces any earlier entry.
        layerConfigs.put(layer, newTypeConfig);
        if (newTypeConfig != null) {
            newTypeConfig.prepare();
            newTypeConfig.setApply(true);
            ARKernelPartControlInterfaceJNI[] controls = newTypeConfig.getPartControl();
            if (controls != null && controls.length > 0) {
                for (int index = 0; index < controls.length; index++) {
                    controls[index].setPartControlLayer(layer);
                }
            }
            BeautyDefaultConfigVaule config = BeautyConfigManager.loadDefaultConfig(BaseApplication.getApplication());
            // Mouth and cheek static parts are switched off only on layers 12 and 146, and only
            // when a default config is loaded with makeupSwitch off.
            if (config != null && !config.makeupDefault.makeupSwitch
                    && (layer == 12 || layer == 146) && controls != null && controls.length > 0) {
                for (ARKernelPartControlInterfaceJNI item : controls) {
                    if (item.getPartType() == 1) {
                        ARKernelStaticPartControlInterfaceJNI wrapper = (ARKernelStaticPartControlInterfaceJNI) item;
                        ARKernelStaticPartControlInterfaceJNI.MUTypeEnum type = wrapper.getMUType();
                        if (type == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_MOUTH ||
                                type == ARKernelStaticPartControlInterfaceJNI.MUTypeEnum.MU_CHEEK) {
                            item.setApply(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unloads the current parts, then parses, attaches and, unless alpha is -1, scales the
     * flag-4106 sliders by default value for each entry. Earlier layerConfigs entries stay unless
     * a key in params replaces them. With null or empty params, reloadPartControl is not called.
     */
    public void loadMakeup(NativeBitmap preview, HashMap<Integer, MakeupParam> params, boolean graryData) {
        engine.unloadPart();
        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<Integer, MakeupParam>> set = params.entrySet();
            int width;
            int height;
            byte[] data = null;
            ByteBuffer buffer;
            Bitmap image;
            ARKernelPlistDataInterfaceJNI capacity;
            MakeupParam param;

            for (Map.Entry<Integer, MakeupParam> entryObj : set) {
                param = entryObj.getValue();
                capacity = engine.parserConfiguration(param.getPlistPath());
                if (capacity != null) {
                    int layer = entryObj.getKey();
                    attachLayer(capacity, layer);
                    if (param.getAlpha() != -1) {
                        applyParamValue(capacity, 4106, param.getAlpha(), true);
                    }
                }
                // Runs for every entry of makeup type 3, or for every entry when graryData is set,
                // even if its config failed to parse. Each pass allocates a fresh array, and
                // grayData keeps the last one.
                if (param.getMakeupType() == 3 || graryData) {
                    if (preview != null) {
                        width = preview.getWidth();
                        height = preview.getHeight();
                        if (width != 0 && height != 0) {
                            // One byte per pixel: a 4x2 preview gives an 8-byte array here, then a
                            // 32-byte pixel buffer passed to YuvUtils.b with a row stride of 16.
                            data = new byte[width * height];
                            grayData = data;
                            image = preview.getImage();
                            if (image != null) {
                                buffer = ByteBuffer.allocateDirect(width * height * 4);
                                image.copyPixelsToBuffer(buffer);
                                YuvUtils.b(buffer, width * 4, data, width, height);
                                engine.setPreviewGrayData(data, width, height, width, 1);
                            }
                        }
                    }
                }
            }
            engine.reloadPartControl();
        }
    }

    /**
     * Follows the loadMakeup flow with a plain Bitmap, with three differences. Every previous
     * configuration is first released, deleted and removed from layerConfigs. Gray data is built
     * only for makeup type 3. reloadPartControl runs even for null or empty params.
     */
    public void reloadMakeup(Bitmap preview, HashMap<Integer, MakeupParam> params) {
        engine.unloadPart();
        //遍历清理并删除
        Iterator<ARKernelPlistDataInterfaceJNI> layers = layerConfigs.values().iterator();
        while (layers.hasNext()) {
            ARKernelPlistDataInterfaceJNI capacity = layers.next();
            // Removing through the iterator avoids a ConcurrentModificationException, and doing it
            // before the null check drops null entries too.
            layers.remove();
            if (capacity == null) {
                continue;
            }
            capacity.release();
            engine.deleteConfiguration(capacity);
        }

        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<Integer, MakeupParam>> set = params.entrySet();
            int width;
            int height;
            byte[] data = null;
            ByteBuffer buffer;
            ARKernelPlistDataInterfaceJNI capacity;
            MakeupParam param;
            for (Map.Entry<Integer, MakeupParam> entryObj : set) {
                param = entryObj.getValue();
                capacity = engine.parserConfiguration(param.getPlistPath());
                if (capacity != null) {
                    int layer = entryObj.getKey();
                    attachLayer(capacity, layer);
                    if (param.getAlpha() != -1) {
                        applyParamValue(capacity, 4106, param.getAlpha(), true);
                    }
                }

                if (param.getMakeupType() == 3) {//彩妆类型
                    if (preview != null) {
                        width = preview.getWidth();
                        height = preview.getHeight();
                        if (width != 0 && height != 0) {
                            data = new byte[width * height];
                            grayData = data;
                            buffer = ByteBuffer.allocateDirect(width * height * 4);
                            preview.copyPixelsToBuffer(buffer);
                            YuvUtils.b(buffer, width * 4, data, width, height);
                            engine.setPreviewGrayData(data, width, height, width, 1);
                        }
                    }
                }
            }
            engine.reloadPartControl();
        } else {
            engine.reloadPartControl();
        }
    }

    // The confirm page's renderer calls these under other names.

    public void setImageSize(int width, int height) {
        // Forwards to setPreviewSize, so it is ignored before init.
        setPreviewSize(width, height);
    }

    /** Draws inputTexture into outputTexture at width x height; the frame buffers are not needed. */
    public int render(int inputTexture, int outputTexture, int inputFrameBuffer, int outputFrameBuffer, int width, int height) {
        // width and height serve as both the view size and the draw size.
        return drawFrame(inputTexture, outputTexture, width, height, width, height);
    }

    public void applyMakeup(Bitmap preview, HashMap<Integer, MakeupParam> params) {
        // Goes through reloadMakeup, so every earlier layer is dropped before the new ones load.
        reloadMakeup(preview, params);
    }
}
