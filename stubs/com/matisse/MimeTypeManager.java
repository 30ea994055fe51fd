// Stand-in for the app's Matisse fork (com.matisse): the sets of MIME types a pick may offer.
package com.matisse;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MimeTypeManager {
    public static Set<String> ofAll() {
        return new HashSet<>(Arrays.asList("image/*", "video/*"));
    }

    /** Still images only: no GIF. */
    public static Set<String> ofMotionlessImage() {
        return new HashSet<>(Arrays.asList("image/jpeg", "image/png", "image/bmp", "image/webp"));
    }
}
