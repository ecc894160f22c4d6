/*
 * Turns a Uri returned by an image picker into a filesystem path by trying four things in turn:
 * the file scheme, a MediaStore images lookup by document id, a DATA-column query on the content
 * Uri itself, and finally the Uri's own path. Each lookup goes through queryData, which returns
 * null instead of throwing, so getPath moves on to the next step whenever a lookup misses.
 */
package seldania.seldania.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 选图返回的Uri转成文件路径
 */
public class ClipUtils {
    private final Context context;

    public ClipUtils(Context context) {
        this.context = context;
    }

    /**
     * file:// 直接取路径；媒体库和文档Uri查出文件路径；查不到时返回Uri里的路径
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            //如 image:123
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2) {
                // The images table is queried whatever prefix stands before the colon; a miss here
                // falls through to the generic content query below.
                String path = queryData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                if (path != null) {
                    return path;
                }
            }
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = queryData(uri, null, null);
            if (path != null) {
                return path;
            }
        }
        return uri.getPath();
    }

    /**
     * Only the DATA column is requested and only the first row is read. A null cursor, an empty
     * cursor, a missing column (getColumnIndexOrThrow throws) or a runtime error from the provider
     * all give null, and runtime errors are logged.
     */
    private String queryData(Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            LogUtil.e("ClipUtils", "查询图片路径失败：" + e);
        }
        return null;
    }
}
