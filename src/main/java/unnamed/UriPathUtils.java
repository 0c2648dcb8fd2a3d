/*
 * Turns content and document Uris into file system paths and decodes image files at a reduced
 * size. getPath sends KitKat and later to getDocumentPath, while older versions query one column
 * of the Uri directly. getDocumentPath picks a strategy by the document's authority (external
 * storage, downloads or media) and otherwise falls back to checks on the Uri scheme. Database
 * lookups go through getDataColumn. The authority, scheme, column and selection strings all come
 * from TextResources.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UriPathUtils {

    private static final String TAG = TextResources.getText("");

    public static String getPath(Context context, Uri uri) {
        boolean above19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (above19) {
            return getDocumentPath(context, uri);
        }

        // Matches on the text after the first ten characters of the Uri string and returns null
        // for that prefix.
        if (uri != null && uri.toString().substring(10).startsWith(TextResources.getText("")))
            return null;

        String[] projection = {TextResources.getText("")};
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            path = cursor.getString(columnIndex);
            cursor.close();
        }
        return path;
    }

    /**
     * Returns the column value of the first row, or null when the query gives no cursor or no
     * rows; the cursor is closed on every exit, including the early return and exceptions.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        String path = null;

        String[] projection = new String[]{TextResources.getText("")};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException when the column is not in the result.
                int index = cursor.getColumnIndexOrThrow(TextResources.getText(""));
                path = cursor.getString(index);
                return path;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return TextResources.getText("").equals(uri.getAuthority());
    }

    /**
     * 按要求的宽高以2的幂次采样解码图片文件
     * @param file 图片文件
     * @param reqWidth 要求的图片宽
     * @param reqHeight 要求的图片高
     */
    public static Bitmap decodeSampledBitmap(String file, int reqWidth, int reqHeight) {
        try {

            File f = new File(file);

            // The first decode reads only the dimensions, so no pixel memory is allocated.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int inSampleSize = 1;

            // Doubles the sample while halving still meets both sizes, e.g. 4000x3000 with
            // 1000x750 goes 1, 2, 4 and stops, giving 1000x750; images already smaller keep a
            // sample of 1.
            while (options.outWidth / inSampleSize / 2 >= reqWidth
                    && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;

            // A fresh stream is opened because the bounds pass consumed the first one.
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }

        } catch (IOException e) {
            // Any read error yields null.
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(final Context context, final Uri uri) {

        final boolean above19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (above19 && DocumentsContract.isDocumentUri(context, uri)) {

            if (isExternalStorageDocument(uri)) {

                final String docId = DocumentsContract.getDocumentId(uri);
                // The part before the separator is the storage type, and the part after it is the
                // relative path used below.
                final String[] split = docId.split(TextResources.getText(""));
                final String type = split[0];

                if (TextResources.getText("").equalsIgnoreCase(type)) {
                    return (Environment.getExternalStorageDirectory() + TextResources.getText("") + split[1]);
                }

            } else if (isDownloadsDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // The document id must parse as a long; any other id returns null.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse(TextResources.getText("")), Long.valueOf(id));

                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }

            } else if (isMediaDocument(uri)) {

                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(TextResources.getText(""));
                final String type = split[0];

                Uri contentUri = null;

                // The media type chooses the table; unknown types give null.
                if (TextResources.getText("").equals(type)) {

                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                } else if (TextResources.getText("").equals(type)) {

                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                } else if (TextResources.getText("").equals(type)) {

                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                } else {
                    return null;
                }
                final String selection = TextResources.getText("");
                // The id part of the document id is the selection argument.
                final String[] selectionArgs = new String[]{split[1]};

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }

        } else if (TextResources.getText("").equalsIgnoreCase(uri.getScheme())) {

            // For Google Photos Uris the last path segment is returned without any query.
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);

        } else if (TextResources.getText("").equalsIgnoreCase(uri.getScheme())) {
            // For this scheme the Uri's own path is returned.
            return uri.getPath();
        }

        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return TextResources.getText("").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return TextResources.getText("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return TextResources.getText("").equals(uri.getAuthority());
    }

}
