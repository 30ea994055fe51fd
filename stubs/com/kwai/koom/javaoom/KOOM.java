// Stand-in for KOOM 1.x (com.kwai.koom:java-oom, not served): keeps the settings; it never dumps or analyses the heap.
package com.kwai.koom.javaoom;

import android.app.Application;

import com.kwai.koom.javaoom.common.KConfig;
import com.kwai.koom.javaoom.report.HeapReportUploader;

import java.io.File;

public class KOOM {
    private static KOOM instance;

    private final File reportDir;
    private KConfig config;
    private HeapReportUploader uploader;
    private KOOMProgressListener progressListener;

    private KOOM(Application application) {
        reportDir = new File(application.getFilesDir(), "koom/report");
        reportDir.mkdirs();
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new KOOM(application);
        }
    }

    public static KOOM getInstance() {
        return instance;
    }

    public void setKConfig(KConfig config) {
        this.config = config;
    }

    public void setHeapReportUploader(HeapReportUploader uploader) {
        this.uploader = uploader;
    }

    public void setProgressListener(KOOMProgressListener listener) {
        this.progressListener = listener;
    }

    public String getReportDir() {
        return reportDir.getAbsolutePath();
    }

    /** No heap can be dumped here, so a manual dump starts and fails at once. */
    public void manualTrigger() {
        if (progressListener != null) {
            progressListener.onProgress(KOOMProgressListener.Progress.HEAP_DUMP_START);
            progressListener.onProgress(KOOMProgressListener.Progress.HEAP_DUMP_FAILED);
        }
    }
}
