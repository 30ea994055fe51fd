/*
 * A text view that reports its layout passes and visibility changes to a RoomViewVisitor, which
 * the constructor creates with one interested key. setVisibility applies the change and then
 * notifies the visitor, while setSuperVisibility applies it without notifying. setLifecycleOwner
 * only logs the owner and starts the visitor's data loading.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.data.RoomViewSuperVisibility;
import com.v6.room.data.RoomViewVisitor;

import java.util.ArrayList;
import java.util.List;

public class MyTraceView extends AppCompatTextView {

    private static final String TAG = MyTraceView.class.getSimpleName();
    private RoomViewVisitor visitor;

    public MyTraceView(Context context) {
        this(context, null);
    }

    public MyTraceView(Context context, @Nullable AttributeSet attrs) {
        // Chains to the three-argument constructor, so every path runs initVisitor.
        this(context, attrs, -1);
    }

    public MyTraceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVisitor();
    }

    private void initVisitor() {
        List<String> interestedState = new ArrayList<>();
        interestedState.add("key_center_region");
        // Registers this view under the name MyTraceView with the single interested key; the other
        // arguments are passed as given.
        visitor = new RoomViewVisitor("MyTraceView", this, 46,
                interestedState, false, new ArrayList<>());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.d(TAG, "onLayout changed : " + changed);
        if (null != visitor) {
            // Each layout pass, changed or not, is reported to the visitor.
            visitor.onViewLayout();
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        LogUtils.d(TAG, "setLifecycleOwner  " + lifecycleOwner);
        // The owner is only logged; the visitor starts loading on its own.
        visitor.loadingData();
    }

    @RoomViewSuperVisibility
    public void setSuperVisibility(int visibility) {
        // Changes visibility without calling onViewVisibility, so the visitor is not told.
        super.setVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtils.d(TAG, "setVisibility " + visibility);
        super.setVisibility(visibility);
        // The visitor receives the new value after the view has already applied it.
        visitor.onViewVisibility(visibility);
    }

}
