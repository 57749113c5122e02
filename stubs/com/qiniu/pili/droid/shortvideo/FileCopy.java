// Stand-in for the Qiniu PLDroid short video SDK: copies a file unchanged (what the transcoder and editor can do without a codec).
package com.qiniu.pili.droid.shortvideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class FileCopy {

    private FileCopy() {
    }

    static void copy(String from, String to) throws IOException {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Copies on this thread and reports to the listener. */
    static void copyAndReport(String from, String to, PLVideoSaveListener listener) {
        try {
            copy(from, to);
            // A single progress update of 1 comes before success, where the SDK reports progress
            // step by step while it encodes.
            listener.onProgressUpdate(1f);
            listener.onSaveVideoSuccess(to);
        } catch (IOException e) {
            listener.onSaveVideoFailed(PLVideoSaveListener.ERROR_NOT_SUPPORTED);
        }
    }
}
