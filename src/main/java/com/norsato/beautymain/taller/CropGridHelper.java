/*
 * Works out the polygon a crop grid cuts off inside a bounding box. The constructor or setBounds
 * sets the box, and setState records a rectangle and two points. computeFlags turns those into a
 * bitmask of box edges, and getVertices uses such a mask to build a three- to five-point polygon
 * from the rectangle's top-left and bottom-right corners plus box corners. Coordinates count as
 * touching an edge only on exact float equality with the bounds.
 */
package com.norsato.beautymain.taller;

import android.graphics.PointF;
import android.util.Log;

/**
 * 该类用于裁剪方格的运算
 */
public class CropGridHelper {
    private static final String TAG = "e";

    private static final int FLAG_NONE   = 0x0;
    private static final int FLAG_LEFT   = 0x1;
    private static final int FLAG_TOP    = 0x2;
    private static final int FLAG_RIGHT  = 0x4;
    private static final int FLAG_BOTTOM = 0x8;

    private static final int DEFAULT_VERTEX_COUNT = 4;

    /**
     * Breaks the tie in getVertices when both edges next to the top-left corner are already in the
     * mask.
     */
    private boolean preferVertical = true;
    private float rectLeft, rectTop, rectRight, rectBottom;
    private float pointX, pointY, pointX2, pointY2;

    private float minX = 0, minY = 0, maxX = 0, maxY = 0;

    public CropGridHelper() {}

