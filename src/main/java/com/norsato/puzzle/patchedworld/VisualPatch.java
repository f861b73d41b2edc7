/*
 * Holds the geometry, flags and drawables of one rectangular element that sits in a reference area
 * of baseWidth by baseHeight, and writes them to and reads them from a Parcel. A patch comes from
 * a Builder, a copy of another patch, or a Parcel. The builder and copy paths derive boundary from
 * position and size, the Parcel path reads boundary back as stored, and all three take
 * normalizedBounds and baseRect as snapshots at that moment. After that, position, width, height
 * and boundary form shared state: moveTo, the resize methods, applyPaddingDelta, layoutRelativeTo
 * and setBounds update them together, while clipBoundsTo, setWidth and setHeight change only part
 * of it. Painting runs the background layer and then the child drawables; the loaders fill the
 * drawable from an asset or a file, and recycle releases bitmaps and children.
 */
package com.norsato.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norsato.puzzle.patchedworld.codingUtil.AspectRectUtil;
import com.norsato.puzzle.patchedworld.codingUtil.DigestEvaluable;
import com.norsato.puzzle.patchedworld.codingUtil.DigestField;
import com.norsato.puzzle.patchedworld.codingUtil.DigestMethod;
import com.norsato.puzzle.patchedworld.codingUtil.MatrixController;
import com.norsato.puzzle.patchedworld.codingUtil.MatrixMath;
import com.norsato.puzzle.patchedworld.codingUtil.ObjectDigester;
import com.renvozo.core.imageloader.MteImageLoader;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.bitmap.util.BitmapHelper;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base element of a puzzle template: position, size, margins, paddings, flags
 * and the drawables painted for it.
 */
@DigestEvaluable(dimensions = {
        "image_hue",
        "content" }, customizedDigestDimensions = "content")
public class VisualPatch implements Parcelable, Cloneable {
    // Passed as the first argument to the Debug calls in loadBitmap and loadNativeBitmap.
    public static final String LOG_TAG = "VisualPatch";

    /*
     * Layout values, used for the layout state and the anchor of a patch,
     * see layoutRelativeTo
     */
    public static final int LAYOUT_START = 0;
    // In layoutRelativeTo only a layout state of LAYOUT_AFTER_WIDTH triggers placement; the anchor
    // is then compared with ALIGN_START, ALIGN_CENTER and the three constants from
    // LAYOUT_AFTER_HEIGHT up, so anchor values 0 to 4 each select one placement rule.
    public static final int LAYOUT_AFTER_WIDTH = 1;
    public static final int LAYOUT_AFTER_HEIGHT = 2;
    public static final int LAYOUT_AFTER_BOTH = 3;
    public static final int LAYOUT_END_CORNER = 4;

    // Default builder typeId. In layoutRelativeTo, a fixedX equal to this value makes an
    // end-corner patch fall back to right-aligned placement.
    private static final int UNSET = -1;

    // These share the values 0 and 1 with LAYOUT_START and LAYOUT_AFTER_WIDTH, so the anchor range
    // 0 to 4 mixes both groups of constants.
    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;

    public static final int ROTATION_NONE = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;

    private static final int DEFAULT_COLOR = Color.rgb(0xfb, 0x59, 0x86);
    // Platform Parcelable factory, found by this field name when a VisualPatch is read from a
    // Parcel.
    public static final Creator<VisualPatch> CREATOR = new VisualPatchCreator();

    // Copied from the builder, so it is UNSET (-1) when setTypeId was never called; it is the
    // first value written to a Parcel.
    protected int typeId;

    // In this class these are set only by applyPaddingDelta and by the copy and Parcel
    // constructors; the builder has no padding setter, so a built patch starts with all four at
    // zero.
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    // Subtracted from width and height by getContentWidth and getContentHeight; they do not move
    // the boundary.
    protected int marginLeft;
    protected int marginTop;
    protected int marginRight;
    protected int marginBottom;
    // Divisors of normalizedBounds and references for the edge distances and horizontal centering.
    // A zero value gives infinite or NaN normalized bounds rather than an exception, because the
    // division is done in float.
    public int baseWidth;
    public int baseHeight;

    // Kept equal to boundary's width and height by setBounds, the resize methods,
    // applyPaddingDelta and clipBoundsTo; setWidth and setHeight change only these fields.
    protected int width;
    protected int height;

    // Top-left corner of the patch. The builder hands its own Point over as is, so every patch
    // built from one builder shares this object, and Builder.setPosition called later moves all of
    // them.
    public Point position;
    // A Point separate from position and mutated in place by setOffset. It is not read by
    // layoutRelativeTo, which uses offsetX and offsetY instead.
    protected Point offset;
    // Final but mutated in place; left and top follow position, and its width and height follow
    // the width and height fields.
    public final Rect boundary;
    // Final, so it keeps the value from construction; it is read only through isFixedSize.
    private final boolean fixedSize;

    private boolean visible;
    private boolean adjustable;

    private boolean keepRatio;
    private int blendMode;

    // The class annotation declares the digest dimensions "image_hue" and "content", with
    // "content" marked as customized; each @DigestField below names the dimension its field
    // belongs to, and computeStateHash is the @DigestMethod for "content".
    @DigestField(dimensions = "content")
    private boolean selected;

    @DigestField(dimensions = "content")
    private int order = 0;

    @DigestField(dimensions = "content")
    private int index = 0;

    // -1 until set; both the builder and this initializer use -1.
    @DigestField(dimensions = "image_hue")
    private long timestamp = -1;

    @DigestField(dimensions = "image_hue")
    private String name;

    @DigestField(dimensions = "content")
    private String filePath;

    // Stored, copied and parcelled, then returned by the getters; nothing in this class applies
    // them to the matrices.
    private float scaleX;
    private float scaleY;
    private float rotation;
    private boolean mirrored;
    private boolean rounded;

    // writeToParcel stores getPolicyInt() of this value, but the Parcel constructor skips it, so a
    // restored patch keeps this FOLLOW_SEQUENCE initializer.
    private LayerPolicy layerPolicy = LayerPolicy.FOLLOW_SEQUENCE;
    private boolean selectable;
    // Integer.MIN_VALUE is the default here and in the builder, so a patch whose clip mode was
    // never set reads that value.
    private int clipMode = Integer.MIN_VALUE;
    private int layoutState = LAYOUT_START;

    // isLocked is true when any of frozen, edited or committed is set. Builder.setLockedPosition
    // fills committed, not lockedPosition, and Builder.setPinned fills ignoreBounds.
    private boolean frozen;
    private boolean edited;
    private boolean ignoreBounds;
    private boolean committed;
    private boolean hidden;
    private boolean autoLayout;
    // Filled by Builder.setAutoFit. autoLayout is separate: the builder never sets it, so only
    // setAutoLayout, the copy constructor and the Parcel path change it.
    private boolean lockedPosition;
    // Not written to the Parcel, so a restored patch has snap enabled again whatever the source
    // had.
    private boolean snapEnabled = true;
    private boolean pending = false;
    /** A patch that is not enabled lets touches pass through to the patches under it. */
    private boolean enabled = true;
    // Like enabled and selectable, this is not part of the Parcel data, so a restored patch reads
    // 0 here, enabled true and selectable false.
    private int useRelativePosition;
    private transient boolean dragging;

