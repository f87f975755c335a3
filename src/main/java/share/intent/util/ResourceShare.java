/*
 * Offers a raw resource, found by name and type at run time, to other apps through a content URI
 * with a read grant. share() works in a fixed order: permission check, lookup, copy into the
 * cache, URI, chooser. Any failure along the way throws to the caller, and no chooser opens.
 */
package share.intent.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.audio.CloseableUtilKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shares one of the app's resources: copies it to a file named resourceName.extension in the external
 * cache, which the app's FileProvider lets the receiving app read, and starts a chooser for
 * ACTION_SEND. Without WRITE_EXTERNAL_STORAGE it asks for it (request code 1337) and throws.
 */
public final class ResourceShare {
    private final Activity activity;
    private final String resourceType;
    private final String resourceName;
    private final String extension;
    private final String mimeType;
    private final String chooserTitle;

    public ResourceShare(Activity activity, String resourceType, String resourceName, String extension,
                         String mimeType, String chooserTitle) {
        this.activity = activity;
        this.resourceType = resourceType;
        this.resourceName = resourceName;
        this.extension = extension;
        this.mimeType = mimeType;
        this.chooserTitle = chooserTitle;
    }

    /**
     * The permission request is asynchronous. A call made while the permission is missing always
     * fails, and only a later call can share.
     */
    public void share() throws Exception {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1337);
            throw new SecurityException("WRITE_EXTERNAL_STORAGE is not granted");
        }
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException before any file is written.
        int id = activity.getResources().getIdentifier(resourceName, resourceType, activity.getPackageName());
        // The file name depends only on the name and the extension, for example "a" and "mp3" give
        // a.mp3, so each share overwrites the earlier copy.
        File file = new File(activity.getExternalCacheDir(), resourceName + "." + extension);
        InputStream input = activity.getResources().openRawResource(id);
        // The first failure is kept in cause and handed to closeFinally with the stream, while the
        // exception itself is rethrown.
        Throwable cause = null;
        try {
            copy(input, file);
        } catch (Throwable e) {
            cause = e;
            throw e;
        } finally {
            CloseableUtilKt.closeFinally(input, cause);
        }
        // The authority must match the FileProvider that the manifest declares under the package
        // name plus ".fileprovider". getUriForFile throws IllegalArgumentException for a file
        // outside the provider's paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, chooserTitle));
    }

    private static void copy(InputStream input, File file) throws Exception {
        OutputStream output = new FileOutputStream(file);
        Throwable cause = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream. Writing just read bytes keeps a short
            // last chunk from being padded with stale buffer contents.
            while ((read = input.read(buffer)) >= 0) {
                output.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            cause = e;
            throw e;
        } finally {
            CloseableUtilKt.closeFinally(output, cause);
        }
    }
}
