/*
 * Maps a file: or content: Uri to a File path; other schemes, and cases where no path is found,
 * return null.
 */
package com.velreno.write.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class UriUtil {
    public static final UriUtil INSTANCE = new UriUtil();

    public final File getFileByUri(Context context, Uri uri) {
        String str = null;
        // For file: URIs the decoded path is looked up by its _data column in the external images
        // MediaStore table; if no row matches, the decoded path itself is returned.
        if (Intrinsics.areEqual("file", uri.getScheme())) {
            String encodedPath = uri.getEncodedPath();
            if (encodedPath != null) {
                str = Uri.decode(encodedPath);
                ContentResolver contentResolver = context.getContentResolver();
                StringBuffer append = new StringBuffer().append("(").append("_data").append("=").append("?").append(")");
                Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, append.toString(), new String[]{str}, null);
                if (query == null) {
                    return null;
                }
                int i = 0;
                query.moveToFirst();
                // Rows are read to the end, so with several matches the last row's id and path
                // win; an empty cursor skips the loop.
                while (!query.isAfterLast()) {
                    i = query.getInt(query.getColumnIndex("_id"));
                    str = query.getString(query.getColumnIndex("_data"));
                    query.moveToNext();
                }
                query.close();
                // A nonzero id is only printed as a content URI and does not change the result.
                if (i != 0) {
                    String str2 = "temp uri is :" + Uri.parse("content://media/external/images/media/" + i);
                    System.out.println((Object) str2);
                }
            }
            if (str != null) {
                return new File(str);
            }
        } else if (Intrinsics.areEqual("content", uri.getScheme())) {
            String[] strArr = {"_data"};
            // For content: URIs only the _data column of the first row is used; a null cursor
            // falls through to null.
            Cursor query2 = context.getContentResolver().query(uri, strArr, null, null, null);
            if (query2 != null) {
                if (query2.moveToFirst()) {
                    str = query2.getString(query2.getColumnIndexOrThrow("_data"));
                }
                query2.close();
                return str != null ? new File(str) : null;
            }
        }
        return null;
    }
}
