/*
 * A RecyclerView that lays out like its parent class but never consumes touches itself.
 */
package cn.v6.giftanim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class LayerRecycleView extends RecyclerView {


    public LayerRecycleView(@NonNull Context context) {
        super(context);
    }

    public LayerRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LayerRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false skips RecyclerView's own drag handling, so the list is not scrolled by
        // touch here and an unconsumed gesture is handed back to the parent view.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }




}
