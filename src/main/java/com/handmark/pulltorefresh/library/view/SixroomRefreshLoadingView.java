/*
 * A plain view that decodes the loading_000 drawable at construction and sizes itself to that
 * bitmap's aspect ratio, overriding no drawing.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.widgetview.R;

public class SixroomRefreshLoadingView extends View {

    private Bitmap bitmap;

    public SixroomRefreshLoadingView(Context context) {
        super(context);
        initBitmap(context);
    }

    public SixroomRefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap(context);
    }

    private void initBitmap(Context context) {
        int id = R.drawable.loading_000;
        bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), id));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the bitmap's proportions: a 200x100 bitmap measured at a width of 300
        // gives 300*100/200 = 150.
        if (bitmap != null) {
            int w = measureDimension(widthMeasureSpec);
            int h = w * bitmap.getHeight() / bitmap.getWidth();
            setMeasuredDimension(w, h);
        }

    }

    /**
     * Width comes from the spec when EXACTLY, otherwise from the bitmap's width, capped by the
     * spec size under AT_MOST; e.g. bitmap 200 with AT_MOST 150 gives 150, and UNSPECIFIED gives
     * 200.
     */
    private int measureDimension(int measureSpec) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        int result;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = bitmap.getWidth();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;

    }

}