    /**
     * Reference bounds, see {@link #containsRect(Rect)}
     */
    protected final Rect baseRect;

    // The anchor selects the placement rule in layoutRelativeTo; offsetX and offsetY are added to
    // the base patch's coordinates there.
    private int anchor;
    private int offsetX;
    private int offsetY;
    // Boundary divided by the base size, computed once in each constructor and not updated by
    // later moves. Example: boundary (100, 50, 300, 250) in a 400 by 500 area gives (0.25, 0.1,
    // 0.75, 0.5).
    public final RectF normalizedBounds;
    // In layoutRelativeTo these give the position when there is no base patch, and for the
    // end-corner anchor they are added after the base's edge; fixedX equal to UNSET switches to
    // right alignment.
    protected int fixedX;
    protected int fixedY;
    // Gap read from the base patch for the end-corner anchor; when laying out right-aligned, this
    // patch's own spacingX is used instead.
    protected int spacingX;
    protected int spacingY;

    // Filled by Builder.setDirty; it is parcelled and returned by isRotated.
    protected boolean rotated;
    /**
     * index: 0 = left, 1 = top, 2 = right, 3 = bottom
     */
    protected boolean[] flipFlags;

    /**
     * drawables painted over the base layer
     */
    private final transient List<PatchDrawable> children = new ArrayList<PatchDrawable>();

    // Filled by loadBitmap or loadNativeBitmap, which skip loading while it is non-null
    // (loadBitmap unless reset is set); recycle clears it so the next load decodes again.
    private transient BitmapDrawable drawable;
    // Set by setBitmap and shared by the copy constructor; recycle recycles it unless it is the
    // cached bitmap.
    protected transient Bitmap bitmap;
    @DigestField(dimensions = "content")
    private WeakReference<Bitmap> bitmapRef;
    // A bitmap reachable through this reference is skipped by recycleBitmapIfUnused. Once the
    // referent is collected, get() returns null and the exemption no longer applies.
    private transient WeakReference<Bitmap> cachedBitmapRef;
    private transient LayerDrawer listener;
    /** patch background */
    private transient PatchBackgroundDrawable baseLayer = new PatchBackgroundDrawable(this);
    private transient BorderDrawable frontLayer;
    private transient BorderDrawable backLayer;
    // Each is rotated by applyRotation around its own viewport pivot; the scale matrix's short
    // string also feeds computeStateHash.
    private transient Matrix scaleMatrix = new Matrix();
    private transient Matrix moveMatrix = new Matrix();
    // Set by setDrawing and returned by isDirty.
    private transient boolean drawing;
    private transient boolean needsRedraw;

    // Reused by mapBounds, so the Rect it returns is overwritten by the next call.
    private transient Rect tempRect = new Rect();

    /**
     * Creates a patch from the values of a builder.
     *
     * @param builder patch builder
     */
    public VisualPatch(@NonNull Builder builder) {
        // Values are copied as they stand; the position and offset Points, the flipFlags array and
        // the drawable are taken from the builder by reference. Paddings stay zero, autoLayout
        // stays false and snapEnabled stays true.
        this.typeId = builder.typeId;
        this.baseWidth = builder.baseWidth;
        this.baseHeight = builder.baseHeight;
        this.width = builder.width;
        this.height = builder.height;
        this.marginLeft = builder.marginLeft;
        this.marginTop = builder.marginTop;
        this.marginRight = builder.marginRight;
        this.marginBottom = builder.marginBottom;
        this.fixedX = builder.fixedX;
        this.fixedY = builder.fixedY;
        this.spacingX = builder.spacingX;
        this.spacingY = builder.spacingY;
        this.position = builder.position;
        this.offset = builder.offset;
        this.fixedSize = builder.fixedSize;
        this.visible = builder.visible;
        this.lockedPosition = builder.lockedPosition;
        this.adjustable = builder.adjustable;
        this.hidden = builder.hidden;
        this.ignoreBounds = builder.ignoreBounds;
        this.frozen = builder.frozen;
        this.edited = builder.edited;
        this.committed = builder.committed;
        this.blendMode = builder.blendMode;
        this.scaleX = builder.scaleX;
        this.scaleY = builder.scaleY;
        this.rotation = builder.rotation;
        this.mirrored = builder.mirrored;
        this.rounded = builder.rounded;
        this.keepRatio = builder.keepRatio;
        this.layerPolicy = builder.layerPolicy;
        this.filePath = builder.filePath;
        this.selected = builder.selected;
        this.index = builder.index;
        this.timestamp = builder.timestamp;
        this.name = builder.name;
        this.order = builder.order;
        this.drawable = builder.drawable;
        this.rotated = builder.rotated;
        this.flipFlags = builder.flipFlags;

        this.clipMode = builder.clipMode;
        this.anchor = builder.anchor;
        this.layoutState = builder.layoutState;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        this.enabled = builder.enabled;
        this.selectable = builder.selectable;
        this.useRelativePosition = builder.useRelativePosition;

        // Example: position (10, 20) with width 100 and height 50 gives boundary (10, 20, 110,
        // 70).
        final int left = position.x;
        final int top = position.y;
        this.boundary = new Rect(left, top, left + width, top + height);
        this.normalizedBounds =
                new RectF(1f * boundary.left / baseWidth,
                        1f * boundary.top / baseHeight,
                        1f * boundary.right / baseWidth,
                        1f * boundary.bottom / baseHeight);
        // An independent copy, so later moves of boundary do not affect it; only setBaseRect
        // changes it.
        this.baseRect = new Rect(boundary);
    }

