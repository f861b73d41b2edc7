package com.norsato.puzzle.patchedworld.geometry;

import android.graphics.PointF;

import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon stored as edge segments plus a bounding box. Containment is decided by ray casting.
 */
public class Polygon
{
    private static final String TAG = Polygon.class.getSimpleName() + "2";
    private final List<Segment> edges;
    private final Bounds bounds;

    /**
     * Box around all added points. The negative-infinity defaults are overwritten by the first
     * point.
     */
    private static class Bounds
    {
        public float minX = Float.NEGATIVE_INFINITY;
        public float maxX = Float.NEGATIVE_INFINITY;
        public float minY = Float.NEGATIVE_INFINITY;
        public float maxY  = Float.NEGATIVE_INFINITY;
    }

        /**
         * Collects points in order. Each new point adds an edge from the previous point, and close
         * or build adds the edge back to the first point.
         */
        public static class Builder
    {
        private List<PointF> points = new ArrayList<>();
        private List<Segment> edges = new ArrayList<>();
        private Bounds bounds = null;
        private boolean first = true;
        private boolean closed = false;

        private void checkValid()
        {
            // Fewer than three points cannot enclose an area.
            if (points.size() < 3)
                throw new RuntimeException("Polygon must have at least 3 points");
        }

        public Builder addPoint(PointF p)
        {
            // A point added after close starts a fresh point list.
            if (closed) {
                this.points = new ArrayList<>();
                this.closed = false;
            }
            updateBounds(p);
            points.add(p);
            // The first point has no predecessor, so it only updates the bounds.
            if (points.size() > 1)
            {
                int n = points.size();
                Segment segment = new Segment(points.get(n - 2), p);
                edges.add(segment);
            }
            return this;
        }

        public Builder close()
        {
            checkValid();
            this.edges.add(new Segment(points.get(points.size() - 1), points.get(0)));
            this.closed = true;
            return this;
        }

        private void updateBounds(PointF p)
        {
            // The first point seeds both ends of each range.
            if (first)
            {
                bounds = new Bounds();
                bounds.minX = bounds.maxX = p.x;
                bounds.minY = bounds.maxY = p.y;
                first = false;
            }
            else
            {
                // A value above the max cannot also be below the min, so a single branch per axis
                // is enough.
                if (p.x > bounds.maxX)
                {
                    bounds.maxX = p.x;
                }
                else if (p.x < bounds.minX)
                {
                    bounds.minX = p.x;
                }
                if (p.y > bounds.maxY)
                {
                    bounds.maxY = p.y;
                }
                else if (p.y < bounds.minY)
                {
                    bounds.minY = p.y;
                }
            }
        }

        public Polygon build()
        {
            checkValid();
            // close() already added the closing edge. Adding it again would double-count a
            // crossing on that edge.
            if (!closed)
            {
                this.edges.add(new Segment(points.get(points.size() - 1), points.get(0)));
            }
            return new Polygon(this.edges, this.bounds);
        }

    }

    //builder for adding the polygon's points one by one
    public static Builder newBuilder()
    {
        return new Builder();
    }


    /**
     * 判断点是否在包围矩形内。
     */
    private boolean isInsideBounds(PointF p)
    {
        // Points on the box border count as inside.
        if (p.x < bounds.minX || p.x > bounds.maxX || p.y < bounds.minY || p.y > bounds.maxY)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    //basic constructor of polygon
    private Polygon(List<Segment> edges, Bounds bounds)
    {
        this.edges = edges;
        this.bounds = bounds;
    }

    //create a ray (line) from outside the bounds to the point
    private Segment createRayTo(PointF p)
    {
        // The ray starts 1% of the box width left of minX, at minY, so it begins outside the
        // polygon. Example: x bounds 0..200 give a start x of -2.
        PointF startPointRay = new PointF(bounds.minX - ((bounds.maxX - bounds.minX) / 100), bounds.minY);
        return new Segment(startPointRay, p);
    }

    public List<Segment> getEdges()
    {
        return edges;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("BoundingBox: [").append(bounds.minX).append(",").append(bounds.minY).append("], [")
                .append(bounds.maxX).append(", ").append(bounds.minY).append("], [")
                .append(bounds.minX).append(", ").append(bounds.maxY).append("], [")
                .append(bounds.maxX).append(", ").append(bounds.maxY).append("]");
        sb.append("\nPolygon edges");
        for (Segment e : edges)
        {
            sb.append("\n[").append(e.getStart().x).append(", ").append(e.getStart().y).append("] --> [")
                    .append(e.getEnd().x).append(", ").append(e.getEnd().y).append("]");
        }
        return sb.toString();
    }

    //core method to get if a point is inside
    public boolean contains(PointF p)
    {
        Debug.b("pdrag", "inBoundingBox" + isInsideBounds(p));
        Debug.b("pdrag", "min x= " + bounds.minX);
        Debug.b("pdrag", "max x= " + bounds.maxX);
        Debug.b("pdrag", "min y= " + bounds.minY);
        Debug.b("pdrag", "max y= " + bounds.maxY);
        //gut check to see if the point is outside of the bounds
        if (isInsideBounds(p))
        {
            //cast a ray at the point and count the edges it crosses

            Segment rayToPoint = createRayTo(p);
            // The parity of this count decides the result, so each edge must appear exactly once.
            int intersectCount = 0;
            for (Segment edge : edges)
            {
                if (intersects(rayToPoint,edge))
                {
                    intersectCount++;
                }
            }

            //The number of intersections determine if inside or outside
            //if you start outside the polygon and intersect with once, you are in.
            //If you intersect a second time you are out again!
            //odd is in, even is out...
            if ((intersectCount % 2) == 1)
            {
                Debug.b("pdrag", "insize= true");
                return true;
            }
        }

        Debug.b("pdrag", "insize= false");
        return false;
    }

    /**
     * Intersects the lines through both segments, then requires the point to lie within both
     * segment boxes. Parallel pairs and pairs that are both vertical never count.
     */
    private boolean intersects(Segment r1, Segment r2)
    {
        //compute the intersection of two linear segments

        //ray1 is a ray
        //ray2 is an edge

        PointF p;  //the interception point

        if ((r1.isVertical() || r2.isVertical()))
        {
            if (r1.isVertical() && !r2.isVertical())
            {
                //where r1 is vertical, at x = r1.getStart()
                //then use r2 line equation to solve for y at x
                float y = r2.getSlope() * r1.getStart().x + r2.getIntercept();
                // Both endpoints of a vertical segment share x within 0.001, so its start x stands
                // for the whole segment.
                p = new PointF(r1.getStart().x, y);
            }
            else if (!r1.isVertical() && r2.isVertical())
            {
                //where r2 is vertical at x = r2.getStart()
                //then use r1 line equation to solve for y at x
                float y = r1.getSlope() * r2.getStart().x + r1.getIntercept();
                p = new PointF(r2.getStart().x, y);
            }
            else
            {
                //both are vertical
                return false;
            }
        }
        else if (r1.getSlope() - r2.getSlope() == 0)
        {
            //parallel edges
            return false;
        }
        else
        {
            //find x of intersection
            float x = (r2.getIntercept() - r1.getIntercept()) / (r1.getSlope() - r2.getSlope());
            // Example: lines y = x and y = -x + 2 meet at x = (2 - 0) / (1 - (-1)) = 1, which
            // gives y = 1.
            float y = r2.getSlope() * x + r2.getIntercept();
            p = new PointF(x, y);
        }

        // Both checks are needed because the lines extend beyond the segments.
        return r2.containsPoint(p) && r1.containsPoint(p);
    }


}
