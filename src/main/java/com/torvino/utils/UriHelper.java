/*
 * Resolves a picture Uri to a readable file path. A file Uri gives its path directly. A content
 * Uri is first asked for a stored path, and when none comes back its content is copied into the
 * app cache.
 */
package com.torvino.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or cropped picture's Uri into a file path that new File(path) can read.
 */
public class UriHelper {

    public static String getPath(Context context, Uri uri) throws Exception {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider lacks the column, and a null value
                // means there is no stored path, so both cases fall through to copying.
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so the early return inside the try also releases
            // it.
            if (cursor != null) cursor.close();
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) throws Exception {
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        if (!Utils.isJPEGorPNG(name)) {
            String type = context.getContentResolver().getType(uri);
            // A name without a jpg, jpeg or png ending gets one appended from the MIME type: png
            // only for image/png, otherwise jpg. For example, a segment 1234 of type image/png
            // becomes 1234.png.
            name = name + ("image/png".equals(type) ? ".png" : ".jpg");
        }
        // The time prefix keeps repeated picks of the same name apart.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
