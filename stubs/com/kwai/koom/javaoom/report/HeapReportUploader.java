// Stand-in for KOOM 1.x (com.kwai.koom:java-oom, not served): keeps the settings; it never dumps or analyses the heap.
package com.kwai.koom.javaoom.report;

import java.io.File;

public interface HeapReportUploader {
    void upload(File file);
}
