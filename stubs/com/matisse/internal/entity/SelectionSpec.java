// Stand-in for the app's Matisse fork (com.matisse.internal.entity): the settings of the current pick.
package com.matisse.internal.entity;

import android.content.Context;

import com.matisse.entity.CaptureStrategy;
import com.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Context context;
    public Set<String> mimeTypes;
    public boolean mediaTypeExclusive;
    public boolean capture;
    public boolean countable;
    public int maxImageSelectable = 1;
    public int maxVideoSelectable = 1;
    public final List<Filter> filters = new ArrayList<>();
    public int orientation;
    public float thumbnailScale = 0.5f;
    public CaptureStrategy captureStrategy;

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public CaptureStrategy getCaptureStrategy() {
        return captureStrategy;
    }

    /** Back to the defaults, for a new pick. */
    public void reset() {
        mimeTypes = null;
        mediaTypeExclusive = false;
        capture = false;
        countable = false;
        maxImageSelectable = 1;
        maxVideoSelectable = 1;
        filters.clear();
        orientation = 0;
        thumbnailScale = 0.5f;
    }
}
