/*
 * Robolectric shadow of DownloadManager that does each download synchronously inside enqueue. It
 * reads the request's private source and destination fields, copies the URL's stream to the
 * destination file and records it in a static list. The returned id is the file's 1-based position
 * in that list, and query maps it back to report the download as finished.
 */
package com.mireria.moxsdk;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** The device's download service for the tests (Robolectric's downloads nothing): fetches each request into its destination. */
@Implements(DownloadManager.class)
public class DeviceDownloads {
    /**
     * Static, so it is shared across tests and only grows; ids index into it.
     */
    static final List<File> files = new ArrayList<>();

    @Implementation
    protected long enqueue(DownloadManager.Request request) throws Exception {
        Uri uri = ReflectionHelpers.getField(request, "mUri");
        File dest = new File(((Uri) ReflectionHelpers.getField(request, "mDestinationUri")).getPath());
        try (InputStream in = new URL(uri.toString()).openStream()) {
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        files.add(dest);
        // The id is the list size after adding, e.g. the first download gets id 1 and query reads
        // index 0.
        return files.size();
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        // Only the first id in the query is used, converted back to a 0-based index.
        File f = files.get((int) ((long[]) ReflectionHelpers.getField(query, "mIds"))[0] - 1);
        MatrixCursor c = new MatrixCursor(new String[]{DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_LOCAL_URI});
        // The copy finished in enqueue, so the row reports success with downloaded and total bytes
        // both equal to the file length.
        c.addRow(new Object[]{DownloadManager.STATUS_SUCCESSFUL, f.length(), f.length(), Uri.fromFile(f).toString()});
        return c;
    }
}
