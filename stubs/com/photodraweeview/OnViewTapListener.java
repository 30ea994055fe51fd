// Stand-in for the app's PhotoDraweeView fork (com.photodraweeview): a single tap on the photo's view.
package com.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
