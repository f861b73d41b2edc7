package com.norsato.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test input for the album jobs: writes small JPEG files and serves them from an in-memory
 * "media" provider (a SQLite table with the MediaStore image columns the album queries), so the
 * app's MediaStore queries, selections and sort orders run for real.
 */
public final class TestMedia {

    /**
     * The database is static, so rows inserted through the resolver and the app's queries share
     * one table. Each onCreate replaces it.
     */
    public static class Provider extends ContentProvider {
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, so every install starts empty.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT, date_modified INTEGER,"
                    + " date_added INTEGER, datetaken INTEGER, width INTEGER, height INTEGER, orientation INTEGER,"
                    + " _size INTEGER, title TEXT, description TEXT, relative_path TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // An item URI (one ending in a numeric id) narrows to that row. A caller's selection
            // is ANDed in parentheses so an OR in it cannot widen the match. For example,
            // .../media/7 with "mime_type=?" becomes "_id=7 and (mime_type=?)".
            if (isItem(uri)) {
                selection = "_id=" + ContentUris.parseId(uri) + (selection == null ? "" : " and (" + selection + ")");
            }
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues known = new ContentValues();
            // A limit of "0" reads no rows, only the column names. Keys that are not columns are
            // dropped so the insert does not fail on them.
            try (Cursor c = db.query("images", null, null, null, null, null, null, "0")) {
                for (String key : values.keySet()) {
                    if (c.getColumnIndex(key) >= 0) {
                        known.putObject(key, values.get(key));
                    }
                }
            }
            long id = db.insert("images", null, known);
            // Always answers with an external images URI, whatever URI was passed. A failed insert
            // yields id -1.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            if (isItem(uri)) {
                selection = "_id=" + ContentUris.parseId(uri) + (selection == null ? "" : " and (" + selection + ")");
            }
            return db.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            if (isItem(uri)) {
                selection = "_id=" + ContentUris.parseId(uri) + (selection == null ? "" : " and (" + selection + ")");
            }
            return db.update("images", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG.
            return "image/jpeg";
        }

        private static boolean isItem(Uri uri) {
            String last = uri.getLastPathSegment();
            // The whole last segment must be digits, so collection URIs such as .../media are not
            // items.
            return last != null && last.matches("\\d+");
        }
    }

    private TestMedia() {
    }

    /** A device with free storage and a media provider under the "media" authority. */
    public static void install() {
        // A mounted external storage with free space (the app refuses files on a full card).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Total, free and available blocks are all 100,000.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        // Registered under MediaStore.AUTHORITY so the resolver routes MediaStore URIs here.
        Robolectric.buildContentProvider(Provider.class).create(MediaStore.AUTHORITY);
    }

    /** Writes a w x h JPEG into the app's external pictures dir and registers it; returns its file. */
    public static File addJpeg(Context context, String name, int w, int h) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(200, 120, 90));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(40, 60, 160));
        // A centred oval, so the picture is not one flat colour. For 64×48 it sits at (16, 12) and
        // is 32×24.
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        // ImageIO.write returns false, rather than throwing, when no writer handles the format.
        if (!ImageIO.write(image, "jpg", file)) {
            throw new IOException("no JPEG writer");
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The bucket id is the hash code of the lower-cased folder path, stored as a string.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // MediaStore dates are in seconds, while lastModified is in milliseconds.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.Images.Media.WIDTH, w);
        values.put(MediaStore.Images.Media.HEIGHT, h);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The texts a dialog (or null) shows, for failure messages. */
    public static String describe(android.app.Dialog dialog) {
        if (dialog == null) {
            return "none";
        }
        StringBuilder out = new StringBuilder(dialog.isShowing() ? "showing " : "closed ");
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts a view tree shows, for failure messages. */
    public static String describe(android.view.View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(android.view.View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            // Texts are appended depth first, each in brackets, e.g. "[Saving][Cancel]".
            out.append('[').append(((android.widget.TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper (background pools post their results to it) until done or timeout. */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        // The deadline is wall-clock time. Each round advances the looper by 100 ms, then sleeps
        // 50 ms of real time so background threads can progress.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check at the deadline, so a condition that came true during the final sleep still
        // counts.
        return done.getAsBoolean();
    }
}
