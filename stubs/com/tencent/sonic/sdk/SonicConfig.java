// Stand-in for VasSonic (com.tencent.sonic:sdk, not served): sessions keep no cache; the web view loads each page itself.
package com.tencent.sonic.sdk;

public class SonicConfig {

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
