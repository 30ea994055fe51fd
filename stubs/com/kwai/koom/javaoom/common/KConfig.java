// Stand-in for KOOM 1.x (com.kwai.koom:java-oom, not served): keeps the settings; it never dumps or analyses the heap.
package com.kwai.koom.javaoom.common;

public class KConfig {
    private final float heapRatio;
    private final int heapOverTimes;

    private KConfig(float heapRatio, int heapOverTimes) {
        this.heapRatio = heapRatio;
        this.heapOverTimes = heapOverTimes;
    }

    public static class KConfigBuilder {
        private float heapRatio = 80f;
        private int heapOverTimes = 3;

        public KConfigBuilder heapRatio(float heapRatio) {
            this.heapRatio = heapRatio;
            return this;
        }

        public KConfigBuilder heapOverTimes(int heapOverTimes) {
            this.heapOverTimes = heapOverTimes;
            return this;
        }

        public KConfig build() {
            return new KConfig(heapRatio, heapOverTimes);
        }
    }
}
