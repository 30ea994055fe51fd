// Stand-in for KOOM 1.x (com.kwai.koom:java-oom, not served): keeps the settings; it never dumps or analyses the heap.
package com.kwai.koom.javaoom.common;

public class KConstants {
    public static class Disk {
        public static float ENOUGH_SPACE_IN_GB = 5f;
    }
}
