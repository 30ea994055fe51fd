// Stand-in for the app's own fork of the swipe-card view (com.lorentzos.flingswipe.SwipeFlingAdapterView), which no
// registry serves: a stack of the adapter's first cards, item 0 on top (the last child); the top card follows a drag
// and, let go past a quarter of the view's width, flies off to that side; a tap on it is an item click.
package com.lorentzos.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    private static final int MAX_VISIBLE = 4;

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * @param scrollProgressPercent horizontal drag, -1 (a quarter of the width to the left) to 1
         * @param up                    vertical drag in the same measure, negative upwards
         */
        void onScroll(float scrollProgressPercent, float up);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View v, Object dataObject);
    }

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private boolean isNeedSwipe;
    private boolean flying;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillCards();
        }

        @Override
        public void onInvalidated() {
            fillCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIsNeedSwipe(boolean isNeedSwipe) {
        this.isNeedSwipe = isNeedSwipe;
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillCards();
    }

    @Override
    public View getSelectedView() {
        return getTopCard();
    }

    @Override
    public void setSelection(int position) {
    }

    private View getTopCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * The first cards of the adapter, the lower ones first, so item 0 is drawn on top.
     */
    private void fillCards() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            LayoutParams params = card.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(card, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            LayoutParams params = card.getLayoutParams();
            card.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), 0, params.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY), 0, params.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            int x = (getWidth() - card.getMeasuredWidth()) / 2;
            card.layout(x, 0, x + card.getMeasuredWidth(), card.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isNeedSwipe || flying) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = getTopCard();
        if (card == null || flying) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isNeedSwipe) {
                    return true;
                }
                dragging |= Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                card.setTranslationX(dx);
                card.setTranslationY(dy);
                card.setRotation(15f * dx / Math.max(1, getWidth()));
                if (flingListener != null) {
                    float quarter = Math.max(1, getWidth() / 4f);
                    flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / quarter)), Math.max(-1f, Math.min(1f, dy / quarter)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isNeedSwipe && Math.abs(dx) > getWidth() / 4f) {
                    flyOut(card, dx < 0);
                } else {
                    card.animate().translationX(0).translationY(0).rotation(0).setDuration(200);
                    if (!dragging && itemClickListener != null) {
                        itemClickListener.onItemClicked(event, card, adapter.getItem(0));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                card.animate().translationX(0).translationY(0).rotation(0).setDuration(200);
                return true;
            default:
                return true;
        }
    }

    private void flyOut(final View card, final boolean left) {
        flying = true;
        final Object dataObject = adapter.getItem(0);
        card.animate().translationX(left ? -2f * getWidth() : 2f * getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                flying = false;
                if (flingListener != null) {
                    if (left) {
                        flingListener.onLeftCardExit(dataObject);
                    } else {
                        flingListener.onRightCardExit(dataObject);
                    }
                    flingListener.removeFirstObjectInAdapter();
                    if (adapter.getCount() <= MAX_VISIBLE) {
                        flingListener.onAdapterAboutToEmpty(adapter.getCount());
                    }
                }
                // the listener may change the adapter without telling it
                fillCards();
            }
        });
    }
}