    /**
     * Copy constructor; position, offset and flip flags are shared with the source.
     *
     * @param copy copy instance
     */
    public VisualPatch(VisualPatch copy) {
        // Unlike the builder path, this also copies paddings, autoLayout, snapEnabled and the raw
        // bitmap. The listener, children, border layers, bitmap references and matrices are not
        // carried over.
        this.typeId = copy.getTypeId();
        this.baseWidth = copy.baseWidth;
        this.baseHeight = copy.baseHeight;
        this.width = copy.width;
        this.height = copy.height;
        this.marginLeft = copy.marginLeft;
        this.marginTop = copy.marginTop;
        this.marginRight = copy.marginRight;
        this.marginBottom = copy.marginBottom;
        this.position = copy.position;
        this.offset = copy.offset;
        this.fixedSize = copy.fixedSize;
        this.visible = copy.visible;
        this.adjustable = copy.adjustable;
        this.hidden = copy.hidden;
        this.selectable = copy.selectable;
        this.fixedX = copy.fixedX;
        this.fixedY = copy.fixedY;
        this.spacingX = copy.spacingX;
        this.spacingY = copy.spacingY;
        this.paddingLeft = copy.paddingLeft;
        this.paddingTop = copy.paddingTop;
        this.paddingRight = copy.paddingRight;
        this.paddingBottom = copy.paddingBottom;

        this.ignoreBounds = copy.ignoreBounds;
        this.frozen = copy.frozen;
        this.edited = copy.edited;
        this.committed = copy.committed;
        this.blendMode = copy.blendMode;
        this.rotated = copy.rotated;
        this.scaleX = copy.scaleX;
        this.scaleY = copy.scaleY;
        this.rotation = copy.rotation;
        this.mirrored = copy.mirrored;
        this.rounded = copy.rounded;
        this.keepRatio = copy.keepRatio;
        this.autoLayout = copy.autoLayout;
        this.lockedPosition = copy.lockedPosition;
        this.layerPolicy = copy.layerPolicy;
        this.filePath = copy.filePath;
        this.selected = copy.selected;
        this.index = copy.index;
        this.timestamp = copy.timestamp;
        this.name = copy.name;
        this.order = copy.order;
        // The bitmap and drawable are shared, so recycle on either patch recycles the same bitmap
        // for both unless it is the cached one.
        this.bitmap = copy.bitmap;
        this.drawable = copy.drawable;
        this.flipFlags = copy.flipFlags;
        this.snapEnabled = copy.snapEnabled;
        this.enabled = copy.enabled;
        this.useRelativePosition = copy.useRelativePosition;
        this.clipMode = copy.clipMode;
        this.anchor = copy.anchor;
        this.layoutState = copy.layoutState;
        this.offsetX = copy.offsetX;
        this.offsetY = copy.offsetY;

        // Boundary is rebuilt from the shared position and the copied size, and baseRect is taken
        // from that result rather than from the source's baseRect.
        final int left = position.x;
        final int top = position.y;
        this.boundary = new Rect(left, top, left + width, top + height);
        this.normalizedBounds =
                new RectF(1f * boundary.left / baseWidth,
                        1f * boundary.top / baseHeight,
                        1f * boundary.right / baseWidth,
                        1f * boundary.bottom / baseHeight);
        this.baseRect = new Rect(boundary);
    }

    // Every read must match writeToParcel in order and type; a single mismatch shifts all later
    // values.
    protected VisualPatch(Parcel in) {
        typeId = in.readInt();
        filePath = in.readString();
        selected = in.readByte() != 0;
        order = in.readInt();
        index = in.readInt();
        timestamp = in.readLong();
        name = in.readString();

        // The Points and Rects are read back as stored, so boundary is not rebuilt from position
        // and size here.
        position = in.readParcelable(Point.class.getClassLoader());
        offset = in.readParcelable(Point.class.getClassLoader());
        boundary = in.readParcelable(Rect.class.getClassLoader());
        baseRect = in.readParcelable(Rect.class.getClassLoader());

        width = in.readInt();
        height = in.readInt();
        rotated = in.readByte() != 0;
        // Pairs with writeBooleanArray in writeToParcel.
        flipFlags = in.createBooleanArray();
        paddingLeft = in.readInt();
        paddingTop = in.readInt();
        paddingRight = in.readInt();
        paddingBottom = in.readInt();
        marginLeft = in.readInt();
        marginTop = in.readInt();
        marginRight = in.readInt();
        marginBottom = in.readInt();
        baseWidth = in.readInt();
        baseHeight = in.readInt();

        fixedSize = in.readByte() != 0;
        visible = in.readByte() != 0;
        lockedPosition = in.readByte() != 0;
        adjustable = in.readByte() != 0;
        hidden = in.readByte() != 0;
        ignoreBounds = in.readByte() != 0;
        frozen = in.readByte() != 0;
        edited = in.readByte() != 0;
        committed = in.readByte() != 0;
        blendMode = in.readInt();

        scaleX = in.readFloat();
        scaleY = in.readFloat();
        rotation = in.readFloat();
        mirrored = in.readByte() != 0;
        rounded = in.readByte() != 0;
        keepRatio = in.readByte() != 0;
        autoLayout = in.readByte() != 0;

        clipMode = in.readInt();
        anchor = in.readInt();
        layoutState = in.readInt();
        offsetX = in.readInt();
        offsetY = in.readInt();
        // layer policy value; consumed to keep the stream aligned, not restored here
        in.readInt();

        // Recomputed from the restored boundary, so it reflects the boundary at write time rather
        // than the source's construction-time snapshot.
        normalizedBounds =
                new RectF(1f * boundary.left / baseWidth,
                        1f * boundary.top / baseHeight,
                        1f * boundary.right / baseWidth,
                        1f * boundary.bottom / baseHeight);
    }

    // Object.clone copies the fields shallowly. The clone shares boundary, baseRect, the Points,
    // the matrices, the children list and every layer with the source, so moving one moves the
    // other.
    @Override
    protected Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // sneakyThrow throws by itself; the leading throw only tells the compiler that the
            // statement does not complete.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builder for {@link VisualPatch}
     */
    public static class Builder {
        /**
         * Left as UNSET unless setTypeId is called.
         */
        protected int typeId = UNSET;

        private int baseWidth;
        private int baseHeight;
        private int width;
        private int height;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;

        private int fixedX;
        private int fixedY;
        private int spacingX;
        private int spacingY;

        private boolean selected = false;
        /**
         * Patches built without setIndex get index 1, although the field in VisualPatch starts at
         * 0.
         */
        private int index = 1;
        private long timestamp = -1;
        private String name;
        private int order = 0;
        private String filePath;

        private LayerPolicy layerPolicy = LayerPolicy.FOLLOW_SEQUENCE;
        /**
         * Both Points are handed to every patch built from this builder, and offset starts as its
         * own copy of (0, 0).
         */
        private Point position = new Point(0, 0);
        private Point offset = new Point(position);

        private boolean fixedSize = false;
        private boolean visible = false;
        private boolean lockedPosition = false;
        private boolean adjustable = true;
        private boolean hidden = false;
        private boolean ignoreBounds = false;
        private boolean frozen = false;
        private boolean edited = false;
        private boolean committed = false;
        private int blendMode = 0;

        private float scaleX = 1;
        private float scaleY = 0;
        private float rotation = 0;
        private boolean mirrored = false;
        private boolean rounded = false;
        private boolean keepRatio = false;

        private BitmapDrawable drawable = null;

        private int anchor;
        private int offsetX;
        private int offsetY;
        private int clipMode = Integer.MIN_VALUE;
        private int layoutState = VisualPatch.LAYOUT_START;
        private boolean rotated = false;
        /**
         * Four entries indexed left, top, right, bottom, all false by default, and passed to the
         * patch by reference.
         */
        private boolean[] flipFlags = new boolean[4];
        private boolean enabled = true;
        private boolean selectable = false;
        private int useRelativePosition;

        /**
         * Each call creates a new patch, but all of them share this builder's position, offset and
         * flipFlags objects.
         */
        public VisualPatch build() {
            return new VisualPatch(this);
        }

        public Builder() {
        }

        public Builder(int baseW, int baseH) {
            this.baseWidth = baseW;
            this.baseHeight = baseH;
        }

