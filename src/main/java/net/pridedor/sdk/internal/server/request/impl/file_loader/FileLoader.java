/*
 * Downloads a URL into a local folder over HttpURLConnection, streaming it to a timestamp-prefixed
 * file and reporting progress to registered listeners. downloadFromUrl runs on the calling thread
 * and reads in 1 KB chunks. After each read it checks the volatile cancel flag, so another thread
 * can call cancel() to stop the download and delete the partial file. Progress and completion
 * callbacks go synchronously to every listener in the shared set.
 */
package net.pridedor.sdk.internal.server.request.impl.file_loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.pridedor.sdk.internal.utils.PropellerLog;

public class FileLoader {

    /**
     * header which contains mime type in server response
     */
    private static final String MIME_TYPE_HEADER = "Content-Type";

    /**
     * Transfers the whole input file to the output file in one channel call, and closes both
     * channels even if opening the output or the transfer fails.
     */
    public static void copy(File in, File out) throws IOException {
        FileChannel inChannel = new FileInputStream(in).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(out).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            closeQuietly(inChannel);
            closeQuietly(outChannel);
        }

    }

    /**
     * Because this is a HashSet, adding the same listener twice registers it once, and callback
     * order is unspecified.
     */
    private Set<IFileLoaderListener> listeners = new HashSet<IFileLoaderListener>();

    /**
     * Nothing here clears the flag, so once it is set, every later download on this instance also
     * stops at its first read.
     */
    volatile boolean mCanceled = false;

    public FileLoader() {

    }

    public void addListener(IFileLoaderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IFileLoaderListener listener) {
        listeners.remove(listener);
    }

    /**
     * download resource into specified folder
     *
     * @param urlString   url of downloaded resource
     * @param folderLocal path to folder for save downloaded data, created if missing
     * @param context     current context
     * @return path to local resource or null if download was canceled
     * @throws Exception some exception happened during download process
     */
    public String downloadFromUrl(String urlString, String folderLocal, Context context) throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }

        File folder = new File(folderLocal);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        URL url = new URL(urlString);
        URI uri = new URI(urlString);

        long startTime = System.currentTimeMillis();
        PropellerLog.log("download begin url: " + url);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // Reading a header makes the connection send the request. When the response names a
        // Location, the file name is taken from that URI instead.
        String location = connection.getHeaderField("Location");
        if (!TextUtils.isEmpty(location)) {
            uri = URI.create(location);
        }

        // The start time in milliseconds prefixes the name, for example 123_banner.png.
        String fileName = startTime + "_" + getFileNameForUriAndHeaders(uri, connection.getHeaderFields());

        PropellerLog.log("downloaded file name: " + fileName);
        File file = new File(folder, fileName);

        // An unknown or empty length falls back to an assumed 5 MiB, which then serves as the
        // denominator for progress.
        int fileSize = connection.getContentLength();
        if (fileSize <= 0) {
            fileSize = 5 * 1024 * 1024;
        }
        InputStream is = null;
        FileOutputStream fous = null;

        int lenghtRead = 0;
        int total_lenghtRead = 0;
        int bytesLoaded = 0;
        // The progress step is 100 KiB, or 1% of the size if that is larger. For 20,971,520 bytes
        // the step is 209,715; for the 5 MiB fallback, 1% is 52,428, so the step stays 102,400.
        int onePercent = 100 * 1024;
        int percento = fileSize / 100;
        if (percento > onePercent) {
            onePercent = percento;
        }
        try {
            is = connection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            fous = new FileOutputStream(file.getAbsolutePath());
            BufferedOutputStream bous = new BufferedOutputStream(fous);
            byte[] data = new byte[1024];
            // A cancelled download deletes the file, returns null and never calls notifyFinished;
            // the current chunk is not written.
            while ((lenghtRead = bis.read(data)) != -1) {
                if (mCanceled) {
                    file.delete();
                    return null;
                }
                total_lenghtRead += lenghtRead;
                bous.write(data, 0, lenghtRead);
                // bytesLoaded grows only when a step completes, so bytes after the last full step
                // are never reported as progress.
                if (total_lenghtRead >= onePercent) {
                    bytesLoaded += total_lenghtRead;
                    notifyProgress((float) bytesLoaded / ((float) fileSize), bytesLoaded);
                    total_lenghtRead = 0;
                }

            }

            bous.close();
            long totalTime = (System.currentTimeMillis() - startTime) / 1000;
            PropellerLog.log("download ready in " + totalTime + " sec");
        } catch (OutOfMemoryError oom) {
            throw new Exception();
        } finally {
            closeQuietly(is);
            closeQuietly(fous);
            connection.disconnect();
        }
        notifyFinished(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * Truncates the fraction to a whole percent, so 0.256 becomes 25.
     */
    public void notifyProgress(float progress, int bytesLoaded) {
        for (IFileLoaderListener listener : listeners) {
            listener.progress((int) (100 * progress), bytesLoaded);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void notifyFinished(String localFilePath) {
        for (IFileLoaderListener listener : listeners) {
            listener.finished(localFilePath);
        }
    }

    /**
     * Uses the last path segment. When the first Content-Type value has a part containing image/,
     * its subtype is appended unless already present, so /a/banner with image/png gives
     * banner.png. Returns null when there is no path or there are no headers.
     */
    private String getFileNameForUriAndHeaders(URI uri, Map<String, List<String>> headers) {
        String fileName = null;
        String path = uri.getPath();
        if (path != null && headers != null) {
            String originalFileName = new File(path).getName();
            fileName = originalFileName;
            List<String> mimeTypeHeaders = headers.get(MIME_TYPE_HEADER);
            if (null != mimeTypeHeaders && !mimeTypeHeaders.isEmpty() && mimeTypeHeaders.get(0) != null) {
                String[] mimeTypes = mimeTypeHeaders.get(0).split(";");
                for (String mimeType : mimeTypes) {
                    if (mimeType.contains("image/")) {
                        String extension = "." + mimeType.split("/")[1];
                        if (!originalFileName.endsWith(extension)) {
                            fileName += extension;
                        }
                        break;
                    }
                }
            }
        }
        return fileName;
    }

    public void cancel() {
        mCanceled = true;
    }
}
