// Stand-in for PRDownloader's DownloadRequest (com.downloader.request, not served): downloads url into dirPath/fileName
// over OkHttp (via fileName.temp), posting progress and the outcome on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String url, dirPath, fileName;
    private OnProgressListener progressListener;
    private Call call;
    private int id;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** The running download with this id, or null once it has ended or was cancelled. */
    public static DownloadRequest running(int downloadId) {
        return RUNNING.get(downloadId);
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        // Ids here count up from 1 with each start, unlike PRDownloader, which derives the id from
        // url, dirPath and fileName, so the same download keeps one id.
        id = NEXT_ID.incrementAndGet();
        RUNNING.put(id, this);
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> finish(listener, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File temp = new File(dirPath, fileName + ".temp");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
                    long total = body.contentLength(), done = 0;
                    new File(dirPath).mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            Progress progress = new Progress(done += n, total);
                            if (progressListener != null) main.post(() -> {
                                if (RUNNING.containsKey(id)) progressListener.onProgress(progress);
                            });
                        }
                    }
                    if (!temp.renameTo(new File(dirPath, fileName))) throw new IOException("cannot write " + fileName);
                    main.post(() -> finish(listener, null));
                } catch (IOException e) {
                    temp.delete();
                    main.post(() -> finish(listener, e));
                }
            }
        });
        return id;
    }

    public void cancel() {
        if (RUNNING.remove(id) != null) call.cancel();
    }

    private void finish(OnDownloadListener listener, IOException failure) {
        if (RUNNING.remove(id) == null) return;
        if (failure == null) listener.onDownloadComplete();
        else listener.onError(new Error(failure));
    }
}
