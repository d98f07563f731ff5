/*
 * Copies bundled asset folders to disk and tells whether first-run setup is still pending.
 * copyAssets walks the assets tree recursively, creating target folders as it goes and streaming
 * each file through copyFile. isFristRun only reads the stored "app" value and never writes it.
 */
package com.pelberio.zypg.student.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.pelberio.zypg.student.VariableTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：首次运行判断、复制 assets
 */
public class FileUtils {

    /**
     * 是否首次运行：assets 复制完成后会记下应用版本（appVersion / app），未记录即为首次运行
     */
    public static boolean isFristRun(Context context) {
        String app = context.getSharedPreferences(VariableTools.APP_FILE, Context.MODE_PRIVATE)
                .getString("app", "");
        return app == null || app.length() == 0;
    }

    /**
     * 把 assets 下的 assetDir 目录（"" 为根目录）连同子目录复制到 destDir（以 "/" 结尾）
     */
    public static void copyAssets(Context context, String assetDir, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            // assets.list returns the names directly under assetDir, with "" meaning the assets
            // root.
            String[] names = assets.list(assetDir);
            if (names == null) {
                return;
            }
            File dest = new File(destDir);
            if (!dest.exists()) {
                dest.mkdirs();
            }
            for (String name : names) {
                // For example, assetDir "fonts" and name "a.ttf" give "fonts/a.ttf", while at the
                // root the name alone is used.
                String assetPath = assetDir.length() == 0 ? name : assetDir + "/" + name;
                String[] children = assets.list(assetPath);
                // An entry that lists children is treated as a folder. A file lists none, and so
                // does an empty folder, so both go to copyFile.
                if (children != null && children.length > 0) {
                    // Appending "/" keeps the rule that destDir ends with a slash, so nested names
                    // join correctly.
                    copyAssets(context, assetPath, destDir + name + "/");
                } else {
                    copyFile(assets, assetPath, new File(dest, name));
                }
            }
        } catch (IOException e) {
            // An IOException is printed and ends the remaining copies in this call. Files already
            // copied stay on disk.
            e.printStackTrace();
        }
    }

    private static void copyFile(AssetManager assets, String assetPath, File target) throws IOException {
        InputStream in = assets.open(assetPath);
        OutputStream out = new FileOutputStream(target);
        try {
            // Streams in 8 KB chunks, so large assets are never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
