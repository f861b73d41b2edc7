/*
 * Maps focus rectangles from a source area into unit coordinates. Each rectangle is copied,
 * shifted to the source's top-left, scaled by the source's width and height, rotated within a 1×1
 * box and optionally mirrored horizontally. The two device-model checks are private helpers.
 */
package com.elrovio.camera.mvp;

import android.graphics.RectF;

import com.norsato.util.common.MathUtils;
import com.renvozo.library.tools.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚焦矩形映射工具。
 */
public class FocusRectHelper {

    /**
     * 将聚焦矩形列表相对数据源范围归一化，并按旋转角度和镜像进行转换。
     *
     * @param originalRects  原始矩形列表
     * @param sourceRect     数据源范围
     * @param rotate         旋转角度
     * @param isMirror       是否镜像
     * @return 映射后的归一化矩形列表，输入为 null 或空时返回 null
     */
    public static ArrayList<RectF> mapRectsToNormalized(List<RectF> originalRects, RectF sourceRect, int rotate, boolean isMirror) {
        // A null or empty list, or a missing source, gives null rather than an empty list.
        if (originalRects == null || originalRects.size() < 1 || sourceRect == null) {
            return null;
        }

        ArrayList<RectF> rectList = new ArrayList<>();
        if (originalRects != null && !originalRects.isEmpty()) {
            for (RectF rectF : originalRects) {
                // Working on copies leaves the caller's rectangles unchanged.
                RectF rect = new RectF(rectF);
                rect.offset(-sourceRect.left, -sourceRect.top);
                // Scaling by the reciprocals of the source width and height maps the source area
                // onto 0..1. Source (100,100,300,500) with rect (150,200,250,300) gives
                // (0.25,0.25,0.75,0.5) before rotation.
                MathUtils.scaleRect(rect, 1.0F / sourceRect.width(), 1.0F / sourceRect.height());
                MathUtils.rotateRect(rect, 1.0F, 1.0F, rotate);
                // Mirrors across x = 0.5 while keeping left below right; 0.1..0.3 becomes
                // 0.7..0.9.
                if (isMirror) {
                    float left = rect.left;
                    rect.left = 1.0F - rect.right;
                    rect.right = 1.0F - left;
                }
                rectList.add(rect);
            }
        }

        return rectList;
    }

    /**
     * 判断设备型号是否为 U9180、Nexus 6P 或 Nexus 6。
     */
    private static boolean isLegacyDevice() {
        // Model names are compared ignoring case.
        String deviceModel = DensityUtil.getDeviceModel();
        return "U9180".equalsIgnoreCase(deviceModel)
                || "Nexus 6P".equalsIgnoreCase(deviceModel)
                || "Nexus 6".equalsIgnoreCase(deviceModel);
    }

    private static boolean isNexus5X() {
        return "Nexus 5X".equalsIgnoreCase(DensityUtil.getDeviceModel());
    }
}
