/*
 * Turns a picked file's Uri into a filesystem path. A system-picker document Uri is handled by its
 * provider authority and document id: the path is either built directly or found through a
 * MediaStore or downloads query. A plain content Uri is queried as it is, a file Uri returns its
 * path, and anything else returns null. Every query goes through getDataColumn, which reads the
 * _data column of the first row.
 */
package com.pelberio.zypg.student.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由选图/选文件返回的 Uri 取得文件的绝对路径
 */
public class UriUtil {

    /**
     * 支持 file:// 、媒体库 content:// 以及系统文件选择器返回的文档 Uri；取不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris exist only from KitKat on. On older systems every Uri goes to the scheme
        // checks below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // 形如 "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", giving the external
                // storage directory plus /DCIM/a.jpg. Any other volume name returns null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // A raw: id already carries the path, so only the prefix is removed:
                    // "raw:/x/a.pdf" gives "/x/a.pdf".
                    return docId.substring("raw:".length());
                }
                // Any other download id is parsed as a row number and appended, so id 42 queries
                // public_downloads/42. An id that is not a number throws NumberFormatException out
                // of getPath.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // 形如 "image:1234"
                String[] split = docId.split(":");
                Uri contentUri = null;
                // The part before the colon picks the MediaStore table. Any other type, such as
                // document, leaves contentUri null and ends in null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    // The part after the colon is the row id, passed as a selection argument:
                    // "image:1234" queries the images table with _id = 1234.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            // Document Uris that are not resolved above return null without trying the scheme
            // checks.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Non-document content Uris are queried directly. A provider without a _data column
            // makes the query fail, and that failure becomes null.
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 查询 Uri 对应记录的 _data 列（文件路径）
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Projects only the _data column and reads just the first row.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return inside try, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
