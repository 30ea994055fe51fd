/*
 * Gives the pull-to-refresh spinner one color from resources in both constructors, so instances
 * built in code and instances inflated from XML show the same color.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.R;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public MultiSwipeRefreshLayout(@NonNull Context context) {
        super(context);
        setupColors();
    }

    private void setupColors() {
        setColorSchemeResources(R.color.color_ff4c3f);
    }

    public MultiSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupColors();
    }
}