        /**
         * Sets the reference area and the patch size together; position stays at (0, 0) unless
         * setPosition is called.
         */
        public Builder(int baseW, int baseH, int w, int h) {
            this.baseWidth = baseW;
            this.baseHeight = baseH;
            this.width = w;
            this.height = h;
        }

        /**
         * @param flipX left flip flag
         * @param flipY top flip flag
         * @param flipW right flip flag
         * @param flipH bottom flip flag
         * @return builder
         */
        public Builder setFlipFlags(boolean flipX, boolean flipY, boolean flipW, boolean flipH) {
            // Writes into the shared array, so a patch already built from this builder sees the
            // new flags.
            flipFlags[0] = flipX;
            flipFlags[1] = flipY;
            flipFlags[2] = flipW;
            flipFlags[3] = flipH;
            return this;
        }

        /**
         * @param left   left margin
         * @param top    top margin
         * @param right  right margin
         * @param bottom bottom margin
         * @return builder
         */
        public Builder setMargins(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        public int getBaseHeight() {
            return baseHeight;
        }

        public int getBaseWidth() {
            return baseWidth;
        }

        public Builder setEdited(boolean edited) {
            this.edited = edited;
            return this;
        }

        /**
         * Fills ignoreBounds, which isIgnoreBounds returns.
         */
        public Builder setPinned(boolean ignore) {
            this.ignoreBounds = ignore;
            return this;
        }

        public Builder setFrozen(boolean freeze) {
            this.frozen = freeze;
            return this;
        }

        public Builder setHeight(int h) {
            this.height = h;
            return this;
        }

        public Builder setWidth(int w) {
            this.width = w;
            return this;
        }

        public Builder setMirrored(boolean mirror) {
            this.mirrored = mirror;
            return this;
        }

        public Builder setRounded(boolean round) {
            this.rounded = round;
            return this;
        }

        public Builder setBaseHeight(int base) {
            this.baseHeight = base;
            return this;
        }

        public Builder setBaseWidth(int base) {
            this.baseWidth = base;
            return this;
        }

        /**
         * Fills lockedPosition, which isLockedPosition returns; autoLayout is not affected.
         */
        public Builder setAutoFit(boolean autoFit) {
            this.lockedPosition = autoFit;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setSelectable(boolean selectable) {
            this.selectable = selectable;
            return this;
        }

        /** 1: the piece's position is read relative to the puzzle size, 0: in absolute pixels. */
        public Builder setUseRelativePosition(int useRelativePosition) {
            this.useRelativePosition = useRelativePosition;
            return this;
        }

        public Builder setAdjustable(boolean adjust) {
            this.adjustable = adjust;
            return this;
        }

        /**
         * Fills committed, which makes isLocked return true on the built patch.
         */
        public Builder setLockedPosition(boolean lockPosition) {
            this.committed = lockPosition;
            return this;
        }

        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }

        public Builder setIndex(int idx) {
            this.index = idx;
            return this;
        }

        public Builder setBlendMode(int blend) {
            this.blendMode = blend;
            return this;
        }

        public Builder setHidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        /**
         * Fills rotated, which isRotated returns on the built patch.
         */
        public Builder setDirty(boolean dirty) {
            this.rotated = dirty;
            return this;
        }

        public Builder setTypeId(int id) {
            this.typeId = id;
            return this;
        }

        public Builder setLayoutState(int state) {
            this.layoutState = state;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setFixedSize(boolean fixedSize) {
            this.fixedSize = fixedSize;
            return this;
        }

        public Builder setRotation(float angle) {
            this.rotation = angle;
            return this;
        }

        public Builder setAnchor(int anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setClipMode(int clip) {
            this.clipMode = clip;
            return this;
        }

        /**
         * fixedX and fixedY are positions or extra offsets in layoutRelativeTo; spacingX and
         * spacingY are gaps after a base edge.
         */
        public Builder setFixedAndSpacing(int fixedX, int fixedY, int spacingX, int spacingY) {
            this.fixedX = fixedX;
            this.fixedY = fixedY;
            this.spacingX = spacingX;
            this.spacingY = spacingY;
            return this;
        }

        /**
         * Mutates the Point that built patches hold, so a later call here moves their offset too.
         */
        public Builder setOffset(int x, int y) {
            this.offset.set(x, y);
            return this;
        }

        public Builder setScaleY(float scaleY) {
            this.scaleY = scaleY;
            return this;
        }

        public Builder setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Mutates the Point that built patches use as position, but their boundary is not updated
         * until they move or resize.
         */
        public Builder setPosition(int x, int y) {
            this.position.set(x, y);
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setScaleX(float scaleX) {
            this.scaleX = scaleX;
            return this;
        }

        public int getTypeId() {
            return this.typeId;
        }

        public Builder setKeepRatio(boolean keepRatio) {
            this.keepRatio = keepRatio;
            return this;
        }

        public Builder setLayerPolicy(LayerPolicy layerPolicy) {
            this.layerPolicy = layerPolicy;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDrawable(BitmapDrawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }
    }

    /**
     * Writes {@link VisualPatch} to {@link Parcel}
     *
     * @param dest  dest parcel object
     * @param flags parcel flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor exactly. Bitmaps, drawables, children,
        // listener, enabled, selectable, snapEnabled and useRelativePosition are not written.
        dest.writeInt(typeId);
        dest.writeString(filePath);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(order);
        dest.writeInt(index);
        dest.writeLong(timestamp);
        dest.writeString(name);

        // Flags 0 write the Points and Rects as plain values; the constructor reads them back with
        // their class loaders.
        dest.writeParcelable(position, 0);
        dest.writeParcelable(offset, 0);
        dest.writeParcelable(boundary, 0);
        dest.writeParcelable(baseRect, 0);

        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (rotated ? 1 : 0));
        dest.writeBooleanArray(flipFlags);
        dest.writeInt(paddingLeft);
        dest.writeInt(paddingTop);
        dest.writeInt(paddingRight);
        dest.writeInt(paddingBottom);
        dest.writeInt(marginLeft);
        dest.writeInt(marginTop);
        dest.writeInt(marginRight);
        dest.writeInt(marginBottom);
        dest.writeInt(baseWidth);
        dest.writeInt(baseHeight);

        dest.writeByte((byte) (fixedSize ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (lockedPosition ? 1 : 0));
        dest.writeByte((byte) (adjustable ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (ignoreBounds ? 1 : 0));
        dest.writeByte((byte) (frozen ? 1 : 0));
        dest.writeByte((byte) (edited ? 1 : 0));
        dest.writeByte((byte) (committed ? 1 : 0));
        dest.writeInt(blendMode);

        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        dest.writeFloat(rotation);
        dest.writeByte((byte) (mirrored ? 1 : 0));
        dest.writeByte((byte) (rounded ? 1 : 0));
        dest.writeByte((byte) (keepRatio ? 1 : 0));
        dest.writeByte((byte) (autoLayout ? 1 : 0));

        dest.writeInt(clipMode);
        dest.writeInt(anchor);
        dest.writeInt(layoutState);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        // Written last; the reader consumes this int without applying it.
        dest.writeInt(layerPolicy.getPolicyInt());
    }

    /**
     * Reset base patch and its children, release bitmap resources
     */
    public void recycle() {
        // The raw bitmap is handled first, then the drawable's bitmap, then the background layer
        // and children. Front and back border layers are not touched here.
        recycleBitmapIfUnused(bitmap);
        if (drawable != null) {
            recycleBitmapIfUnused(drawable.getBitmap());
            drawable = null;
        }
        if (baseLayer != null) {
            baseLayer.releaseBitmaps();
        }
        synchronized (children) {
            for (PatchDrawable child : children) {
                child.releaseBitmaps();
            }
            // Cleared under the same lock as draw, so a concurrent draw does not see a
            // half-released list.
            children.clear();
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the Parcel holds no file descriptors.
        return 0;
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // A new Point each call, with integer centers taken from Rect. Example: boundary (10, 20, 110,
    // 70) gives (60, 45).
    public Point getCenter() {
        return new Point(boundary.centerX(), boundary.centerY());
    }

    public int getBottomDistance() {
        // Absolute distance from the center to the bottom of the reference area. Example:
        // baseHeight 500 with center y 45 gives 455, and the value stays non-negative even when
        // the center lies outside the area.
        return Math.abs(getCenter().y - baseHeight);
    }

    public int getTopDistance() {
        return Math.abs(getCenter().y);
    }

    public int getLeftDistance() {
        return Math.abs(getCenter().x);
    }

    public int getRightDistance() {
        return Math.abs(getCenter().x - baseWidth);
    }

    /**
     * Hash of the instance, its scale matrix and its boundary
     *
     * @return state hash code
     */
    @DigestMethod(dimension = "content")
    public int computeStateHash() {
        String code;
        // Joins the decimal strings of this object's hashCode, the scale matrix text hash and the
        // boundary text hash, then hashes the joined string; moving the patch or changing the
        // matrix changes the result.
        code = String.valueOf(this.hashCode());
        // A null matrix or boundary contributes ObjectDigester.NULL_DIGEST in its place.
        code += String.valueOf(scaleMatrix != null ?
                scaleMatrix.toShortString().hashCode() :
                ObjectDigester.NULL_DIGEST);
        code += String.valueOf(boundary != null ?
                boundary.toShortString().hashCode() :
                ObjectDigester.NULL_DIGEST);
        return code.hashCode();
    }

    /**
     * @return true if the patch is frozen, edited or committed
     */
    public boolean isTouchTransparent() {
        // The result depends only on enabled: a disabled patch lets touches pass through. Frozen,
        // edited and committed are checked by isLocked instead.
        return !enabled;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isLocked() {
        // True if any of the three flags is set, including committed filled by
        // Builder.setLockedPosition.
        return frozen || edited || committed;
    }

    public void setBackLayer(BorderDrawable backLayer) {
        this.backLayer = backLayer;
    }

    public BorderDrawable getBackLayer() {
        return backLayer;
    }

    public void setFrontLayer(BorderDrawable frontLayer) {
        this.frontLayer = frontLayer;
    }

    public BorderDrawable getFrontLayer() {
        return frontLayer;
    }

    public void setCachedBitmap(Bitmap buffer) {
        // A null buffer is ignored and the previous reference stays, so the previous cached bitmap
        // remains exempt from recycling.
        if (buffer != null) {
            this.cachedBitmapRef = new WeakReference<Bitmap>(buffer);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    // -------------------------------------------------------------
    // Accessor methods
    // -------------------------------------------------------------

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public boolean isFixedSize() {
        return fixedSize;
    }

    public VisualPatch setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isLockedPosition() {
        return lockedPosition;
    }

    public void setLockedPosition(boolean lockedPosition) {
        this.lockedPosition = lockedPosition;
    }

    public final int getBaseWidth() {
        return baseWidth;
    }

    public final int getBaseHeight() {
        return baseHeight;
    }

    public VisualPatch setKeepRatio(boolean ratio) {
        this.keepRatio = ratio;
        return this;
    }

    public boolean isKeepRatio() {
        return keepRatio;
    }

    public VisualPatch setAutoLayout(boolean autoFit) {
        this.autoLayout = autoFit;
        return this;
    }

    public boolean isAutoLayout() {
        return autoLayout;
    }

    public VisualPatch setLayerPolicy(LayerPolicy layerPolicy) {
        this.layerPolicy = layerPolicy;
        return this;
    }

    public LayerPolicy getLayerPolicy() {
        return layerPolicy;
    }

    public VisualPatch setOffset(int offsetX, int offsetY) {
        offset.set(offsetX, offsetY);
        return this;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public VisualPatch setOrder(int order) {
        this.order = order;
        return this;
    }

    public int getOrder() {
        return order;
    }

    public VisualPatch setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public VisualPatch setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public VisualPatch setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public VisualPatch setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public boolean isAdjustable() {
        return adjustable;
    }

    public boolean isRounded() {
        return rounded;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public boolean isDirty() {
        // Returns the drawing flag set by setDrawing; it is unrelated to needsRedraw and to the
        // builder's setDirty.
        return drawing;
    }

    public LayerDrawer getListener() {
        return listener;
    }

    public VisualPatch setListener(LayerDrawer listener) {
        this.listener = listener;
        return this;
    }

    public float computeRelativeScale(int parentW, int parentH, @NonNull Rect out) {
        // Passes the current width and height to AspectRectUtil.fitCenterRect, which fills out and
        // returns the scale.
        return AspectRectUtil.fitCenterRect(getWidth(), getHeight(), parentW, parentH, out);
    }

    public float computeRelativeScaleByDim(int dim, @NonNull Rect out) {
        return AspectRectUtil.scaleRectToWidth(getWidth(), getHeight(), dim, out);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public boolean isIgnoreBounds() {
        return ignoreBounds;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public int getAnchor() {
        return anchor;
    }

    public int getLayoutState() {
        return layoutState;
    }

    public WeakReference<Bitmap> getCachedBitmapRef() {
        return cachedBitmapRef;
    }

    public int getIndex() {
        return index;
    }

    // Returns the live list, not a copy; lock on it while iterating.
    public List<PatchDrawable> getChildren() {
        return children;
    }

    public Rect getBaseRect() {
        return baseRect;
    }

    public void setBaseRect(Rect rect) {
        // Copies the values into the final baseRect, so later changes to rect do not affect it.
        baseRect.set(rect);
    }

    public int getFixedY() {
        return fixedY;
    }

    public int getFixedX() {
        return fixedX;
    }

    public int getSpacingX() {
        return spacingX;
    }

    public int getSpacingY() {
        return spacingY;
    }

    public int getClipMode() {
        return clipMode;
    }

    public void setClipMode(int clipMode) {
        this.clipMode = clipMode;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isEdited() {
        return edited;
    }

    public boolean isRotated() {
        return rotated;
    }

    // Returns the shared array itself, so writes through it change applyPaddingDelta for every
    // patch that shares it.
    public boolean[] getFlipFlags() {
        return flipFlags;
    }

    public Matrix getScaleMatrix() {
        return scaleMatrix;
    }

    public Matrix getMoveMatrix() {
        return moveMatrix;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        // Only the field changes; boundary keeps its old size until setBounds or a resize method
        // syncs it.
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Rect getBoundary() {
        return boundary;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public boolean isCommitted() {
        return committed;
    }

    public boolean isNeedsRedraw() {
        return needsRedraw;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getContentWidth() {
        // Margins are subtracted without a floor. Example: width 200 with margins 10 and 15 gives
        // 175, and margins wider than the patch give a negative result.
        return width - marginLeft - marginRight;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getContentHeight() {
        return height - marginTop - marginBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    public VisualPatch setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
        return this;
    }

    /**
     * @param bitmap bitmap to keep a weak reference to, ignored if null
     */
    public VisualPatch setBitmapRef(Bitmap bitmap) {
        // A null bitmap keeps the previous weak reference.
        if (bitmap != null) {
            this.bitmapRef = new WeakReference<Bitmap>(bitmap);
        }
        return this;
    }

    public void applyPaddingDelta(int deltaLS, int deltaTS) {
        // Delta values are absolute insets, not increments: the previous padding is first given
        // back to width and boundary, then the new inset is taken away, so repeated calls do not
        // add up.
        if (adjustable) {
            // Each delta must be at least 0 and at most half the unpadded size; otherwise the call
            // does nothing. Example: width 160 with paddings 20 and 20 allows deltaLS up to 100.
            if (deltaLS >= 0 && deltaTS >= 0
                    && deltaLS <= (width + paddingLeft + paddingRight) / 2
                    && deltaTS <= (height + paddingTop + paddingBottom) / 2) {
                // A true flag halves that side. Example: deltaLS 20 with only the left flag set
                // gives l = 10 and s = 20.
                int l = flipFlags[0] ? (deltaLS / 2) : deltaLS;
                int t = flipFlags[1] ? (deltaTS / 2) : deltaTS;
                int s = flipFlags[2] ? (deltaLS / 2) : deltaLS;
                int e = flipFlags[3] ? (deltaTS / 2) : deltaTS;

                // Undo the current padding so the boundary returns to its unpadded size before the
                // new inset is applied.
                width += (paddingLeft + paddingRight);
                height += (paddingTop + paddingBottom);
                boundary.left -= paddingLeft;
                boundary.top -= paddingTop;
                boundary.right += paddingRight;
                boundary.bottom += paddingBottom;
                position.set(boundary.left, boundary.top);

                // Example: unpadded width 200 and boundary left 0 with l = s = 20 give width 160,
                // boundary 20 to 180, and position.x 20.
                width -= (l + s);
                height -= (t + e);
                boundary.left += l;
                boundary.top += t;
                boundary.right -= s;
                boundary.bottom -= e;
                position.set(boundary.left, boundary.top);

                // Stored so the next call can undo exactly this inset.
                paddingLeft = l;
                paddingTop = t;
                paddingRight = s;
                paddingBottom = e;
            }
        }
    }

    /**
     * Shrinks the boundary to lie within the given bounds, if adjustable
     *
     * @param bounds limiting bounds, ignored if null
     */
    public void clipBoundsTo(Rect bounds) {
        if (bounds == null) {
            return;
        }
        // Intersects boundary with bounds and takes the size from the result. Example: (0, 0, 300,
        // 200) clipped by (50, 0, 250, 400) gives (50, 0, 250, 200) with width 200. position is
        // not moved, and bounds that do not overlap leave a negative width or height.
        if (adjustable) {
            boundary.left = Math.max(boundary.left, bounds.left);
            boundary.top = Math.max(boundary.top, bounds.top);
            boundary.right = Math.min(boundary.right, bounds.right);
            boundary.bottom = Math.min(boundary.bottom, bounds.bottom);
            width = boundary.width();
            height = boundary.height();
        }
    }

    /**
     * resize element with size delta, keeping its position
     *
     * @param dw width delta
     * @param dh height delta
     * @return whether action triggered
     */
    public boolean resizeBy(int dw, int dh) {
        boolean adjusted = false;
        if (adjustable) {
            // Keeps the top-left corner and moves the right and bottom edges. Example: position
            // (100, 100), width 200, dw 30 gives boundary (100, 100, 330, ...). Returns true only
            // when adjustable and a delta is non-zero.
            width += dw;
            height += dh;
            // Boundary is rebuilt from position, so any earlier left or top change made by
            // clipBoundsTo is replaced.
            boundary.set(position.x, position.y, width + position.x, height + position.y);
            adjusted = dw != 0 || dh != 0;
        }
        return adjusted;
    }

    /**
     * resize element with size delta and move its position back by the same
     * amounts
     *
     * @param deltaLS width delta
     * @param deltaTE height delta
     * @return whether action triggered
     */
    public boolean resizeByOffset(int deltaLS, int deltaTE) {
        boolean adjusted = false;
        if (adjustable) {
            width += deltaLS;
            height += deltaTE;
            // Grows toward the top-left: position moves back by the delta while the right and
            // bottom edges stay. Example: position (100, 100), width 200, deltaLS 30 gives
            // position (70, 100), width 230, right still at 300.
            position.offset(-deltaLS, -deltaTE);
            boundary.set(position.x, position.y, width + position.x, height + position.y);
            adjusted = deltaLS != 0 || deltaTE != 0;
        }
        return adjusted;
    }

    /**
     * Resizes with {@link #resizeByOffset(int, int)}
     *
     * @param base width delta
     * @return ratio of new to old width
     */
    public float computeWidthScale(int base) {
        int originalWidth = width;
        // Example: width 200 and base 50 give 250 / 200 = 1.25. It is 1 when the patch is not
        // adjustable or base is 0; a starting width of 0 with a non-zero delta gives an infinite
        // ratio.
        return resizeByOffset(base, 0) ? 1.f * width / originalWidth : 1.f;
    }

    /**
     * Resizes with {@link #resizeByOffset(int, int)}
     *
     * @param base height delta
     * @return ratio of new to old height
     */
    public float computeHeightScale(int base) {
        int originalHeight = height;
        return resizeByOffset(0, base) ? 1.f * height / originalHeight : 1.f;
    }

    public float computeScaledWidth(int base) {
        int originalWidth = width;
        // Same ratio as computeWidthScale, but through resizeBy, so the left edge stays and the
        // right edge moves.
        return resizeBy(base, 0) ? 1.f * width / originalWidth : 1.f;
    }

    public float computeScaledHeight(int base) {
        int originalHeight = height;
        return resizeBy(0, base) ? 1.f * height / originalHeight : 1.f;
    }

    public void moveBy(int x, int y) {
        // Relative move. Example: position (10, 20) moved by (5, -5) ends at (15, 15) with the
        // size unchanged.
        moveTo(position.x + x, position.y + y);
    }

    public void moveTo(int x, int y) {
        position.set(x, y);

        // offsetTo keeps the boundary's width and height while it follows position.
        boundary.offsetTo(position.x, position.y);
    }

    /**
     * Set whether or not patch is dirty and awaiting redraw on canvas
     *
     * @param dirty true if needs redraw
     */
    public void setDrawing(boolean dirty) {
        drawing = dirty;
    }

    /**
     * Set whether or not patch drawer should run it's draw process
     *
     * @param needsRedraw true if needs redraw
     */
    public void setNeedsRedraw(boolean needsRedraw) {
        this.needsRedraw = needsRedraw;
    }

    public VisualPatch setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /**
     * Places the patch relative to a base patch when its layout state asks for it
     *
     * @param base base patch to be layout against
     * @param ls   in left-right order
     */
    public void layoutRelativeTo(@Nullable VisualPatch base, boolean ls) {
        // Other layout states leave the patch where it is. Without a base patch the position is
        // fixedX, fixedY.
        if (getLayoutState() == LAYOUT_AFTER_WIDTH) {
            if (base == null) {
                position.x = getFixedX();
                position.y = getFixedY();
            } else {
                final int anchor = getAnchor();
                // With ls true, x follows the base; with ls false, x centers the patch in the
                // reference width. Example: baseWidth 400 and width 100 give x = 150.
                if (anchor == ALIGN_START) {
                    position.x = ls ? base.position.x + getOffsetX() : (getBaseWidth() - width) / 2;
                    position.y = base.position.y + getOffsetY();
                } else if (anchor == ALIGN_CENTER) {
                    position.x = ls ? base.position.x + base.getWidth() + getOffsetX() : (getBaseWidth() - width) / 2;
                    position.y = base.position.y + getOffsetY();
                } else if (anchor == LAYOUT_AFTER_HEIGHT) {
                    position.x = ls ? base.position.x + getOffsetX() : (getBaseWidth() - width) / 2;
                    position.y = base.position.y + base.getHeight() + getOffsetY();
                } else if (anchor == LAYOUT_AFTER_BOTH) {
                    // Example: base at (20, 30) with size 100 by 80, offsetX 5 and offsetY 0 give
                    // (125, 110).
                    position.x = ls ? base.position.x + base.getWidth() + getOffsetX() : (getBaseWidth() - width) / 2;
                    position.y = base.position.y + base.getHeight() + getOffsetY();
                } else if (anchor == LAYOUT_END_CORNER) {
                    // With ls false and fixedX UNSET, the patch is right-aligned with its own
                    // spacing. Example: baseWidth 400, spacingX 10, width 100 give x = 290; y
                    // always follows the base's bottom, spacing and fixedY.
                    position.x = ls
                            ? base.boundary.right + base.getSpacingX() + getFixedX()
                            : (getFixedX() != UNSET ? getFixedX() : (getBaseWidth() - getSpacingX() - getWidth()));
                    position.y = base.boundary.bottom + base.getSpacingY() + getFixedY();
                }
            }
            // Runs for any anchor, so with an unknown anchor it only syncs boundary to the current
            // position and size.
            setBounds(position.x, position.y, position.x + getWidth(), position.y + getHeight());
        }
    }

    protected void setCachedBitmapRef(WeakReference<Bitmap> cachedBitmapRef) {
        this.cachedBitmapRef = cachedBitmapRef;
    }

    protected void setBounds(int l, int t, int r, int b) {
        // The boundary is the source of truth here; position and size are then derived from it.
        boundary.set(l, t, r, b);
        if (position.x != l || position.y != t) {
            position.set(l, t);
        }
        if (width != boundary.width() || height != boundary.height()) {
            width = boundary.width();
            height = boundary.height();
        }
    }

    public void mapBoundsToRect(@NonNull Rect base, float scale, @NonNull Rect out) {
        // Scales the boundary and shifts it by base's origin, truncating toward zero. Example:
        // base origin (0, 100), scale 0.5, boundary (10, 20, 110, 70) gives (5, 110, 55, 135).
        out.set(base.left + (int) (boundary.left * scale),
                base.top + (int) (boundary.top * scale),
                base.left + (int) (boundary.right * scale),
                base.top + (int) (boundary.bottom * scale));
    }

    public Rect mapBounds(@NonNull Rect base, float scale) {
        // Returns the shared tempRect; copy it before the next call overwrites it.
        mapBoundsToRect(base, scale, tempRect);
        return tempRect;
    }

    /**
     * Set swipe bounds directly
     * @param bounds        swipe bounds
     * @param displayRect   target display rect
     * @param scaleFactor scale factor on display
     */
    public void setBoundsScaled(@NonNull Rect bounds, @NonNull Rect displayRect, float scaleFactor) {
        // Inverse of mapBoundsToRect: subtract the display origin, then divide by the scale.
        // Example: (5, 110, 55, 135) with origin (0, 100) and scale 0.5 gives (10, 20, 110, 70). A
        // scale of 0 gives extreme int values, not an exception.
        setBounds((int) ((bounds.left - displayRect.left) / scaleFactor),
                (int) ((bounds.top - displayRect.top) / scaleFactor),
                (int) ((bounds.right - displayRect.left) / scaleFactor),
                (int) ((bounds.bottom - displayRect.top) / scaleFactor));
    }

    /**
     * Map scroll bounds by scale factor on display
     * @param bounds        swipe bounds
     * @param displayRect   target display rect
     * @param scaleFactor scale factor on display
     * @param out           mapped output bounds
     */
    public void mapRectScaled(@NonNull Rect bounds, @NonNull Rect displayRect, float scaleFactor, @NonNull Rect out) {
        // Same math as setBoundsScaled, but the result goes only into out and the patch is not
        // changed.
        out.set((int) ((bounds.left - displayRect.left) / scaleFactor),
                (int) ((bounds.top - displayRect.top) / scaleFactor),
                (int) ((bounds.right - displayRect.left) / scaleFactor),
                (int) ((bounds.bottom - displayRect.top) / scaleFactor));
    }

    public VisualPatch addChild(@NonNull PatchDrawable child) {
        // Appended under the lock; duplicates are allowed, and children are drawn in insertion
        // order after the background layer.
        synchronized (children) {
            children.add(child);
        }
        return this;
    }

    public PatchDrawable getBaseLayer() {
        return baseLayer;
    }

    /**
     * @param base rect to test
     * @return whether the base rect of this patch contains the given rect
     */
    public boolean containsRect(@NonNull Rect base) {
        // Tests against baseRect, the construction-time snapshot, not the current boundary.
        return baseRect.contains(base);
    }

    public int getHorizontalDistanceTo(@NonNull VisualPatch patch) {
        // Distance between the two centers on one axis. Example: centers at x 60 and x 210 give
        // 150.
        return Math.abs(getCenter().x - patch.getCenter().x);
    }

    public int getVerticalDistanceTo(@NonNull VisualPatch patch) {
        return Math.abs(getCenter().y - patch.getCenter().y);
    }

    public VisualPatch setIndex(int index) {
        this.index = index;
        return this;
    }

    public void applyRotation(boolean reset, MatrixController.Viewport scale, MatrixController.Viewport move) {
        // Each matrix is rotated around the offset of its own viewport.
        applyRotation(reset, scale, scaleMatrix);
        applyRotation(reset, move, moveMatrix);
    }

    /**
     * Rotates the matrix around the viewport's point
     *
     * @param reset not used by the rotation
     * @param mirror viewport giving the rotation point
     * @param matrix target matrix
     */
    private void applyRotation(boolean reset, MatrixController.Viewport mirror, Matrix matrix) {
        // The current angle comes from MatrixMath.getRotation. Anything under one degree in
        // magnitude is treated as no rotation, and the matrix turns 90 degrees around the pivot.
        float originalAngle = MatrixMath.getRotation(matrix);
        if (Math.abs(originalAngle) < 1f) {
            // no rotation yet
            matrix.postRotate(90, mirror.getOffsetX(), mirror.getOffsetY());
        } else {
            float angle = MatrixMath.getRotationDelta(originalAngle);
            if (Math.abs(angle - 2) < 0) {
                angle = 90;
            } else if (!(angle > 0)) {
                angle += 90;
            }
            // Anything still below 1 falls back to a 90-degree turn. Example: -95 plus 90 gives
            // -5, so 90 is used.
            if (angle < 1) {
                angle = 90;
            }
            matrix.postRotate(angle, mirror.getOffsetX(), mirror.getOffsetY());
        }
    }

    public void resetScaleMatrix() {
        // Clears all accumulated rotations, so the next applyRotation starts from the no-rotation
        // branch.
        scaleMatrix.reset();
    }

    public void resetMoveMatrix() {
        moveMatrix.reset();
    }

    public void draw(@NonNull Canvas canvas, Rect paint, float scale) {
        // The background goes first so children paint over it; front and back border layers are
        // not drawn here.
        baseLayer.drawInto(canvas, paint, scale);
        synchronized (children) {
            for (PatchDrawable child : children) {
                child.drawInto(canvas, paint, scale);
            }
        }
    }

    public void setBackLayerVisible(boolean visible) {
        if (backLayer != null) {
            // No effect when no back layer is set; the second argument asks the drawable to
            // restart its animation.
            backLayer.setVisible(visible, true);
        }
    }

    /**
     * Recycle a Bitmap instance unless it is the cached bitmap
     *
     * @param bitmap bitmap to be recycled
     * @return true if successfully recycled
     */
    protected final boolean recycleBitmapIfUnused(Bitmap bitmap) {
        // Compares identity with the cached bitmap, and recycles only when
        // BitmapHelper.isAvailable accepts the bitmap; returns false in every other case.
        final boolean refedByView = cachedBitmapRef != null && bitmap == cachedBitmapRef.get();
        if (BitmapHelper.isAvailable(bitmap) && !refedByView) {
            bitmap.recycle();
            return true;
        }
        return false;
    }

    /**
     * Load bitmap content from assets or local file<br/>
     * call from a background thread for large bitmap loads..
     *
     * @param context android context
     */
    public void loadBitmapDefault(Context context) {
        // Does not reload when a drawable is already present.
        loadBitmap(context, false);
    }

    /**
     * Load bitmap content from assets or local file<br/>
     * call from a background thread for large bitmap loads..
     *
     * @param context android context
     * @param reset   whether force reload bitmap
     */
    public void loadBitmap(Context context, boolean reset) {
        Debug.b(LOG_TAG, "当前线程： " + Thread.currentThread().getName());
        // With an existing drawable and reset false, nothing happens; an empty or null filePath
        // also does nothing.
        if (drawable == null || reset) {
            if (!TextUtils.isEmpty(filePath)) {
                // A path that starts with the separator, such as /x/y.png, is read as a file; any
                // other path is opened from the app's assets.
                final boolean isAsset = !filePath.startsWith(File.separator);
                Bitmap source = null;
                if (isAsset) {
                    try {
                        // On OutOfMemoryError the decode is retried with ARGB_4444, which uses 2
                        // bytes per pixel instead of 4. Other errors are only passed to Debug,
                        // leaving source null and the drawable unchanged.
                        source = BitmapFactory.decodeStream(context.getAssets().open(filePath));
                    } catch (OutOfMemoryError outOfMemoryError) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                        try {
                            source = BitmapFactory.decodeStream(context.getAssets().open(filePath), null, options);
                        } catch (Throwable e) {
                            Debug.b(LOG_TAG, e);
                        }
                    } catch (Throwable e) {
                        Debug.b(LOG_TAG, e);
                    }
                } else {
                    File img = new File(filePath);
                    // A missing file leaves source null, so the current drawable stays.
                    if (img.exists()) {
                        try {
                            // The reference width and height are passed to BitmapHelper.loadBitmap
                            // with each config. A second failure returns at once; a non-memory
                            // error on the first attempt is not caught here.
                            source = BitmapHelper.loadBitmap(filePath, Bitmap.Config.ARGB_8888,
                                    getBaseWidth(), getBaseHeight());
                        } catch (OutOfMemoryError e) {
                            // If the operator on bitmap fails, try using less memory config
                            try {
                                source = BitmapHelper.loadBitmap(filePath, Bitmap.Config.ARGB_4444,
                                        getBaseWidth(), getBaseHeight());
                            } catch (Throwable oom) {
                                // give up when decoding fails again
                                return;
                            }
                        }
                    }
                }
                if (source != null) {
                    // Replaces the drawable field with the new bitmap. A selected patch gets a
                    // drawable that repeats in both axes.
                    drawable = new BitmapDrawable(context.getResources(), source);
                    if (isSelected()) {
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    }
                }
            }
        }
    }

    public void loadNativeBitmap(@NonNull Context context) {
        Debug.b(LOG_TAG, "当前线程： " + Thread.currentThread().getName());
        // Loads only while no drawable exists, with no reset option and no asset branch.
        if (drawable == null) {
            if (!TextUtils.isEmpty(filePath)) {
                File img = new File(filePath);
                Bitmap source = null;
                if (img.exists()) {
                    // The longer side of the reference area is passed as the size value, and the
                    // Bitmap is taken from the native object before that object is recycled.
                    NativeBitmap nativeBitmap = MteImageLoader.loadImageFromFileToNativeBitmap(filePath, Math.max(getBaseWidth(), getBaseHeight()), true, false);
                    source = nativeBitmap.getImage();
                    nativeBitmap.recycle();
                }
                if (source != null) {
                    drawable = new BitmapDrawable(context.getResources(), source);
                    if (isSelected()) {
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    }
                }
            }
        }
    }

    /**
     * pre-calculate coordinate on scaled patch
     *
     * @param base  displayed bounds
     * @param scale scale on base rect
     * @param x     base x
     * @param y     base y
     * @return mapped point
     */
    public PointF mapPoint(float x, float y, @NonNull Rect base, float scale) {
        // Uses its own Rect, so a result returned earlier by mapBounds is not overwritten.
        Rect map = new Rect();
        mapBoundsToRect(base, scale, map);
        // Example: mapped top-left (5, 110) with x 4, y 6 and scale 0.5 gives (7, 113).
        return new PointF(map.left + x * scale, map.top + y * scale);
    }

    @Override
    public String toString() {
        // Shows only the size fields and the boundary, which can differ after setWidth or
        // setHeight.
        return "VisualPatch size(" + width + ", " + height + ") boundary(" + boundary.toString() + ")";
    }
}
