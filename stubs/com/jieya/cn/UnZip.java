// Stand-in for com.jieya.cn.UnZip, which no registry serves: unpacks a zip file into a
// directory with java.util.zip.
package com.jieya.cn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZip {

    /** Writes every entry of the zip below destDir, creating directories as needed. */
    public void unzip(String zipFilePath, String destDir) throws IOException {
        File dest = new File(destDir);
        byte[] buf = new byte[8192];
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
