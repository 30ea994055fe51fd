/*
 * A plain view that can be switched into swallowing every touch dispatched to it, so neither it
 * nor its listeners react. While off, touches dispatch as usual.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class GrayInterceptView extends View {
    private boolean isIntercept = false;
    public GrayInterceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true reports the event as handled and skips the normal touch handling.
        if (isIntercept) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }


}
