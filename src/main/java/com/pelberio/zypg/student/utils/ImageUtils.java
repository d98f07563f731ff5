/*
 * Prepares picked pictures for upload-size use. openLocalImage starts the picker and getPath
 * resolves its Uri through UriUtil. getImage decodes the picture in two passes, first its bounds
 * and then a downsampled bitmap, and compresses it to a JPEG in the crop folder.
 */
package com.pelberio.zypg.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelberio.zypg.student.VariableTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像图片：打开相册、取路径、压缩
 */
public class ImageUtils {

    /** 打开相册的请求码 */
    private static final int REQUEST_CODE_ALBUM = 5002;
    /** 拍照结果的请求码（5003）对应的照片路径；由启动相机的一方设置 */
    public static String urlString;

    /** 压缩后图片的最大边长（像素） */
    private static final int MAX_SIDE = 800;

    /**
     * 打开系统相册，结果以请求码 5002 返回，图片 Uri 在 data.getData()
     */
    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 图片 Uri 对应的文件绝对路径
     */
    public static String getPath(Context context, Uri uri) {
        return UriUtil.getPath(context, uri);
    }

    /**
     * 把 path 处的图片缩小（最长边不超过 800 像素）并压成 JPEG，存到剪切图片目录，
     * 返回新文件的路径；读不到或写不了时返回 null。同一源文件总得到同一个输出文件。
     */
    public static String getImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A non-positive size means BitmapFactory couldn't read the file as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample until the longest side fits. For 3000×4000, 4000/4 = 1000 is still
        // over 800 and 4000/8 = 500 is not, so the sample is 8 and the bitmap is about 375×500.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(VariableTools.IMAGE_TAILOR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from MD5Util.getMD5Data of the source path, so a later call for the same
        // source overwrites the earlier output.
        File out = new File(dir, "img_" + MD5Util.getMD5Data(path) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // JPEG quality 80. A false return from compress leaves a partly written file and
            // returns null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                return null;
            }
            fos.flush();
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycling in finally frees the bitmap on every path after a successful decode,
            // including failures.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
