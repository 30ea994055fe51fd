// Stand-in for Logan (com.dianping.android.sdk:logan, not served): writes the log as plain text lines, one file per day under the configured path.
package com.dianping.logan;

public class LoganConfig {
    String cachePath;
    String path;
    byte[] encryptKey16;
    byte[] encryptIV16;

    public static class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            config.encryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            config.encryptIV16 = iv;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
