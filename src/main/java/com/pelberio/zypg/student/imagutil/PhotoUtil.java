/*
 * Starts the two system screens for picking and cropping a picture; both return their results to
 * the calling activity's onActivityResult. selectPictureFromAlbum opens the picker. With the
 * picked Uri, the caller builds an output file Uri from getPath and passes both Uris to
 * startPhotoZoom. The crop screen then writes the JPEG to that output file, not into the result
 * Intent.
 */
package com.pelberio.zypg.student.imagutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelberio.zypg.student.VariableTools;

import java.io.File;

/**
 * 相册选图与裁剪. Request codes as the scanner reads them: 2 = picture picked from the album,
 * 3 = cropped picture written.
 */
public class PhotoUtil {

    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_CROP = 3;

    /**
     * A new file path in the crop folder (VariableTools.IMAGE_TAILOR) for the cropped picture.
     */
    public static String getPath(Context context) {
        // Creates the crop folder on demand. The return value of mkdirs is not checked, so a
        // folder that can't be made only shows up when the file is written.
        File dir = new File(VariableTools.IMAGE_TAILOR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names are unique per millisecond; two calls within the same millisecond return the same
        // path.
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /**
     * Opens the system crop screen on {@code src}, square, scaled to outputX × outputY, writing a
     * JPEG to {@code out}. The result comes back with request code 3.
     */
    public static void startPhotoZoom(Activity activity, Uri src, int outputX, int outputY, Uri out) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        // The grant flags let the crop app read src and write to out, which it can't do with this
        // app's Uris otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false the picture is not carried back in the result Intent, so the
        // caller must read it from out.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Opens the system album to pick one picture. The result comes back with request code 2.
     */
    public static void selectPictureFromAlbum(Activity activity) {
        // Starts the pick action on the external images collection, with the type limited to
        // images.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }
}