    public CropGridHelper(float minX, float minY, float maxX, float maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public void setBounds(float minX, float minY, float maxX, float maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public int computeFlags() {
        // Each point adds the box edges it lies on plus the direction it sits from its rectangle
        // corner. With box 0..100, rect (10,10,90,90), first point (20,10) and second point
        // (90,90), only 20 > 10 adds RIGHT, so the result is 4.
        int flag = pointFlags(pointX, pointY);
        if (pointX > rectLeft)  flag |= FLAG_RIGHT;
        else if(pointX < rectLeft)  flag|= FLAG_LEFT;
        if (pointY > rectTop)  flag |= FLAG_BOTTOM;
        else if (pointY < rectTop) flag |= FLAG_TOP;
        flag|= pointFlags(pointX2, pointY2);
        if (pointX2 > rectRight)  flag |= FLAG_RIGHT;
        else if (pointX2 < rectRight) flag |= FLAG_LEFT;
        if (pointY2 > rectBottom)  flag |= FLAG_BOTTOM;
        else if(pointY2 < rectBottom) flag |= FLAG_TOP;
        // When more than two edges are set, an endpoint sitting on a box corner has the box edges
        // of the matching rectangle corner cleared from the mask.
        if (countEdges(flag) > 2) {
            if (hasAdjacentFlags(pointFlags(pointX, pointY))) {
                flag &= ~pointFlags(rectLeft, rectTop);
            }
            if (hasAdjacentFlags(pointFlags(pointX2, pointY2))) {
                flag &= ~pointFlags(rectRight, rectBottom);
            }
        }
        return flag;
    }

    public void setState(float rectLeft, float rectTop, float rectRight, float rectBottom,
                         float pointX, float pointY, float pointX2, float pointY2,
                         boolean preferVertical) {
        this.rectLeft = rectLeft;
        this.rectTop = rectTop;
        this.rectRight = rectRight;
        this.rectBottom = rectBottom;
        this.pointX = pointX;
        this.pointY = pointY;
        this.pointX2 = pointX2;
        this.pointY2 = pointY2;
        this.preferVertical = preferVertical;
    }

    public PointF[] getVertices(int flag) {
        // oppositeFlag yields 4, 2 or 1 for a mask of 0, 1 or 2 edges, and 0 otherwise, so the
        // base count is 6, 4, 3 or 2. Only final counts of 3, 4 and 5 produce an array; any other
        // count returns null.
        int vertexCount = oppositeFlag(flag) + 2;
        PointF p0 = new PointF(rectLeft, rectTop);
        int p0Flag = pointFlags(rectLeft, rectTop);
        boolean p0Border = hasAdjacentFlags(p0Flag);
        PointF p1 = new PointF(rectRight, rectBottom);
        int p1flag = pointFlags(rectRight, rectBottom);
        boolean p1Border = hasAdjacentFlags(p1flag);
        //加点
        if ((p0Flag & flag) != 0 && !p0Border) ++vertexCount;
        // A rectangle corner lying on a masked box edge, but not on a box corner, adds one vertex.
        // The bottom-right corner is skipped when all four edges are masked.
        if ((p1flag & flag) != 0 && !p1Border && countEdges(flag) != 4) ++vertexCount;
        //选择边
        int cornerV = counterClockwiseCorner(p0Flag);
        // The counter-clockwise candidate is used when it is not in the mask. When both candidates
        // are in the mask, preferVertical decides; otherwise the clockwise one is used.
        int cornerH = clockwiseCorner(p0Flag);
        boolean counterClockwise = ((cornerV & flag) == 0);
        if (!counterClockwise && (flag & cornerH) != 0) {
            counterClockwise = preferVertical;
        }
        final int side = counterClockwise ? cornerV : cornerH;
        PointF p2;
        int p2Flag, p3Flag;
        // Starting from a box corner, the chosen edge pairs with its next neighbour. Otherwise the
        // chosen edge is the second of the pair; either way, p2 is the box corner where the two
        // edges meet.
        if (p0Border) {
            p2Flag = side;
            p2 = cornerPoint(p2Flag, p3Flag = counterClockwise ? counterClockwiseCorner(p2Flag) :
                    clockwiseCorner(p2Flag));
        } else {
            p3Flag = side;
            p2 = cornerPoint(p2Flag = counterClockwise ? clockwiseCorner(p3Flag) :
                    counterClockwiseCorner(p3Flag), p3Flag);
        }
        if (vertexCount == 3) return new PointF[] {p0, p2, p1};
        if (vertexCount == 4) {
            PointF p4 = cornerPoint(p3Flag, counterClockwise ? counterClockwiseCorner(p3Flag) :
                    clockwiseCorner(p3Flag));
            return new PointF[] {p0, p2, p4, p1};
        }
        if (vertexCount == 5) {
            int p4Flag = counterClockwise ? counterClockwiseCorner(p3Flag) : clockwiseCorner(p3Flag);
            PointF p4 = cornerPoint(p3Flag, p4Flag);
            PointF p5 = cornerPoint(p4Flag, counterClockwise ? counterClockwiseCorner(p4Flag) :
                    clockwiseCorner(p4Flag));
            return new PointF[] {p0, p2, p4, p5, p1};
        }
        return null;
    }

    /**
     * x is checked against minX before maxX, so in a zero-width box only LEFT is reported.
     */
    private int pointFlags(float x, float y) {
        int flag = 0;
        if (x == minX) flag = FLAG_LEFT;
        else if (x == maxX) flag = FLAG_RIGHT;
        if (y == minY) flag|= FLAG_TOP;
        else if (y == maxY) flag|= FLAG_BOTTOM;
        return flag;
    }

    /**
     * Accepts two single adjacent edges in either order; any other pair, including 0, logs an
     * error and yields null.
     */
    private PointF cornerPoint(int flag1, int flag2) {
        if ((flag1 == FLAG_BOTTOM && flag2 == FLAG_LEFT) ||
                (flag1 == FLAG_LEFT && flag2 == FLAG_BOTTOM)) {
            return new PointF(minX, maxY);

        } else if ((flag1 == FLAG_LEFT && flag2 == FLAG_TOP) ||
                (flag1 == FLAG_TOP && flag2 == FLAG_LEFT)) {
            return new PointF(minX, minY);

        } else if ((flag1 == FLAG_TOP && flag2 == FLAG_RIGHT) ||
                (flag1 == FLAG_RIGHT && flag2 == FLAG_TOP)) {
            return new PointF(maxX, minY);

        } else if ((flag1 == FLAG_RIGHT && flag2 == FLAG_BOTTOM) ||
                (flag1 == FLAG_BOTTOM && flag2 == FLAG_RIGHT)) {
            return new PointF(maxX, maxY);
        }
        Log.e(TAG, "Get empty corner vertex!");
        return null;
    }

    /**
     * For a single edge this maps LEFT to BOTTOM, TOP to LEFT, RIGHT to TOP and BOTTOM to RIGHT. A
     * two-edge corner gives back one of its own edges, and an empty mask gives 0.
     */
    private int clockwiseCorner(int flag) {
        if ((flag & FLAG_LEFT) != 0) {
            return (flag & FLAG_TOP) == 0 ? FLAG_BOTTOM : FLAG_LEFT;
        }
        if ((flag & FLAG_TOP) != 0) {
            return (flag & FLAG_RIGHT) == 0 ? FLAG_LEFT : FLAG_TOP;
        }
        if ((flag & FLAG_RIGHT) != 0) {
            return (flag & FLAG_BOTTOM) == 0 ? FLAG_TOP : FLAG_RIGHT;
        }
        if ((flag & FLAG_BOTTOM) != 0) {
            return (flag & FLAG_LEFT) == 0 ? FLAG_RIGHT : FLAG_BOTTOM;
        }
        return 0;
    }

    /**
     * For a single edge this maps LEFT to TOP, TOP to RIGHT, RIGHT to BOTTOM and BOTTOM to LEFT. A
     * two-edge corner again gives one of its own edges.
     */
    private int counterClockwiseCorner(int flag) {
        if ((flag & FLAG_LEFT) != 0) {
            return (flag & FLAG_BOTTOM) == 0 ? FLAG_TOP : FLAG_LEFT;
        }
        if ((flag & FLAG_TOP) != 0) {
            return (flag & FLAG_LEFT) == 0 ? FLAG_RIGHT : FLAG_TOP;
        }
        if ((flag & FLAG_RIGHT) != 0) {
            return (flag & FLAG_TOP) == 0 ? FLAG_BOTTOM : FLAG_RIGHT;
        }
        if ((flag & FLAG_BOTTOM) != 0) {
            return (flag & FLAG_RIGHT) == 0 ? FLAG_LEFT : FLAG_BOTTOM;
        }
        return 0;
    }

    private static int oppositeFlag(int flag) {
        final int num = countEdges(flag);
        if (num == 0) return FLAG_RIGHT;
        if (num == 1) return FLAG_TOP;
        if (num == 2) return FLAG_LEFT;
        return 0;
    }

    private static int countEdges(int flag) {
        int num = 0;
        if ((flag & FLAG_LEFT) != 0) ++num;
        if ((flag & FLAG_TOP) != 0) ++num;
        if ((flag & FLAG_RIGHT) != 0) ++num;
        if ((flag & FLAG_BOTTOM) != 0) ++num;
        return num;
    }

    private boolean hasAnyFlag(int flag) {
        return (flag & FLAG_LEFT) != 0 || (flag & FLAG_TOP) != 0 ||
                (flag & FLAG_RIGHT) != 0 || (flag & FLAG_BOTTOM) != 0;
    }

    /**
     * True when two neighbouring edge bits are set, i.e. the point lies on a box corner; opposite
     * pairs such as LEFT|RIGHT do not count.
     */
    private boolean hasAdjacentFlags(int flag) {
        return ((flag & FLAG_LEFT) != 0) && ((flag & FLAG_TOP) != 0) ||
                ((flag & FLAG_TOP) != 0) && ((flag & FLAG_RIGHT) != 0) ||
                ((flag & FLAG_RIGHT) != 0) && ((flag & FLAG_BOTTOM) != 0) ||
                ((flag & FLAG_BOTTOM) != 0) && ((flag & FLAG_LEFT) != 0);
    }
}
