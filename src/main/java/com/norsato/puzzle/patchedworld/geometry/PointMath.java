/*
 * Scales an offset by per-axis factors and adds it to a base point, after range checks: base and
 * offset need both components in [-1, 1] and scale needs both in [0, 1]. Any null or out-of-range
 * input gives null.
 */
package com.norsato.puzzle.patchedworld.geometry;

import android.graphics.PointF;

public class PointMath
{
    private static final String TAG = "a";

    /**
     * 将offset按scale缩放后叠加到base上。
     *
     * @param base   基点
     * @param scale  缩放幅度，各分量需在[0, 1]内
     * @param offset 偏移量，各分量绝对值需不超过1
     * @return       叠加后的point；参数不合法时返回null
     */
    public static PointF scaleOffset(PointF base, PointF scale, PointF offset)
    {
        // Example: base (0.5, 0), scale (0.5, 1) and offset (1, -0.4) give (1.0, -0.4). The sum is
        // not range-checked, so a component can reach 2 in magnitude.
        if (!isWithinSymmetricRange(base) || !isWithinSymmetricRange(offset) || !isWithinUnitRange(scale))
        {
            return null;
        }
        PointF newPoint = new PointF(0, 0);
        newPoint.x = base.x + offset.x * scale.x;
        newPoint.y = base.y + offset.y * scale.y;
        return newPoint;
    }

    /**
     * Inclusive at both ends; null returns false.
     */
    private static boolean isWithinUnitRange(PointF e)
    {
        if (e != null && e.x >= 0 && e.x <= 1 && e.y >= 0 && e.y <= 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static boolean isWithinSymmetricRange(PointF e)
    {
        if (e != null && Math.abs(e.x) <= 1 && Math.abs(e.y) <= 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
