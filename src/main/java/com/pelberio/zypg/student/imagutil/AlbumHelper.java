/*
 * Builds a list of picture folders from the MediaStore. getThumbnails first maps image ids to
 * thumbnail paths. Then one query over all external images, sorted by modification time with the
 * newest first, files each row under its bucket id and attaches a thumbnail path where one exists.
 * The single shared instance must get init before any list is asked for, because the
 * ContentResolver comes from init. Buckets keep the order in which they were first met, so the
 * folder holding the newest picture comes first.
 */
package com.pelberio.zypg.student.imagutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelberio.zypg.student.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册助手: reads the device's pictures from the MediaStore and groups them by folder (bucket),
 * newest first. The MediaStore is read on each call, so a picture taken since the last call shows.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private Context context;
    private ContentResolver cr;

    private AlbumHelper() {
    }

    /**
     * Lazily creates the one shared instance. Every caller gets the same object and therefore the
     * same stored ContentResolver.
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first call takes effect. Later calls, even with a different context, leave the
        // stored context and resolver unchanged.
        if (this.context == null) {
            this.context = context;
            cr = context.getContentResolver();
        }
    }

    /**
     * @param refresh unused: the MediaStore is read on every call
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // Wraps the bucket values in a new list on every call, so a caller may reorder or change
        // the returned list without touching later results.
        return new ArrayList<ImageBucket>(buildImagesBucketList().values());
    }

    /** Bucket id → bucket, in the order the buckets were first met. */
    private Map<String, ImageBucket> buildImagesBucketList() {
        // A LinkedHashMap keeps buckets in insertion order. With rows already sorted newest first,
        // that places each folder by its newest picture.
        Map<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
        Map<String, String> thumbnails = getThumbnails();

        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorting on DATE_MODIFIED DESC also makes each bucket's imageList run from newest to
        // oldest.
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cur != null) {
            int idIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);
            int pathIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketIdIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cur.moveToNext()) {
                String path = cur.getString(pathIndex);
                // Rows without a file path are skipped, so every ImageItem has a path and
                // bucket.count counts only such rows.
                if (path == null) {
                    continue;
                }
                String id = cur.getString(idIndex);
                String bucketId = cur.getString(bucketIdIndex);

                // Groups rows by bucket id. For example, rows (A,b1), (B,b2), (C,b1) give b1 = [A,
                // C] with count 2, then b2 = [B] with count 1.
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    // The bucket name comes from the first row seen for that bucket.
                    bucket.bucketName = cur.getString(bucketNameIndex);
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucketList.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = id;
                item.imagePath = path;
                // Stays null when the MediaStore has no thumbnail row for this image id.
                item.thumbnailPath = thumbnails.get(id);
                bucket.imageList.add(item);
                bucket.count++;
            }
            cur.close();
        }
        return bucketList;
    }

    /** Image id → path of its thumbnail, where the MediaStore has one. */
    @SuppressWarnings("deprecation")
    private Map<String, String> getThumbnails() {
        Map<String, String> thumbnails = new HashMap<String, String>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        // This query is unsorted. If one image id has several thumbnail rows, the last row read
        // wins in the map.
        Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cur != null) {
            int imageIdIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            while (cur.moveToNext()) {
                thumbnails.put(cur.getString(imageIdIndex), cur.getString(dataIndex));
            }
            cur.close();
        }
        return thumbnails;
    }
}
