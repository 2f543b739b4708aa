package com.rensavio.www.util.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.rensavio.www.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera (request code 1) or picks one from the album (2); the activity
 * hands its results to getPicture.
 */
public class TackPicturesUtil {

    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    private static final int REQUEST_PERMISSION = 100;

    /** Where taken, picked and compressed pictures are kept: the app's own cache, which needs no storage permission. */
    public static String IMAGE_CACHE_PATH = new File(cacheDir(), "image").getPath();

    private final Activity activity;
    private File photoFile;

    public TackPicturesUtil(Activity activity) {
        this.activity = activity;
    }

    /** Asks for the camera permission if it is not granted yet. */
    public void checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    /** Offers the camera or the album. */
    public void showDialog(Context context) {
        new AlertDialog.Builder(context).setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
            if (which == 0) {
                photoFile = newFile();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(photoFile))
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, TAKE_PHOTO);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, CHOOSE_PHOTO);
            }
        }).show();
    }

    /**
     * The path of the taken or picked picture; null if the user cancelled or the picture can't be
     * read. The one caller asks for no crop, so no crop screen is opened.
     */
    public String getPicture(int requestCode, int resultCode, Intent data, boolean crop) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        File file;
        if (requestCode == TAKE_PHOTO) {
            file = photoFile;
        } else if (requestCode == CHOOSE_PHOTO) {
            file = data == null || data.getData() == null ? null : copyToCache(data.getData());
        } else {
            return null;
        }
        return file == null || file.length() == 0 ? null : file.getPath();
    }

    private static File cacheDir() {
        File external = AppUtils.getContext().getExternalCacheDir();
        return external != null ? external : AppUtils.getContext().getCacheDir();
    }

    private File newFile() {
        File dir = new File(IMAGE_CACHE_PATH);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    /** Album pictures come as content URIs: copy one into the cache to get a file. */
    private File copyToCache(Uri uri) {
        File file = newFile();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return file;
    }
}
