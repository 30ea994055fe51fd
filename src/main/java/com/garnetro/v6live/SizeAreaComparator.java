/*
 * Orders Size objects by area, smallest first. The products are computed as long so large
 * dimensions cannot overflow int, and signum turns the difference into -1, 0 or 1.
 */
package com.garnetro.v6live;

import android.util.Size;

import java.util.Comparator;

final class SizeAreaComparator
implements Comparator<Size> {
    @Override
    public final int compare(Size a, Size b) {
        return Long.signum((long)a.getWidth() * (long)a.getHeight() - (long)b.getWidth() * (long)b.getHeight());
    }
}
