// Stand-in for VasSonic (com.tencent.sonic:sdk, not served): sessions keep no cache; the web view loads each page itself.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    boolean supportLocalServer;
    int sessionMode;

    public static class Builder {
        private final SonicSessionConfig config = new SonicSessionConfig();

        public Builder setSupportLocalServer(boolean support) {
            config.supportLocalServer = support;
            return this;
        }

        public Builder setSessionMode(int mode) {
            config.sessionMode = mode;
            return this;
        }

        public SonicSessionConfig build() {
            return config;
        }
    }
}
