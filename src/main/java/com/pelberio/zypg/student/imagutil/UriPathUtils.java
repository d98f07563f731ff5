package com.pelberio.zypg.student.imagutil;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Uri of a local file, e.g. the crop output handed to the crop screen.
 */
public class UriPathUtils {

    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
