/*
 * A horizontally scrolled RecyclerView whose last adapter item can act as a footer. When scrolling
 * stops with that item visible and showFooter is set, the view scrolls the footer back out of
 * sight. If the release was quick and the footer was pulled out past half its width, it also
 * notifies a listener to open a personal page. onTouchEvent records where and when the finger
 * lifted, and onScrolled records the last scroll time. The scroll listener compares these when the
 * state turns idle.
 */
package cn.v6.garnetro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AttentionSmallVideoRecyclerView extends RecyclerView{
    private int lastTouchX;
    private long lastTouchTime;
    private long lastScrollTime;
    private boolean showFooter;
    private OnShowPersonalPageListener personalPageListener;

    public interface OnShowPersonalPageListener{
        void onShowPersonalPage();
    }

    /**
     * Delegates to the three-argument constructor, which installs the scroll listener.
     */
    public AttentionSmallVideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_UP:
                // Only finger-up is recorded. A positive lastTouchX marks a lift seen since the
                // last idle check.
                lastTouchX = (int)e.getRawX();
                lastTouchTime = System.currentTimeMillis();
                break;

            default:
                break;
        }

        return super.onTouchEvent(e);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    public void setOnShowPersonalPageListener(OnShowPersonalPageListener listener){
        this.personalPageListener = listener;
    }

    /**
     * When false, idle handling below does nothing, so the footer is neither hidden nor used to
     * open the page.
     */
    public void setShowFooter(boolean flag){
        showFooter = flag;
    }

    public AttentionSmallVideoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The code below needs an adapter and a LinearLayoutManager. The holder for the
                // last position is used only when that position is the last visible one, so it is
                // laid out.
                super.onScrollStateChanged(recyclerView, newState);
                //有footer时，位于最底部
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(recyclerView.getAdapter().getItemCount() - 1);
                //停在最后一项时，把露出的footer滚回去
                if(newState == SCROLL_STATE_IDLE
                        && ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1
                        && showFooter){
                    // The visible footer width is the screen width minus the item's left x. For
                    // example, a width of 1080 with the footer at x 900 gives 180. Scrolling by
                    // -180 moves the footer's left edge back to the screen edge.
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    int dx = width - (int)holder.itemView.getX();
                    // The page opens only if a finger-up was recorded and the last scroll came
                    // under 100 ms after it. The visible width must also exceed half the footer's
                    // measured width; a 200 px footer needs more than 100 px showing.
                    recyclerView.smoothScrollBy(-dx, 0);
                    //轨迹快速、且footer露出的宽度大于其一半时显示个人页
                    if(lastTouchX > 0
                            && lastScrollTime - lastTouchTime < 100L
                            && dx > holder.itemView.getMeasuredWidth() / 2
                            && personalPageListener != null){
                        personalPageListener.onShowPersonalPage();
                    }
                    // Reset so that the next idle check needs a fresh finger-up before it can open
                    // the page again.
                    lastTouchX = 0;
                    lastTouchTime = 0;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The latest scroll callback time, compared with the finger-up time in the 100 ms
                // test.
                lastScrollTime = System.currentTimeMillis();
            }
        });
    }
}
