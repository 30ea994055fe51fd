// Stand-in for KOOM 1.x (com.kwai.koom:java-oom, not served): keeps the settings; it never dumps or analyses the heap.
package com.kwai.koom.javaoom;

public interface KOOMProgressListener {
    enum Progress {
        HEAP_DUMP_START, HEAP_DUMPED, HEAP_DUMP_FAILED, HEAP_ANALYSIS_START, HEAP_ANALYSIS_DONE, HEAP_ANALYSIS_FAILED
    }

    void onProgress(Progress progress);
}
