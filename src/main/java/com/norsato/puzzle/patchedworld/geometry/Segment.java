/*
 * A line segment between two points that computes the slope and intercept of y = slope·x +
 * intercept when it is built, or marks itself vertical. Polygon's intersects solves the two line
 * equations and keeps the crossing only if containsPoint holds for both segments.
 */
package com.norsato.puzzle.patchedworld.geometry;

import android.graphics.PointF;

public class Segment
{
    private static final String TAG = "b";

    private final PointF start;
    private final PointF end;
    private float slope = Float.NaN;
    private float intercept = Float.NaN;
    private boolean vertical = false; //line is vertical

    public Segment(PointF start, PointF end)
    {
        this.start = start;
        this.end = end;

        // An x difference of 0.001 or less counts as vertical and leaves slope and intercept as
        // NaN. For example, (0,0) to (2,4) gives slope 2 and intercept 0.
        if (Math.abs(this.end.x - this.start.x) > 0.001f) //line is not really vertical with floating point values
        {
            this.slope = (this.end.y - this.start.y) / (this.end.x - this.start.x);
            this.intercept = this.start.y - (this.slope * this.start.x);
        }
        else
        {
            vertical = true;
        }
    }

    /**
     * Inclusive bounding-box test only; it does not check that the point lies on the line.
     */
    public boolean containsPoint(PointF point)
    {
        float minX = start.x < end.x ? start.x : end.x;
        float maxX = start.x > end.x ? start.x : end.x;
        float minY = start.y < end.y ? start.y : end.y;
        float maxY = start.y > end.y ? start.y : end.y;

        if (point.x >= minX && point.x <= maxX && point.y >= minY && point.y <= maxY)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public float getSlope()
    {
        return slope;
    }

    public PointF getStart()
    {
        return start;
    }

    public float getIntercept()
    {
        return intercept;
    }

    public boolean isVertical()
    {
        return vertical;
    }

    @Override
    public String toString() {
        return String.format("%s-%s", start.toString(), end.toString());
    }

    public PointF getEnd()
    {
        return end;
    }
}
