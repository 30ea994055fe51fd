// Stand-in for the app's Matisse fork (com.matisse.entity): where camera shots are stored and the FileProvider
// authority that shares them.
package com.matisse.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
