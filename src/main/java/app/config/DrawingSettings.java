/*
 * Remembers the drawing tool's choices in one lazily created SpManager store: the pen type, the
 * paint and eraser sizes, and the selected position in each of three brush lists (brush, fantasy,
 * live). Each getter returns the same default whether the context is null or the key was never
 * written. That default is 30 for paint size, 2 for eraser size and 0 otherwise. Setters do
 * nothing on a null context, and position setters also do nothing for negative values. The
 * trailing methods forward position reads and writes under the names another screen uses.
 */
package app.config;

import android.content.Context;

import com.norsato.util.common.SpManager;

public class DrawingSettings extends SpManager {

    public static final String SP_NAME = "SCRAWL_INFO";
    public static final String KEY_PEN_TYPE = "SCRAWL_PEN_TYPE";
    public static final String KEY_LIVE_PAINT_POSITION = "LIVE_PAITN_POSITION";
    public static final String KEY_FANTASY_PAINT_POSITION = "FANTASY_PAITN_POSITION";
    public static final String KEY_BRUSH_PAINT_POSITION = "BRUSH_PAITN_POSITION";
    public static final String KEY_PAINT_SIZE = "SCRAWL_PAITN_SIZE";
    public static final String KEY_ERASER_SIZE = "SCRAWL_ERASERA_SIZE";

    /**
     * Shared by all static accessors; created once by getPrefs with the first context passed.
     */
    private static DrawingSettings instance;

    public DrawingSettings(Context context, String spName) {
        super(context, spName);
    }

    /**
     * 保存画笔选择的位置
     */
    public static void setBrushPosition(Context context, int position) {
        // A negative position is dropped without writing, so the stored index stays at 0 or above;
        // e.g. -1 leaves the previous selection in place.
        if (context == null || position < 0) return;
        getPrefs(context).putInt(KEY_BRUSH_PAINT_POSITION, position);
    }

    /**
     * 保存 fantasy 画笔选择的位置
     */
    public static void setFantasyPosition(Context context, int position) {
        // Same rule as the brush position: a negative index is ignored.
        if (context == null || position < 0) return;
        getPrefs(context).putInt(KEY_FANTASY_PAINT_POSITION, position);
    }

    /**
     * 保存 live 画笔选择的位置
     */
    public static void setLivePosition(Context context, int position) {
        // Same rule again for the live list, so a stored position is never negative.
        if (context == null || position < 0) return;
        getPrefs(context).putInt(KEY_LIVE_PAINT_POSITION, position);
    }

    /**
     * 获取画笔类型
     */
    public static int getPenType(Context context) {
        if (context == null) return 0;
        return getPrefs(context).getInt(KEY_PEN_TYPE, 0);
    }

    /**
     * 获取画笔上次选择的大小
     */
    public static int getPaintSize(Context context) {
        if (context == null) return 30;
        // 30 is returned both for a null context and for a size never saved.
        return getPrefs(context).getInt(KEY_PAINT_SIZE, 30);
    }

    private static synchronized SpManager getPrefs(Context context) {
        // Synchronized lazy creation keeps one instance even when first reached from two threads.
        if (instance == null) {
            instance = new DrawingSettings(context, SP_NAME);
        }
        return instance;
    }

    /**
     * 获取画笔上次选择的位置 默认 0
     */
    public static int getBrushPosition(Context context) {
        if (context == null) return 0;
        return getPrefs(context).getInt(KEY_BRUSH_PAINT_POSITION, 0);
    }

    /**
     * 记录橡皮擦size
     */
    public static void setEraserSize(Context context, int size) {
        if (context == null) return;
        // Unlike positions, sizes are written without any range check.
        getPrefs(context).putInt(KEY_ERASER_SIZE, size);
    }

    /**
     * 获得记录橡皮檫上次的size
     */
    public static int getEraserSize(Context context) {
        if (context == null) return 2;
        // 2 is the eraser fallback for both a null context and a size never saved.
        return getPrefs(context).getInt(KEY_ERASER_SIZE, 2);
    }

    /**
     * 获得 fantasy 画笔位置
     */
    public static int getFantasyPosition(Context context) {
        if (context == null) return 0;
        return getPrefs(context).getInt(KEY_FANTASY_PAINT_POSITION, 0);
    }

    /**
     * 获得 live 画笔位置
     */
    public static int getLivePosition(Context context) {
        if (context == null) return 0;
        return getPrefs(context).getInt(KEY_LIVE_PAINT_POSITION, 0);
    }

    /**
     * 设置画笔类型
     */
    public static void setPenType(Context context, int type) {
        if (context == null) return;
        getPrefs(context).putInt(KEY_PEN_TYPE, type);
    }

    /**
     * 保存画笔样式size
     */
    public static void setPaintSize(Context context, int size) {
        if (context == null) return;
        getPrefs(context).putInt(KEY_PAINT_SIZE, size);
    }

    // The magic pen screen names these positions this way.

    public static int getBrushPaintPosition(Context context) {
        // These six aliases map one to one onto the brush, fantasy and live position accessors,
        // keeping their null and negative checks.
        return getBrushPosition(context);
    }

    public static void setBrushPaintPosition(Context context, int position) {
        setBrushPosition(context, position);
    }

    public static int getFantasyPaintPosition(Context context) {
        return getFantasyPosition(context);
    }

    public static void setFantasyPaintPosition(Context context, int position) {
        setFantasyPosition(context, position);
    }

    public static int getLivePaintPosition(Context context) {
        return getLivePosition(context);
    }

    public static void setLivePaintPosition(Context context, int position) {
        setLivePosition(context, position);
    }
}
