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
 * Takes a picture with the camera (request code 1) or picks one from the album (2), optionally
 * through the crop screen (3); the activity hands its results to getPicture.
 */
public class TackPicturesUtil {

    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    private static final int REQUEST_PERMISSION = 100;

    /** Where taken, picked and compressed pictures are kept: the app's own cache, which needs no storage permission. */
    public static String IMAGE_CACHE_PATH = new File(cacheDir(), "image").getPath();

    private final Activity activity;
    private File photoFile;
    private File cropFile;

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
     * The path of the taken, picked or cropped picture; null if the user cancelled, the picture
     * can't be read, or crop is true and the crop screen was opened (its result comes back under
     * CROP_PHOTO).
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
        } else if (requestCode == CROP_PHOTO) {
            return cropFile != null && cropFile.length() > 0 ? cropFile.getPath() : null;
        } else {
            return null;
        }
        if (file == null || file.length() == 0) {
            return null;
        }
        if (crop) {
            cropFile = newFile();
            Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uriOf(file), "image/*")
                    .putExtra("crop", "true").putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cropFile))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, CROP_PHOTO);
            return null;
        }
        return file.getPath();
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
