/*
 * Binds the camera screen layout: a static table maps each tagged view id to a slot in a 106-entry
 * array, the public constructor has the library walk the root view into that array, and the
 * private constructor casts each slot into the typed fields of CameraMvpActivityBinding. Slots
 * that hold a ViewStub are wrapped in ViewStubProxy objects that point back to this binding. One
 * long, mDirtyFlags, guarded by this object's monitor, records pending changes: onFieldChange and
 * invalidateAll set bits, hasPendingBindings reads them, and executeBindings clears them before
 * pushing bindings into the included top layout and into each stub whose layout has been inflated.
 * setVariable stores nothing, so changes reach this binding only through the included layout.
 */
package com.tormero.easycamera.beaytysnap.beautycam.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Supplies the view lookup and rebind bookkeeping for fields that are declared in
 * CameraMvpActivityBinding; this class adds no view fields of its own.
 */
public class CameraFragmentBinding extends CameraMvpActivityBinding {

    /**
     * Describes the included layout: camera_fragment_top is bound into slot 3 under the root at
     * slot 0, so bindings[3] holds a CameraFragmentTopBinding rather than a plain View.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. For example
     * R.id.mMTCameraLayout maps to 4, so the private constructor casts bindings[4] to
     * MTCameraLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(95);
        // The arguments are parallel arrays of the include's layout name, its target slot and its
        // layout resource; the first argument, 0, is the slot of the view that contains the
        // include.
        sIncludes.setIncludes(0,
                new String[]{"camera_fragment_top"},
                new int[]{3},
                new int[]{com.tormero.easycamera.beaytysnap.beautycam.R.layout.camera_fragment_top});
        // Slots run from 1 to 105 with 3 left out, because slot 3 belongs to the include and slot
        // 0 is the root. That is why mapBindings is asked for 106 entries (0 through 105); a new
        // id needs the next free slot and a matching cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_filter_explain, 1);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mSurfaceLayout, 2);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mMTCameraLayout, 4);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mFocusView, 5);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mFaceView, 6);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.face_detect_view, 7);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.iv_montage_face_rect, 8);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_montage_no_face_tip, 9);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.fl_ar_core_container, 10);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vpClickBarrier, 11);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mFastPictureAnimView, 12);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.v_bottom_click_barrier, 13);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.v_ar_core_click_barrier, 14);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mTimingIV, 15);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mRlViewPort, 16);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_no_support_video, 17);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mTvInputFps, 18);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mTvOutputFps, 19);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mTvArId, 20);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.last_frame_image, 21);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.id_card_cover, 22);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.moving_average_tip, 23);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mVWhiteCover, 24);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mVFillLight, 25);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_edit_text, 26);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_location, 27);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_left_free_count, 28);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_camera_tips, 29);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_ar_core_tips, 30);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_ar_core_tips, 31);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.lav_ar_core, 32);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.v_black_cover, 33);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.seekBarContainer2, 34);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mExportSb, 35);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_ar_container, 36);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.interceptView, 37);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.bottom_fragment_container, 38);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_table_new, 39);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.v_line_new, 40);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_collect_tips, 41);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_giphy_fragment_container, 42);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_ar_help, 43);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_ar_search_fragment_container, 44);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_movie_container, 45);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mFlBottomBar, 46);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mRlCameraBar, 47);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mCameraButton, 48);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_camera_animation_view, 49);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.pv_camera, 50);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mIvMovieFilter, 51);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mIvAr, 52);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mTvMontageAlbum, 53);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.red_dot, 54);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mIvFilter, 55);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.sp_center, 56);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.iv_delete_video, 57);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.iv_video_finish, 58);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_switch_tab, 59);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.bpv_recording_progress, 60);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.piv_h5, 61);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mVideo2GifTip, 62);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mCbArDiySwitch, 63);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mCbArMusic, 64);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.montage_dress_up_enter, 65);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.montage_enter_red_dot, 66);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ll_montage_dress_tip, 67);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ll_makeup_level, 68);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_paid_filter, 69);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_ar_makeup, 70);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ll_ar_ic_container, 71);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.cb_ar_markup, 72);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.cb_ar_beauty, 73);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ar_makeup_seek_bar, 74);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_ar_level_tips, 75);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mCancelArTip, 76);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_ar_core_paint, 77);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mVClickBarrier, 78);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mLlBeautyTips, 79);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.vs_movie_guide, 80);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.rl_album_mask, 81);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.v_album_mask, 82);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.iv_album_animation, 83);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.iv_argiphy_delete, 84);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.ar_pop_container, 85);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.image_container, 86);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.arPopView, 87);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.loading_dialog, 88);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.popView_indicator_left, 89);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.movingFragmentContainer, 90);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.montageFragmentContainer, 91);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.tv_montage_save, 92);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.montage_back, 93);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.mv_fragment, 94);
        // Slots 95 to 105 feed the last eleven constructor arguments, which come after the
        // ViewStubProxy entries.
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_bottom_bar, 95);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_beauty_entry, 96);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_diy_entry, 97);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_giphy_layout, 98);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_ar_search_mask, 99);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_ar_tip_container, 100);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_ar_tip_arrow, 101);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_ar_tip_image, 102);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_ar_tip_loading, 103);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_ar_tip_mask, 104);
        sViewsWithIds.put(com.tormero.easycamera.beaytysnap.beautycam.R.id.camera_bubble_container, 105);
    }

    /**
     * Every bit starts set, so the first executeBindings after construction treats everything as
     * changed. Bit 0x1 marks a whole-object change in the included top layout, and 0x2 is the
     * value invalidateAll writes.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root once and fills a 106-slot array using sIncludes
     * and sViewsWithIds; the private constructor then reads each view out of that array by its
     * slot number.
     */
    public CameraFragmentBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 106, sIncludes, sViewsWithIds));
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the included top binding as well, so observers in that layout
        // follow the same lifecycle as this binding; the stub bindings do not receive the owner
        // here.
        super.setLifecycleOwner(lifecycleOwner);
        cameraIncludeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the same lock that onFieldChange and invalidateAll
        // use. A change that arrives while the bindings are running therefore sets a fresh bit,
        // and hasPendingBindings reports it, instead of the change being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included top binding always exists, so it is executed without a check and before any
        // of the stubs.
        executeBindingsOn(cameraIncludeBinding);
        // A ViewStubProxy has a binding only after its stub has been inflated, so each proxy is
        // checked for null and skipped until that happens.
        if (beautyPanelBinding.getBinding() != null) {
            executeBindingsOn(beautyPanelBinding.getBinding());
        }
        if (sideBinding.getBinding() != null) {
            executeBindingsOn(sideBinding.getBinding());
        }
        if (zoomBinding.getBinding() != null) {
            executeBindingsOn(zoomBinding.getBinding());
        }
        if (leftBinding.getBinding() != null) {
            executeBindingsOn(leftBinding.getBinding());
        }
        if (rightBinding.getBinding() != null) {
            executeBindingsOn(rightBinding.getBinding());
        }
        if (indicatorBinding.getBinding() != null) {
            executeBindingsOn(indicatorBinding.getBinding());
        }
        if (firstExtraBinding.getBinding() != null) {
            executeBindingsOn(firstExtraBinding.getBinding());
        }
        if (secondExtraBinding.getBinding() != null) {
            executeBindingsOn(secondExtraBinding.getBinding());
        }
        if (thirdExtraBinding.getBinding() != null) {
            executeBindingsOn(thirdExtraBinding.getBinding());
        }
        if (fourthExtraBinding.getBinding() != null) {
            executeBindingsOn(fourthExtraBinding.getBinding());
        }
        if (fifthExtraBinding.getBinding() != null) {
            executeBindingsOn(fifthExtraBinding.getBinding());
        }
        if (sixthExtraBinding.getBinding() != null) {
            executeBindingsOn(sixthExtraBinding.getBinding());
        }
        if (seventhExtraBinding.getBinding() != null) {
            executeBindingsOn(seventhExtraBinding.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has dirty bits or when the included top binding
        // has pending work; the stub bindings are not consulted.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cameraIncludeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits with 0x2 under the lock, then invalidates the include
            // and asks the library to schedule a rebind so that executeBindings runs on the next
            // pass.
            mDirtyFlags = 0x2L;
        }
        cameraIncludeBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Receives the array filled by mapBindings. The local field count of 1 reserves field id 0 for
     * the included top binding, and onFieldChange depends on that numbering.
     */
    private CameraFragmentBinding(android.databinding.DataBindingComponent bindingComponent,
                                  View root,
                                  Object[] bindings) {
        // Each argument is cast from its slot. ViewStub slots such as 76 are wrapped in new
        // ViewStubProxy objects, and slot 3 is the CameraFragmentTopBinding built from sIncludes.
        // If a slot number does not match the view type in the layout, the cast throws
        // ClassCastException when the layout is bound.
        super(bindingComponent, root, 1
                , (com.norsato.widget.UpDownSeekBar) bindings[74]
                , (android.support.constraint.ConstraintLayout) bindings[85]
                , (android.widget.ImageView) bindings[87]
                , (android.widget.RelativeLayout) bindings[38]
                , (com.elrovio.camera.BreathePointView) bindings[60]
                , (com.elrovio.camera.CameraSwitchTab) bindings[59]
                , (android.widget.LinearLayout) bindings[39]
                , (android.widget.CheckBox) bindings[73]
                , (android.widget.CheckBox) bindings[72]
                , (com.elrovio.camera.fr.FaceDetectView) bindings[7]
                , (android.widget.FrameLayout) bindings[10]
                , (android.view.View) bindings[22]
                , (android.widget.RelativeLayout) bindings[86]
                , (android.view.View) bindings[37]
                , (android.widget.ImageView) bindings[83]
                , (com.norsato.widget.PressImageView) bindings[84]
                , (com.norsato.widget.PressImageView) bindings[57]
                , (android.widget.ImageView) bindings[8]
                , (com.norsato.widget.PressImageView) bindings[58]
                , (android.widget.ImageView) bindings[21]
                , (com.airbnb.lottie.LottieAnimationView) bindings[32]
                , (android.widget.LinearLayout) bindings[71]
                , (android.widget.LinearLayout) bindings[68]
                , (android.widget.LinearLayout) bindings[67]
                , (android.widget.ProgressBar) bindings[88]
                , (com.elrovio.camera.CameraButton) bindings[48]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[76])
                , (android.widget.CheckBox) bindings[63]
                , (android.widget.CheckBox) bindings[64]
                , (com.norsato.widget.BreathVerticalSeekBar) bindings[35]
                , (com.elrovio.camera.SimpleFaceView) bindings[6]
                , (android.view.View) bindings[12]
                , (android.widget.RelativeLayout) bindings[46]
                , (com.elrovio.camera.mvp.SimpleFocusView) bindings[5]
                , (android.widget.ImageView) bindings[52]
                , (com.norsato.widget.IconFrontView) bindings[55]
                , (com.norsato.widget.IconFrontView) bindings[51]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[79])
                , (com.renvozo.library.camera.MTCameraLayout) bindings[4]
                , (com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraFragmentTopBinding) bindings[3]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[47]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[0]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.view.View) bindings[2]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[18]
                , (com.norsato.widget.PressAutoFitTextView) bindings[53]
                , (android.widget.TextView) bindings[19]
                , (android.view.View) bindings[78]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
                , (android.view.View) bindings[24]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[62])
                , (com.norsato.widget.PressImageView) bindings[93]
                , (android.widget.FrameLayout) bindings[65]
                , (android.view.View) bindings[66]
                , (android.widget.FrameLayout) bindings[91]
                , (android.widget.TextView) bindings[23]
                , (android.widget.FrameLayout) bindings[90]
                , (android.widget.FrameLayout) bindings[94]
                , (com.norsato.widget.PressImageView) bindings[61]
                , (android.widget.ImageView) bindings[89]
                , (com.norsato.widget.PressImageView) bindings[50]
                , (android.widget.ImageView) bindings[54]
                , (android.widget.RelativeLayout) bindings[81]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[36]
                , (com.renvozo.ratiorelativelayout.RatioRelativeLayout) bindings[30]
                , (android.widget.RelativeLayout) bindings[70]
                , (android.widget.RelativeLayout) bindings[44]
                , (android.widget.RelativeLayout) bindings[49]
                , (android.widget.RelativeLayout) bindings[42]
                , (android.widget.RelativeLayout) bindings[45]
                , (com.norsato.widget.VerticalSeekBarWrapper) bindings[34]
                , (android.widget.Space) bindings[56]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[75]
                , (android.widget.TextView) bindings[29]
                , (com.elrovio.camera.widget.BreathTextView) bindings[41]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[92]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
                , (android.view.View) bindings[82]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[11]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[77])
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[43])
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[26])
                , (android.view.View) bindings[1]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[28])
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[80])
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[69])
        , (com.elrovio.camera.widget.CameraBottomBar) bindings[95]
        , (android.view.View) bindings[96]
        , (android.view.View) bindings[97]
        , (android.view.View) bindings[98]
        , (android.view.View) bindings[99]
        , (android.widget.RelativeLayout) bindings[100]
        , (android.widget.ImageView) bindings[101]
        , (android.widget.ImageView) bindings[102]
        , (android.widget.ProgressBar) bindings[103]
        , (android.view.View) bindings[104]
        , (android.view.View) bindings[105]
        );
        // Registering this binding as the container lets each stub proxy build its own binding
        // with this binding's component when the stub inflates.
        this.beautyPanelBinding.setContainingBinding(this);
        this.sideBinding.setContainingBinding(this);
        // Sets this view's tag to null now that the views have been mapped into fields.
        this.secondRatioLayout.setTag(null);
        this.zoomBinding.setContainingBinding(this);
        this.leftBinding.setContainingBinding(this);
        this.rightBinding.setContainingBinding(this);
        this.indicatorBinding.setContainingBinding(this);
        this.firstExtraBinding.setContainingBinding(this);
        this.secondExtraBinding.setContainingBinding(this);
        this.thirdExtraBinding.setContainingBinding(this);
        this.fourthExtraBinding.setContainingBinding(this);
        this.fifthExtraBinding.setContainingBinding(this);
        this.sixthExtraBinding.setContainingBinding(this);
        this.seventhExtraBinding.setContainingBinding(this);
        // Tags the root view with this binding so the binding can later be found from the view,
        // for example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views get bound
        // even if no field change ever arrives.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included top binding, the only observed field given the count of 1
        // passed to the base constructor. Any other id falls through and returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeTop((com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraFragmentTopBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (field id 0) sets bit 0x1 and returns true, which tells the
     * library to schedule a rebind; a change to a single property of the include returns false
     * here.
     */
    private boolean onChangeIncludeTop(com.tormero.easycamera.beaytysnap.beautycam.databinding.CameraFragmentTopBinding IncludeTop, int fieldId) {
        // field id 0 means "all fields changed"
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as set without storing anything, because this
        // binding keeps no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

}
