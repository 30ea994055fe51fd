/*
 * A banner pager of room event floats that gives the generic BannerLayout its layout, adapter and
 * timing values; the base class does the paging itself.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.widget.BannerLayout;

import com.v6.room.bean.RoomEventFloatBean;

import java.util.List;

public class RoomBannerLayout extends BannerLayout<RoomEventFloatBean> {

    public RoomBannerLayout(Context context) {
        super(context);
    }

    public RoomBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.widget_roomevent_banner;
    }

    @Override
    public void getPagerAdapter() {
        // Builds the adapter from the events list held by the base class.
        bannerAdapter = new BannerRoomEventAdapter<>(getContext(), events);
    }

    @Override
    public void initBannerView(@NonNull List<RoomEventFloatBean> events, @Nullable AdapterView.OnItemClickListener listener) {
        super.initBannerView(events, listener);
    }

    @Override
    public int getScrollDuration() {
        return 1000;
    }

    @Override
    public int getTimerDelay() {
        // The first delay and the period are both 15 × 1000, so the banner moves on at one steady
        // interval from the start.
        return 15 * 1000;
    }

    @Override
    public int getTimerperiod() {
        return 15 * 1000;
    }

    @Override
    protected void refreshViewPagerHeight(int itemCount) {
        super.refreshViewPagerHeight(itemCount);
    }
}
