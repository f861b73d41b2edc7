/*
 * Builds a PatchedWorld from the PuzzleInfo.xml asset under rootDir. parse buffers the stream and
 * walks the root puzzle element with a pull parser. It creates the world from width and height,
 * applies background settings to its base patch, and hands each pieces section to a parser that
 * builds image, photo or boundary patches and adds them to the shared puzzle field. Every element
 * handler consumes its element through the matching end tag, so the calling loop resumes at the
 * next sibling. rootDir and mode must be set before loading, and height must come before the
 * background and pieces elements, which dereference puzzle.
 */
package com.norsato.puzzle.patchedworld.poster;

import android.content.res.AssetManager;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Xml;

import com.norsato.puzzle.patchedworld.BoundaryPatch;
import com.norsato.puzzle.patchedworld.DefaultLayerDrawer;
import com.norsato.puzzle.patchedworld.ImagePatch;
import com.norsato.puzzle.patchedworld.ImagePatchDrawable;
import com.norsato.puzzle.patchedworld.LayerPolicy;
import com.norsato.puzzle.patchedworld.PatchedWorld;
import com.norsato.puzzle.patchedworld.PosterPhotoPatch;
import com.norsato.puzzle.patchedworld.codingUtil.XmlAttributeReader;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PosterEntity {

    private static final String CONTENT_MODE_ATTR = "contentMode";
    private static final String PHOTO_INDEX_ATTR = "photoIndex";
    private static final String PATCH_INDEX_ATTR = "patchIndex";
    private static final String PHOTO_PUZZLE_ELEMENT = "photoPuzzle";
    private static final String BACKGROUND_IMAGE_INNER_FRAME_ATTR = "backgroundImageInnerFrame";
    private static final String FRAME_RECT_ARRAY_ATTR = "frameRectArray";
    private static final String FRAME_RECT_ATTR = "frameRect";
    private static final String THUMBNAIL_FILE_NAME = "thumbnail.png";
    private static final String THUMBNAIL_PRESS_FILE_NAME = "thumbnail_press.png";
    /**
     * When mode equals this value, photo patches are locked in place and made non-adjustable; any
     * other mode leaves them movable but hidden, dirty and rounded.
     */
    public static final int PHOTO_PUZZLE_MODE = 1009;
    private static final String LOG_TAG = "PosterEntity";
    private static final String PUZZLE_ELEMENT = "puzzle";
    private static final String WIDTH_ATTR = "width";
    private static final String HEIGHT_ATTR = "height";
    private static final String BACKGROUND_COLOR_ATTR = "backgroundColor";
    private static final String BACKGROUND_IMAGE_PATH_ATTR = "backgroundImagePath";
    private static final String BACKGROUND_TYPE_ATTR = "backgroundType";
    private static final String PHOTO_PUZZLE_PIECES_ELEMENT = "photoPuzzlePieces";
    private static final String BOUNDARY_PIECES_ELEMENT = "boundaryPieces";
    private static final String BOUNDARY_PIECE_ELEMENT = "boundaryPiece";
    private static final String IMAGE_PUZZLE_PIECES_ELEMENT = "imagePuzzlePieces";
    private static final String IMAGE_PUZZLE_ELEMENT = "imagePuzzle";
    private static final String TYPE_ATTR = "type";
    private static final String IMAGE_PATH_ATTR = "imagePath";
    private static final String WEATHER_COLOR_ATTR = "weatherColor";
    private static final String USE_RELATIVE_POSITION_ATTR = "useRelativePosition";
    private static final String PHOTO_ANCHOR_INDEX_ATTR = "photoAnchorIndex";
    private static final String ANCHOR_TYPE_ATTR = "anchorType";
    private static final String RELATIVE_POSITION_ATTR = "relativePosition";
    private static final String LAYER_POLICY_ATTR = "layerPolicy";
    private static final String BORDER_HAS_NEIGHBORS_ATTR = "borderHasNeighbors";
    private static final String TRANSLATE_DIRECTION_ATTR = "translateDirection";
    private static final String PATCHES_DIVIDED_BY_ATTR = "patchesDividedBy";
    private static final String PATCHES_PAIRED_ATTR = "patchesPaired";
    private static final String PATCHES_PAIRED_NEGATIVE_ATTR = "patchesPairedNegative";
    private static final String PATCHES_PAIRED_POSITIVE_ATTR = "patchesPairedPositive";

    /**
     * Set by parse when height is read, or by width under the builder-state check. The background
     * and piece handlers read its size and add patches to it, so while it is still null they throw
     * NullPointerException, which parse catches and logs.
     */
    private PatchedWorld puzzle;
    /**
     * Directory inside the app assets; PuzzleInfo.xml, the thumbnails and every relative image
     * path in the XML are resolved against it with File.separator.
     */
    private String rootDir;
    private String name;
    /**
     * Read only in parsePhotoPatch to choose the photo patch flags, so it must be set before
     * loadFromAssets.
     */
    private int mode;
    private boolean editable;

    public void setRootDir(String dir) {
        rootDir = dir;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PatchedWorld getPuzzle() {
        return puzzle;
    }

    /**
     * Appends the file name to rootDir; with no root set, StringBuilder appends the text null,
     * giving null/thumbnail_press.png.
     */
    public String getThumbnailPressPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootDir()).append(File.separator).append(THUMBNAIL_PRESS_FILE_NAME);
        return builder.toString();
    }

    public String getThumbnailPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootDir()).append(File.separator).append(THUMBNAIL_FILE_NAME);
        return builder.toString();
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Opens rootDir/PuzzleInfo.xml through the application's AssetManager and parses it. A missing
     * asset or any parse error is only logged, so callers must check getPuzzle for null or a
     * partly filled world.
     */
    public void loadFromAssets() {
        AssetManager manager = BaseApplication.getApplication().getAssets();
        try {
            InputStream inputStream = manager.open(getRootDir() + File.separator + "PuzzleInfo.xml");
            parse(inputStream);
        } catch (Exception e) {
            Debug.d("kjw", "loadPatchWorld error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Walks a photoPuzzlePieces element, turning each photoPuzzle child into a PosterPhotoPatch
     * and adding it to puzzle in document order; other children are skipped whole.
     */
    private void parsePhotoPuzzlePieces(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser == null) {
            Debug.d(LOG_TAG, "failed to readPhotoMask:parser is null!");
            return;
        }

        parser.require(XmlPullParser.START_TAG, null, PHOTO_PUZZLE_PIECES_ELEMENT);
        // The loop stops at the first END_TAG it sees. Child handlers consume their own end tags,
        // so that one belongs to this section, and text events are passed over by the START_TAG
        // check.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals(PHOTO_PUZZLE_ELEMENT)) {
                //读取单张图片遮罩
                PosterPhotoPatch patch = parsePhotoPatch(parser);
                if (patch != null) {
                    puzzle.addPatch(patch);
                }
            } else {
                XmlAttributeReader.skipSubTree(parser);
            }
        }

        // Throws if the loop stopped on some other element's end tag, keeping the caller's
        // position in step with the document.
        parser.require(XmlPullParser.END_TAG, null, PHOTO_PUZZLE_PIECES_ELEMENT);
    }


    /**
     * Builds one enabled, visible, selectable BoundaryPatch sized to the world from a
     * boundaryPiece element. Each known child sets one builder property, and a later child of the
     * same kind overwrites the earlier value.
     */
    private BoundaryPatch parseBoundaryPatch(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser == null) {
            Debug.d(LOG_TAG, "failed to parse BoundaryPatch: parser is null!");
            return null;
        }

        BoundaryPatch.Builder builder = new BoundaryPatch.Builder(
                puzzle.getWidth(), puzzle.getHeight());
        builder.setEnabled(true)
                .setVisible(true)
                .setSelectable(true);

        parser.require(XmlPullParser.START_TAG, null, BOUNDARY_PIECE_ELEMENT);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals(FRAME_RECT_ATTR)) {
                // Position and size come from the parsed rectangle, whose right and bottom already
                // include width and height.
                Rect rect = parseFrameRect(parser, FRAME_RECT_ATTR);
                if (rect != null) {
                    builder.setPosition(rect.left, rect.top)
                            .setWidth(rect.width())
                            .setHeight(rect.height());
                }
            } else if (name.equals(PATCH_INDEX_ATTR)) {
                int index = XmlAttributeReader.readInt(parser, PATCH_INDEX_ATTR);
                Debug.b(LOG_TAG, "patchIndex: " + index);
                builder.setIndex(index);
            } else if (name.equals(TRANSLATE_DIRECTION_ATTR)) {
                int mode = XmlAttributeReader.readInt(parser, TRANSLATE_DIRECTION_ATTR);
                Debug.b(LOG_TAG, "translateDirection: " + mode);
                builder.setMode(mode);
            } else if (name.equals(PATCHES_DIVIDED_BY_ATTR)) {
                // The array is passed on even when the element had no text and parseIntArray
                // returned null.
                int[] array = parseIntArray(parser, PATCHES_DIVIDED_BY_ATTR);
                builder.setBoundaryIds(array);
            } else if (name.equals(PATCHES_PAIRED_NEGATIVE_ATTR)) {
                int[] array = parseIntArray(parser, PATCHES_PAIRED_NEGATIVE_ATTR);
                // Only non-empty arrays replace the start offsets; patchesPaired below writes the
                // same offsets, so whichever element comes last wins.
                if (array != null && array.length >= 1) {
                    builder.setStartOffsets(array);
                }
            } else if (name.equals(PATCHES_PAIRED_POSITIVE_ATTR)) {
                int[] array = parseIntArray(parser, PATCHES_PAIRED_POSITIVE_ATTR);
                if (array != null && array.length >= 1) {
                    builder.setEndOffsets(array);
                }
            } else if (name.equals(PATCHES_PAIRED_ATTR)) {
                // Exactly two values are required: text 3,5 gives start offsets {3} and end
                // offsets {5}; any other count is ignored.
                int[] array = parseIntArray(parser, PATCHES_PAIRED_ATTR);
                if (array != null && array.length == 2) {
                    builder.setStartOffsets(new int[]{array[0]});
                    builder.setEndOffsets(new int[]{array[1]});
                }
            } else {
                XmlAttributeReader.skipSubTree(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, BOUNDARY_PIECE_ELEMENT);

        return builder.build();
    }

    /**
     * Splits the element text on commas and truncates each float piece toward zero, so 1.9,-2.7
     * gives {1, -2}. Returns null when the parser or text is missing, and a non-numeric piece
     * throws NumberFormatException to the caller.
     */
    @Nullable
    private int[] parseIntArray(XmlPullParser parser, String arrayName) {
        if (parser == null) {
            return null;
        }

        String content = XmlAttributeReader.readText(parser, arrayName);
        if (content == null) {
            return null;
        }

        String[] result = content.split(",");
        int[] destination = new int[result.length];
        for (int i = 0; i < result.length; i++) {
            destination[i] = (int) Float.parseFloat(result[i]);
        }

        return destination;
    }

    /**
     * Builds an ImagePatch sized to the world from an imagePuzzle element, starting from FIT_XY
     * scaling and enabled. Each recognised child sets one builder property, and later ones
     * override earlier ones.
     */
    private ImagePatch parseImagePatch(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser == null) {
            Debug.d(LOG_TAG, "failed to parseImagePatch:parser is null!");
            return null;
        }

        ImagePatch.Builder builder = new ImagePatch.Builder(
                puzzle.getWidth(), puzzle.getHeight());
        builder.setScaleType(ImagePatch.ScaleType.FIT_XY).setEnabled(true);

        parser.require(XmlPullParser.START_TAG, null, IMAGE_PUZZLE_ELEMENT);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals(TYPE_ATTR)) {
                int type = XmlAttributeReader.readInt(parser, TYPE_ATTR);

                builder.setImageType(ImagePatch.ImageType.enumOf(type));
            } else if (name.equals(IMAGE_PATH_ATTR)) {
                String imagePath = XmlAttributeReader.readText(parser, IMAGE_PATH_ATTR);
                if (imagePath != null) {
                    // Relative paths are resolved under rootDir, so bg/a.png with root posters/p1
                    // becomes posters/p1/bg/a.png; missing text leaves the path unset.
                    String absPath = getRootDir() + File.separator + imagePath;
                    builder.setImagePath(absPath);
                }
            } else if (name.equals(WEATHER_COLOR_ATTR)) {
                // The child is read as a color value and passed on as the overlay type.
                int type = XmlAttributeReader.readColor(parser, WEATHER_COLOR_ATTR);
                builder.setOverlayType(type);
            } else if (name.equals(FRAME_RECT_ARRAY_ATTR)) {
                // Only the first frameRect inside the array is used.
                Rect rect = parseFrameRectArray(parser, FRAME_RECT_ARRAY_ATTR);
                if (rect != null) {
                    builder.setPosition(rect.left, rect.top)
                            .setWidth(rect.width())
                            .setHeight(rect.height());
                }
            } else if (name.equals(USE_RELATIVE_POSITION_ATTR)) {
                boolean useRelativePosition = XmlAttributeReader.readBoolean(parser,
                        USE_RELATIVE_POSITION_ATTR);
                builder.setUseRelativePosition(useRelativePosition ? 1 : 0);
            } else if (name.equals(RELATIVE_POSITION_ATTR)) {
                int[] relativeArray = parseIntArray(parser, RELATIVE_POSITION_ATTR);
                // At least four values are needed: text 10,20,300,400 sets offsets 10 and 20,
                // width 300 and height 400, replacing any size set by an earlier frameRectArray.
                // Extra values are ignored, and shorter arrays change nothing.
                if (relativeArray != null && relativeArray.length >= 4) {
                    Debug.b(LOG_TAG, "relativeLeft: " + relativeArray[0] + " ," +
                            relativeArray[1]);
                    builder.setOffsetX(relativeArray[0]);
                    builder.setOffsetY(relativeArray[1]);

                    builder.setWidth(relativeArray[2]);
                    builder.setHeight(relativeArray[3]);
                }
            } else if (name.equals(PHOTO_ANCHOR_INDEX_ATTR)) {
                // The default -1, like an explicit -1, marks the patch as lowered. The value is
                // stored as the clip mode, which picks the anchor photo, either way.
                int anchor = XmlAttributeReader.readIntOrDefault(parser, PHOTO_ANCHOR_INDEX_ATTR,
                        -1);
                if (anchor == -1) {
                    builder.setLowered(true);
                }
                builder.setClipMode(anchor);
            } else if (name.equals(ANCHOR_TYPE_ATTR)) {
                int anchor = XmlAttributeReader.readInt(parser, ANCHOR_TYPE_ATTR);
                builder.setAnchor(anchor);
            } else if (name.equals(LAYER_POLICY_ATTR)) {
                int policy = XmlAttributeReader.readInt(parser, LAYER_POLICY_ATTR);
                builder.setLayerPolicy(LayerPolicy.enumOf(policy));
                Debug.b(LOG_TAG, "layerPolicy: " + policy);
            } else {
                XmlAttributeReader.skipSubTree(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, IMAGE_PUZZLE_ELEMENT);

        return builder.build();
    }

    /**
     * Builds a PosterPhotoPatch sized to the world from a photoPuzzle element, defaulting to
     * CENTER_CROP and enabled. It then applies mode-dependent flags and attaches the patch's
     * drawable.
     */
    private PosterPhotoPatch parsePhotoPatch(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser == null) {
            Debug.d(LOG_TAG, "failed to parsePhotoPatch:parser is null!");
            return null;
        }

        PosterPhotoPatch.PosterPhotoPatchBuilder builder =
                new PosterPhotoPatch.PosterPhotoPatchBuilder(puzzle.getWidth(), puzzle.getHeight());
        builder.setScaleType(ImagePatch.ScaleType.CENTER_CROP).setEnabled(true);

        parser.require(XmlPullParser.START_TAG, null, PHOTO_PUZZLE_ELEMENT);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if (name.equals(FRAME_RECT_ARRAY_ATTR)) {
                Rect rect = parseFrameRectArray(parser, FRAME_RECT_ARRAY_ATTR);
                if (rect != null) {
                    builder.setPosition(rect.left, rect.top)
                            .setWidth(rect.width())
                            .setHeight(rect.height());
                }
            } else if (name.equals(CONTENT_MODE_ATTR)) {
                // Codes 1 to 4 pick CENTER_INSIDE, CENTER_CROP, MATCH_WIDTH and SCALE_SQUARE; any
                // other code keeps the current scale type.
                int contentMode = XmlAttributeReader.readInt(parser, CONTENT_MODE_ATTR);
                if (contentMode == 1) {
                    builder.setScaleType(ImagePatch.ScaleType.CENTER_INSIDE);
                } else if (contentMode == 2) {
                    builder.setScaleType(ImagePatch.ScaleType.CENTER_CROP);
                } else if (contentMode == 3) {
                    builder.setScaleType(ImagePatch.ScaleType.MATCH_WIDTH);
                } else if (contentMode == 4) {
                    builder.setScaleType(ImagePatch.ScaleType.SCALE_SQUARE);
                }
            } else if (name.equals(PHOTO_INDEX_ATTR)) {
                // The same photo index is used as both the frame and the type id.
                int photoIndex = XmlAttributeReader.readInt(parser, PHOTO_INDEX_ATTR);
                Debug.b(LOG_TAG, "photoIndex: " + photoIndex);
                builder.setFrame(photoIndex);
                builder.setTypeId(photoIndex);
            } else if (name.equals(BORDER_HAS_NEIGHBORS_ATTR)) {
                // The first four entries are read as left, top, right and bottom, each true only
                // when exactly 1, so 1,0,0,1 sets left and bottom. The array must hold at least
                // four values.
                int[] borders = parseIntArray(parser, BORDER_HAS_NEIGHBORS_ATTR);
                if (borders != null) {
                    boolean left = borders[0] == 1;
                    boolean top = borders[1] == 1;
                    boolean right = borders[2] == 1;
                    boolean bottom = borders[3] == 1;

                    Debug.b(LOG_TAG, "borderHasNeighbors: " + left + "; " + top + " ;" + right +
                            " ;" + bottom);

                    builder.setFlipFlags(left, top, right, bottom);
                }
            } else {
                XmlAttributeReader.skipSubTree(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, PHOTO_PUZZLE_ELEMENT);

        if (builder != null) {
            // Both branches freeze the patch and mark it edited. Photo-puzzle mode also locks the
            // position and turns off adjustment; every other mode leaves the position unlocked but
            // marks the patch dirty, invisible, hidden and rounded.
            if (mode == PHOTO_PUZZLE_MODE) {
                builder.setFrozen(true).setEdited(true).setLockedPosition(true);
                builder.setAdjustable(false);
            } else {
                builder.setFrozen(true).setEdited(true).setLockedPosition(false);
                builder.setDirty(true);
                builder.setVisible(false);
                builder.setHidden(true);
                builder.setRounded(true);
            }
        }
        PosterPhotoPatch patch = builder != null ? builder.build() : null;

        // Every built patch gets a drawable child. Only patches reporting adjustable get a
        // DefaultLayerDrawer listener with a fixed color, and the photo-puzzle branch has set
        // adjustable to false.
        if (patch != null) {
            patch.addChild(new ImagePatchDrawable(patch));
            if (patch.isAdjustable()) {
                DefaultLayerDrawer defaultDrawer = new DefaultLayerDrawer();
                defaultDrawer.setColor(-304762);
                patch.setListener(defaultDrawer);
            }
        }

        return patch;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getRootDir() {
        return rootDir;
    }

    /**
     * Reads element text in nested-brace form and returns an x, y, width, height rectangle. For
     * example, {{10, 20}, {300, 400}} loses its outer braces, inner braces and spaces to become
     * 10,20,300,400, giving left 10, top 20, right 310 and bottom 420. A missing parser or text
     * yields an all-zero Rect, not null.
     */
    private Rect parseFrameRect(XmlPullParser parser, String name) {
        Rect rect = new Rect();

        if (parser == null) {
            return rect;
        }

        String content = XmlAttributeReader.readText(parser, name);
        if (content == null) {
            return rect;
        }

        // Dropping the first and last characters relies on the text being wrapped in one outer
        // pair of delimiters.
        content = content.substring(1, content.length() - 1);
        content = content.replace("{", "");
        content = content.replace("}", "");
        content = content.replace(" ", "");
        String[] result = content.split(",");

        int left = (int) Float.parseFloat(result[0]);
        int top = (int) Float.parseFloat(result[1]);
        // Right and bottom add the float extent to the already truncated origin, so left 10.5 and
        // width 2.7 give left 10 and right 12.
        int right = (int) (left + Float.parseFloat(result[2]));
        int bottom = (int) (top + Float.parseFloat(result[3]));

        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;

        return rect;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Reads the stream line by line into one string, joining lines with no separator, then pulls
     * through the root puzzle element. The stream is closed in finally, and a close failure is the
     * only IOException that reaches the caller.
     */
    protected void parse(InputStream stream) throws IOException {
        if (stream == null) {
            return;
        }

        try {
            XmlPullParser mParser = Xml.newPullParser();

            BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sBuilder = new StringBuilder();
            String line;
            while ((line = mBufferedReader.readLine()) != null) {
                sBuilder.append(line);
            }
            StringReader mStringReader = new StringReader(sBuilder.toString());

            // With namespace processing off, element names are matched exactly as written, prefix
            // included.
            mParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            mParser.setInput(mStringReader);
            // nextTag skips the prolog and whitespace to the root start tag, which must be puzzle
            // or require throws.
            mParser.nextTag();

            mParser.require(XmlPullParser.START_TAG, null, PUZZLE_ELEMENT);
            PatchedWorld.Builder builder = new PatchedWorld.Builder();
            builder.setState(0);
            while (mParser.next() != XmlPullParser.END_TAG) {
                if (mParser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                String name = mParser.getName();

                if (name.equals(WIDTH_ATTR)) {
                    builder.setWidth(XmlAttributeReader.readInt(mParser, WIDTH_ATTR));
                    // Width builds the world only when the builder's state reads 3. The height
                    // element always builds it, so height must come before any background or
                    // pieces element.
                    if (builder.getState() == 3) {
                        puzzle = builder.build();
                    }
                } else if (name.equals(HEIGHT_ATTR)) {
                    puzzle = builder.setHeight(XmlAttributeReader.readInt(mParser, HEIGHT_ATTR)).build();
                } else if (name.equals(BACKGROUND_COLOR_ATTR)) {
                    // Background color sets base patch index 0 and stores the color through
                    // setOrder. backgroundImagePath and backgroundType set the index again, so the
                    // last of these elements decides it.
                    puzzle.getBasePatch().setIndex(0).setOrder(
                            XmlAttributeReader.readColor(mParser, BACKGROUND_COLOR_ATTR));
                } else if (name.equals(BACKGROUND_IMAGE_PATH_ATTR)) {
                    String bgPath = XmlAttributeReader.readText(mParser, BACKGROUND_IMAGE_PATH_ATTR);
                    // An empty or missing path leaves the base patch untouched.
                    if (!TextUtils.isEmpty(bgPath)) {
                        String absPath = getRootDir() + File.separator + bgPath;
                        puzzle.getBasePatch().setFilePath(absPath).setIndex(1);
                    }
                } else if (name.equals(IMAGE_PUZZLE_PIECES_ELEMENT)) {
                    parseImagePuzzlePieces(mParser);
                } else if (name.equals(BACKGROUND_TYPE_ATTR)) {
                    puzzle.getBasePatch().setIndex(
                            XmlAttributeReader.readInt(mParser, BACKGROUND_TYPE_ATTR));
                } else if (name.equals(PHOTO_PUZZLE_PIECES_ELEMENT)) {
                    parsePhotoPuzzlePieces(mParser);
                } else if (name.equals(BOUNDARY_PIECES_ELEMENT)) {
                    parseBoundaryPieces(mParser);
                } else {
                    XmlAttributeReader.skipSubTree(mParser);
                }
            }
        } catch (Exception e) {
            Debug.b("kjw", "parseError=" + e.getMessage());
            e.printStackTrace();
        } finally {
            stream.close();
        }
    }

    /**
     * Walks an imagePuzzlePieces element and adds each parsed ImagePatch to puzzle in document
     * order. Only patches whose image type is not COMMON get an ImagePatchDrawable child first.
     */
    private void parseImagePuzzlePieces(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser == null) {
            Debug.d(LOG_TAG, "failed to parseImagePatch:parser is null!");
            return;
        }

        parser.require(XmlPullParser.START_TAG, null, IMAGE_PUZZLE_PIECES_ELEMENT);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals(IMAGE_PUZZLE_ELEMENT)) {
                //读取单张图片遮罩
                ImagePatch patch = parseImagePatch(parser);
                if (patch != null) {
                    if (patch.getImageType() != ImagePatch.ImageType.COMMON) {
                        patch.addChild(new ImagePatchDrawable(patch));
                    }
                    puzzle.addPatch(patch);
                }
            } else {
                XmlAttributeReader.skipSubTree(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, IMAGE_PUZZLE_PIECES_ELEMENT);
    }

    /**
     * Collects every frameRect child of the named element but returns just the first, or null when
     * there is none, so callers keep their builder's position and size. Other children are
     * skipped.
     */
    private Rect parseFrameRectArray(XmlPullParser parser, String name)
            throws XmlPullParserException, IOException {
        if (parser == null) {
            Debug.d(LOG_TAG, "failed to readPhotoMask:parser is null!");
            return null;
        }
        ArrayList<Rect> rectList = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, null, name);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String elementName = parser.getName();

            if (elementName.equals(FRAME_RECT_ATTR)) {
                rectList.add(parseFrameRect(parser, FRAME_RECT_ATTR));
            } else {
                XmlAttributeReader.skipSubTree(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, name);
        return (rectList != null && rectList.size() > 0) ? rectList.get(0) : null;
    }

    /**
     * Walks a boundaryPieces element and adds each parsed BoundaryPatch to puzzle in document
     * order, skipping other children.
     */
    private void parseBoundaryPieces(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser == null) {
            Debug.d(LOG_TAG, "failed to read: parser is null!");
            return;
        }

        parser.require(XmlPullParser.START_TAG, null, BOUNDARY_PIECES_ELEMENT);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if (name.equals(BOUNDARY_PIECE_ELEMENT)) {
                BoundaryPatch patch = parseBoundaryPatch(parser);
                if (patch != null) {
                    puzzle.addPatch(patch);
                }
            } else {
                XmlAttributeReader.skipSubTree(parser);
            }
        }

        parser.require(XmlPullParser.END_TAG, null, BOUNDARY_PIECES_ELEMENT);
    }

    /**
     * Loading again reparses the asset and replaces puzzle once a height element is read.
     */
    public void preparePuzzle() {
        loadFromAssets();
    }
}
