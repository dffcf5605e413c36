/*
 * Exercises FileProvider's static helpers on the app's external Pictures directory under
 * Robolectric. One test covers three paths in turn: a content URI handed out for a new image file,
 * a file moved from the cache into Pictures and mapped back from its URI, and the
 * FileNotFoundException raised when the source is already gone or a URI names no existing file.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    @Test
    public void handsOutMovesAndMapsBackImageFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // A freshly handed-out URI must already have its file created, with a .jpg name, directly
        // in Pictures.
        Uri image = FileProvider.getUriForImageFile(context);
        assertEquals("content", image.getScheme());
        assertEquals("org.casact.gd.events.fileprovider", image.getAuthority());
        File imageFile = FileProvider.getImageFileForUri(context, image);
        assertTrue(imageFile.exists() && imageFile.getName().endsWith(".jpg"));
        assertEquals(pictures, imageFile.getParentFile());

        File source = new File(context.getCacheDir(), "photo.png");
        assertTrue(source.createNewFile());
        // The move keeps the extension (.png) and removes the source file.
        Uri moved = FileProvider.moveFileToPictures(context, Uri.fromFile(source));
        File movedFile = FileProvider.getImageFileForUri(context, moved);
        assertFalse(source.exists());
        assertTrue(movedFile.exists() && movedFile.getName().endsWith(".png"));
        assertEquals(pictures, movedFile.getParentFile());

        // The source was moved away above, so a second move of the same URI must fail.
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.moveFileToPictures(context, Uri.fromFile(source)));
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(context,
                Uri.parse("content://org.casact.gd.events.fileprovider/pictures/missing.jpg")));
    }
}
