package com.talletia.settings.tools;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's photo gallery: picture files on external storage and their rows in the media
 * store (content://media/external/images/media), which answers queries as the platform's media
 * provider does (selection, arguments and sort order applied by SQLite).
 */
public class Gallery extends ContentProvider {
    private SQLiteDatabase db;

    /** Puts the media store on the simulated device; call before the app queries it. */
    public static void install() {
        // Registered under MediaStore.AUTHORITY, so the resolver sends the app's media-store calls
        // to this provider.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
    }

    /**
     * A photo the camera took: a real picture file under DCIM/Camera, scanned into the media
     * store with its type and the time it was added (seconds).
     */
    public static File addPhoto(String name, String mimeType, long dateAdded) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        // Only image/png gives a PNG; any other type is written as JPEG. Each photo is 64x48
        // pixels.
        writeImage(file, "image/png".equals(mimeType) ? "png" : "jpg", 64, 48);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // DATE_ADDED holds seconds, e.g. 1700000000, not milliseconds.
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Writes a real picture (jpg or png) of the given size. */
    public static void writeImage(File file, String format, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Red is 4x, green is 5y and blue is fixed. Up to 64 wide (red 252) and 51 high
                // (green 255), each channel stays in its byte. Larger sizes carry into the next
                // byte and only change the colours.
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
            }
        }
        try {
            file.getParentFile().mkdirs();
            // ImageIO.write returns false when it has no writer for the format. Without this
            // check, no file would be written and no error raised.
            if (!ImageIO.write(image, format, file)) {
                throw new IOException("no writer for " + format);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onCreate() {
        // An in-memory database, empty on each install. The column names are those of the
        // MediaStore constants that addPhoto fills.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, "
                + "_display_name TEXT, mime_type TEXT, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is not looked at: every query reads the images table. A null projection gives
        // all columns.
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given URI, e.g. .../images/media/3. A failed insert
        // yields id -1.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Rows are picked by selection alone; an id in the URI is not applied.
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // As in delete, only the selection picks the rows.
        return db.update("images", values, selection, selectionArgs);
    }
}
