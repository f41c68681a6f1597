/*
 * Downloads a URL into the public Pictures folder. Each savePicture call starts its own thread for
 * the network and file work, then posts the result to the UI thread. There it shows a failure
 * message, or it optionally asks the media scanner to index the file and then calls the listener
 * with the file's path.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves a picture from the web into the phone's picture folder, away from the main thread. The
 * listener hears the saved file's path on the main thread; a failure is told to the user instead.
 */
public class SDFileHelper {

    private final Activity mActivity;
    /**
     * Must be set before a save succeeds, because success calls it.
     */
    private OnDownloadFinishListener mListener;

    public SDFileHelper(Activity activity) {
        mActivity = activity;
    }

    public void setOnDownloadFinishListener(OnDownloadFinishListener listener) {
        mListener = listener;
    }

    /**
     * Saves url as fileName in the public Pictures folder; with toAlbum the gallery is told of it.
     */
    public void savePicture(final String fileName, final String url, final boolean toAlbum) {
        // One thread per call, since network and file work cannot run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
                boolean saved;
                try (InputStream in = new URL(url).openStream()) {
                    // The folder is created only after the connection opens, because it may not
                    // exist yet on a fresh device.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies 8 KB at a time; read returns -1 at the end of the stream, which
                        // ends the loop.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    saved = true;
                } catch (IOException e) {
                    saved = false;
                }
                // An effectively final copy, so the UI-thread Runnable can read the result.
                final boolean done = saved;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!done) {
                            T.showMessage(mActivity, "图片保存失败");
                            return;
                        }
                        if (toAlbum) {
                            // Scanning adds the file to the media store, so gallery apps list it.
                            MediaScannerConnection.scanFile(mActivity, new String[]{file.getPath()}, null, null);
                        }
                        mListener.onDownloadFinish(file.getPath());
                    }
                });
            }
        }).start();
    }

    public interface OnDownloadFinishListener {
        void onDownloadFinish(String result);
    }
}
