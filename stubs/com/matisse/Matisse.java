// Stand-in for the app's Matisse fork (com.matisse): picks images and videos through the system's document picker
// (the fork's own gallery screen is not available) and reads the pick back, applying the set limits and filters.
package com.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.matisse.entity.SelectItem;
import com.matisse.filter.Filter;
import com.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<String> mimeTypes, boolean mediaTypeExclusive) {
        SelectionSpec spec = SelectionSpec.getInstance();
        spec.reset();
        spec.context = activity.getApplicationContext();
        spec.mimeTypes = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
        return new SelectionCreator(activity, spec);
    }

    /** The picked items, or null when data holds none. */
    public static List<SelectItem> obtainListResult(Intent data) {
        SelectionSpec spec = SelectionSpec.getInstance();
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() || spec.context == null) {
            return null;
        }
        List<SelectItem> result = new ArrayList<>();
        int images = 0;
        int videos = 0;
        for (Uri uri : uris) {
            SelectItem item = new SelectItem(uri, spec.context.getContentResolver().getType(uri));
            if (!item.isImage() && !item.isVideo()) {
                continue;
            }
            // Items of a type other than the first kept item, items past their type's limit and
            // items a filter refuses are all dropped silently after the system picker returns.
            // Matisse's own gallery checks these rules while the user picks and tells the user why
            // an item can't be chosen.
            if (spec.mediaTypeExclusive && !result.isEmpty() && result.get(0).isImage() != item.isImage()) {
                continue;
            }
            if (item.isImage() ? images >= spec.maxImageSelectable : videos >= spec.maxVideoSelectable) {
                continue;
            }
            boolean accepted = true;
            for (Filter filter : spec.filters) {
                accepted &= filter.accept(spec.context, item);
            }
            if (!accepted) {
                continue;
            }
            if (item.isImage()) {
                images++;
            } else {
                videos++;
            }
            result.add(item);
        }
        return result;
    }

    public static final class SelectionCreator {
        private final Activity activity;
        private final SelectionSpec spec;

        SelectionCreator(Activity activity, SelectionSpec spec) {
            this.activity = activity;
            this.spec = spec;
        }

        public SelectionCreator capture(boolean enable) {
            spec.capture = enable;
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            spec.countable = countable;
            return this;
        }

        public SelectionCreator maxSelectablePerMediaTypeAlone(int maxImageSelectable, int maxVideoSelectable) {
            spec.maxImageSelectable = maxImageSelectable;
            spec.maxVideoSelectable = maxVideoSelectable;
            return this;
        }

        public SelectionCreator addFilter(Filter filter) {
            spec.filters.add(filter);
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            spec.orientation = orientation;
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            spec.thumbnailScale = scale;
            return this;
        }

        /**
         * Only the MIME types reach the system picker, plus whether either limit is above one. The
         * picker can't cap the count. Capture, countable, orientation and thumbnail scale are
         * stored but have no effect here, while Matisse's gallery uses them for its camera cell,
         * numbered checks, screen orientation and thumbnail size.
         */
        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, spec.mimeTypes.toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Math.max(spec.maxImageSelectable, spec.maxVideoSelectable) > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
