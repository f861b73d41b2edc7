/*
 * Checks a photo for two things and returns them in a JudgeResult: whether its aspect ratio
 * matches the screen, and whether it is small. Album photos with a path are measured from the
 * image file. Captured photos use the recorded picture ratio and height instead.
 */
package com.elrovio.camera.beauty;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.util.common.BitmapUtils;
import com.norsato.util.common.MathUtils;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.library.h.c.ScreenDensityHelper;
import com.renvozo.library.util.Debug.Debug;

/**
 * 拍照界面工具集
 */
public class JudgeUtil {

    private static final String TAG = "JudgeUtil";

    public static JudgeResult judgePhoto(@NonNull SelfiePhotoData selfiePhotoData) {
        JudgeUtil.JudgeResult judgeResult = new JudgeUtil.JudgeResult();
        //是否是外部导入图片
        if (selfiePhotoData.ismFromAlbum() && !TextUtils.isEmpty(selfiePhotoData.getmAlbumPhotoPath())) {
            //判断图片比例
            int[] sizes = BitmapUtils.getImageSizeFromFile(selfiePhotoData.getmAlbumPhotoPath());
            final int imageWidth = sizes[0];
            final int imageHeight = sizes[1];

            // Height divided by width. For example, a 1080x1920 image gives about 1.778, which
            // matches a 1080x1920 screen.
            float picRatio = ((float) imageHeight) / imageWidth;
            float screenRatio = ((float) ScreenDensityHelper.getScreenHeight()) / ScreenDensityHelper.getScreenWidth();
            if (MathUtils.isFloatEqual(picRatio, screenRatio)) {
                judgeResult.aspectMatch = true;
            } else {
                judgeResult.aspectMatch = false;
            }

            // Uses the longer side. For example, a 3000x4000 image gives 4000, which counts as
            // small only if the max size exceeds 4000.
            int targetSize = imageWidth > imageHeight ? imageWidth : imageHeight; // 目标长宽为大的那个

            if (targetSize < selfiePhotoData.getmImageMaxSize()) {
                judgeResult.smallImage = true;
            } else {
                judgeResult.smallImage = false;
            }
            Debug.b("", targetSize + "保存尺寸====selfiePhotoData.mImageMaxSize");
            Debug.b("", "是不是小图处理===" + judgeResult.smallImage);
        } else {

            // A picture ratio code of 3 is treated as matching the screen.
            if (selfiePhotoData.mTakePictureRatio == 3) {
                judgeResult.aspectMatch = true;
                selfiePhotoData.getScreenOrientation();
            } else {
                judgeResult.aspectMatch = false;
            }
            // On this path a max size equal to the height also counts as small, unlike the strict
            // comparison on the album path.
            if (selfiePhotoData.getmImageMaxSize() >= selfiePhotoData.getHeight()) {
                judgeResult.smallImage = true;
            } else {
                judgeResult.smallImage = false;
            }
        }
        return judgeResult;
    }


    /**
     * Holds the two flags. isFullScreen returns the same aspect flag as getAspectMatch.
     */
    public static class JudgeResult {
        /**
         * 是否比例相同
         */
        private boolean aspectMatch;
        /**
         * 是否是小图
         */
        private boolean smallImage;

        public boolean getAspectMatch() {
            return aspectMatch;
        }

        /** The picture has the screen's proportions, so it is shown full screen. */
        public boolean isFullScreen() {
            return aspectMatch;
        }
    }

}
