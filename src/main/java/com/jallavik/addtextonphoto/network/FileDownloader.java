/*
 * Fetches a zip over HTTP on a new background thread, writes it to a fixed file, unpacks every
 * entry into the same folder, and then reports through the listener. download() only picks the
 * target folder on the caller's thread; fetching, unpacking and clean-up all run on the worker.
 * Outcomes are posted through a main-looper Handler rather than called directly, so the listener
 * field is read when the posted task runs.
 */
package com.jallavik.addtextonphoto.network;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a zip off the main thread and unpacks it into the fonts folder that SplashScreen counts. The
 * listener hears the outcome on the main thread, so it may be set just after download() is called.
 */
public class FileDownloader {
    private final Context context;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread created
     * this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;

    public interface DownloadListener {
        void onSuccess();

        void onError(String error);
    }

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** keepZip: false deletes the downloaded zip once it is unpacked. */
    public void download(String url, boolean keepZip) {
        // The external folder is used when the storage state is "mounted", else the app cache; the
        // choice is made before the thread starts and is shared by the zip and its unpacked
        // entries.
        File dir = Environment.getExternalStorageState().equals("mounted") ? new File(Environment.getExternalStorageDirectory(), "/Android/data/com.jallavik.addtextonphoto/files/.pashto/fontsdownload") : context.getCacheDir();
        new Thread(() -> {
            // Fixed name, so each download overwrites the previous zip.
            File zip = new File(dir, "fontsdownload.zip");
            try {
                // Result ignored: if the folder can't be made, the FileOutputStream in copy fails
                // and the error reaches the IOException path.
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200 becomes an IOException, so onError receives text such
                // as "java.io.IOException: HTTP 404".
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    copy(in, zip);
                }
                // Unpacking starts only once the whole body is on disk; entries overwrite
                // same-named files from earlier downloads.
                unzip(zip, dir);
                if (!keepZip) {
                    zip.delete();
                }
                handler.post(() -> listener.onSuccess());
            } catch (IOException e) {
                handler.post(() -> listener.onError(e.toString()));
            }
        }).start();
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // getNextEntry moves the stream to the next entry's data, so copy reads only that
            // entry, until read returns -1 at its end.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry may come without a directory entry for its parent, so the parents
                // are made for each file.
                file.getParentFile().mkdirs();
                copy(in, file);
            }
        }
    }

    /**
     * Does not close in; the caller owns the stream, which lets unzip keep reading later entries
     * from it.
     */
    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
