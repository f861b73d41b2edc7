/*
 * Shows a full-screen dialog where the user picks one face on a photo, and reports the choice
 * through OnFaceSelectListener. Callers set the image path, face data and source size before
 * show(). setupFaces then loads the image, maps the faces to screen coordinates and wires up the
 * buttons. The chosen index is kept in selectedFace: FaceSelectListener updates it on each tap,
 * and the OK button passes it to onConfirm.
 */
package com.elrovio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.norsato.beautymain.data.MultiFaceLandmarkData;
import com.norsato.util.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.device.DensityUtil;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.databinding.DialogMontageMultipleFaceBinding;

import app.config.PictureSettings;

/**
 * @Title: FaceSelectDialog
 * @Package com.elrovio.camera.dialog
 * @Description: 人脸选择弹框
 */
public class FaceSelectDialog extends Dialog {
    // 选中的人脸序号
    int selectedFace;
    // 人脸数据解析后的MultiFaceData2, 用于在人脸选择控件上显示人脸框
    private MultiFaceLandmarkData faceDataHolder;

    // 人脸图片路径
    private String imagePath;
    // 人脸数据
    private FaceData faceData;
    // 图片宽度和高度
    private int width, height;

    // 人脸选择回调
    private OnFaceSelectListener listener;

    // 图片加载配置
    private RequestOptions glideOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .skipMemoryCache(false)
            .placeholder(R.drawable.ic_showpic_loading)
            .error(R.drawable.ic_showpic_loading)
            .fallback(R.drawable.ic_showpic_loading)
            .dontAnimate()
            .override(PictureSettings.getMaxImageSize());

    private DialogMontageMultipleFaceBinding binding;

    public FaceSelectDialog(Context context) {
        super(context, R.style.fullScreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_montage_multiple_face, null, false);
        setContentView(binding.i());
        // Runs setupFaces once binding exists. If the data setters have already been called, this
        // draws the faces; otherwise it returns early.
        setupFaces();
    }

    @Override
    public void show() {
        // Each show resets the choice to face 0 before rebinding, so a reopened dialog does not
        // keep the last pick. On the first show binding is still null at this point and setupFaces
        // returns early. super.show() then creates the dialog, and onCreate binds the faces.
        selectedFace = 0;
        setupFaces();
        super.show();
    }

    private void setupFaces() {
        // 检测所需控件是否已经初始化
        if (binding == null || TextUtils.isEmpty(imagePath)) {
            // Both an inflated layout and an image path are required. faceData and the size are
            // not checked.
            return;
        }
        // 加载原图
        ImageLoader.getInstance().loadImage(getContext(), binding.ivImage, imagePath, glideOptions);
        // Rebuilt on every call from the current faceData, width and height, so setSize must come
        // before show for the boxes to match the photo.
        faceDataHolder = new MultiFaceLandmarkData(faceData, width, height);
        // 在原图上展示所有人脸框和选中的人脸
        binding.mmfsvMultipleFaceView.setNeedShowBlingAnimation(true);
        binding.mmfsvMultipleFaceView.setIsSelectSingleFace(true);
        binding.mmfsvMultipleFaceView.setNormalRectColor(Color.WHITE);
        // Selected faces are drawn in the opaque ARGB color 0xFFFB5986, and the others in white.
        binding.mmfsvMultipleFaceView.setSelectedRectColor(0xFFFB5986);
        binding.mmfsvMultipleFaceView.setShowOkOnlySelected(true);
        // Faces are mapped into the full screen width and the screen height minus 167 dp converted
        // to pixels.
        binding.mmfsvMultipleFaceView.setFaceDataSource(faceDataHolder.mapFacesToView(DensityUtil.getScreenWidth(),
                DensityUtil.getScreenHeight() - DensityUtil.dip2px(167)));
        binding.mmfsvMultipleFaceView.invalidate();
        // A new FaceSelectListener is attached on each call, and it writes taps back into
        // selectedFace.
        binding.mmfsvMultipleFaceView.setOnMultipleFaceSelectListener(new FaceSelectListener(this));

        // Both buttons dismiss first and then call the listener if one is set. With no listener
        // the dialog simply closes.
        binding.ibtnFaceSelectCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });

        binding.tvOk.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Passes the index stored by the last single-face tap, or 0 if there has been no
                // tap since show().
                listener.onConfirm(selectedFace);
            }
        });
    }

    /**
     * 设置人物选择的图片和信息
     *
     * @param imagePath 图片路径
     * @param faceData  人脸数据
     */
    public void setImageAndFaces(String imagePath, FaceData faceData) {
        // Only stores the values. They take effect on the next show() or onCreate.
        this.imagePath = imagePath;
        this.faceData = faceData;
    }

    /**
     * 设置图片的大小
     *
     * @param sourceWidth  原图宽度
     * @param sourceHeight 原图高度
     */
    public void setSize(int sourceWidth, int sourceHeight) {
        width = sourceWidth;
        height = sourceHeight;
    }

    /**
     * 人脸选择回调
     *
     * @param listener 回调实例
     */
    public void setOnFaceSelectListener(OnFaceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * @Description: 人物选择回调
     */
    public interface OnFaceSelectListener {
        // 确定选择
        void onConfirm(int faces);

        // 取消选择
        void onCancel();
    }
}
