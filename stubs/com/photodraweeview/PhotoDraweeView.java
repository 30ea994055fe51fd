// Stand-in for the app's PhotoDraweeView fork (com.photodraweeview): the app's photo view (V6PhotoDrawee) whose
// picture can be zoomed and panned, reporting single taps; a new picture starts unzoomed.
package com.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.common.base.image.V6PhotoDrawee;
import com.facebook.drawee.interfaces.DraweeController;

public class PhotoDraweeView extends V6PhotoDrawee {
    private final Attacher mAttacher = new Attacher(this);

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Attacher getAttacher() {
        return mAttacher;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setController(DraweeController draweeController) {
        super.setController(draweeController);
        // The view's own constructor may set a controller before the attacher exists.
        if (mAttacher != null) {
            mAttacher.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(mAttacher.getMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mAttacher.onTouchEvent(event);
    }
}
