/*
 * Extends the androidx FileProvider to create timestamped image files in the app's external
 * Pictures directory and to expose them through content URIs under one fixed authority.
 * getUriForImageFile creates a new empty ".jpg" file and returns its URI. moveFileToPictures
 * renames an existing file into that directory and keeps its extension. getImageFileForUri maps a
 * URI back to a file in that directory by the URI's last path segment.
 */
package com.zenmebex.android.data.providers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage(context));
    }

    public static Uri moveFileToPictures(Context context, Uri uri) throws IOException {
        String path = uri.getPath();
        File original = new File(path);
        if (!original.exists()) {
            throw new FileNotFoundException(path);
        }
        // The extension runs from the last '.', so "/x/photo.png" gives ".png". A path with no '.'
        // makes substring(-1) throw StringIndexOutOfBoundsException.
        File newFile = createPicturesTempFile(context, path.substring(path.lastIndexOf('.')));
        // The URI is built before the rename. If the rename fails, the IOException is thrown and
        // the empty temp file is left in place.
        Uri result = getUriForFile(context, newFile);
        if (!original.renameTo(newFile)) {
            throw new IOException("Could not move file into provider: " + path);
        }
        return result;
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return getUriForFile(
                context,
                "org.casact.gd.events.fileprovider",
                file);
    }

    public static File getImageFileForUri(Context context, Uri uri) throws FileNotFoundException {
        File picturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the last path segment is used, so this resolves only files that sit directly in the
        // Pictures directory.
        File fileToOpen = new File(picturesDirectory, uri.getLastPathSegment());
        if (!fileToOpen.exists()) {
            throw new FileNotFoundException(fileToOpen.getAbsolutePath());
        }
        return fileToOpen;
    }

    @SuppressLint("SimpleDateFormat")
    private static File createPicturesTempFile(Context context, String extension)
            throws IOException {
        File picturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The stamp uses local time in the form yyyyMMdd_HHmmss. createTempFile puts random digits
        // between the prefix and the extension, so two calls in the same second still get distinct
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String prefix = "GD_" + timeStamp + "_";

        return File.createTempFile(prefix, extension, picturesDirectory);
    }
}
