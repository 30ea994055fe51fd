package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screens' bottom bar: a row of buttons (BarItem), one of them checked. The screen's
 * BarDelegate builds the buttons in onBarCreated (when the delegate is set) and hears the taps:
 * a tap on another button asks check(index) first and, if allowed, checks it and calls
 * onBarChanged, otherwise clickWithoutCheck; a tap on the checked button calls onSameButtonClick,
 * and a second one within 300 ms onDoubleClick. setChecked moves the check and, when it changes,
 * calls onBarChanged, so that the screen shows the checked button's page. Each button shows a red dot (setRedRound / cancelRedRound) and a message count
 * (setMsg) through its BarItemDelegate.
 */
public class StatedButtonBar extends LinearLayout {

    private static final long DOUBLE_CLICK_TIME = 300;

    private final List<BarItem> items = new ArrayList<>();
    private BarDelegate delegate;
    private int checkedIndex = -1;
    private long lastSameClickTime;

    public interface BarDelegate {
        void onBarCreated(StatedButtonBar bar);

        void onBarChanged(StatedButtonBar bar, int position);

        void onSameButtonClick(StatedButtonBar bar, int position);

        void onDoubleClick(StatedButtonBar bar, int position);

        /**
         * Whether the button may be checked (e.g. it needs a login).
         */
        boolean check(int index);

        /**
         * A tap that check refused.
         */
        void clickWithoutCheck();
    }

    /**
     * What a button shows besides its checked state: the red dot (state 1 shown, 2 hidden, 0 not
     * set) and a message count.
     */
    public static class NoteState {
        private int state;
        private int msgNum;

        public int getState() {
            return state;
        }

        public int getMsgNum() {
            return msgNum;
        }
    }

    public static class BarItem extends FrameLayout {

        public enum ButtonState {
            StateNormal, StateChecked
        }

        public interface BarItemDelegate {
            void onItemChanged(BarItem barItem, ButtonState buttonState, NoteState noteState);

            void onItemCreated(BarItem barItem, LayoutInflater layoutInflater);
        }

        private BarItemDelegate delegate;
        private ButtonState buttonState = ButtonState.StateNormal;
        private final NoteState noteState = new NoteState();

        public BarItem(Context context) {
            super(context);
        }

        public void setStatedButtonDelegate(BarItemDelegate delegate) {
            this.delegate = delegate;
        }

        public BarItemDelegate getDelegate() {
            return delegate;
        }

        /**
         * Shows the button again with its current state.
         */
        public void notifyStateChanged() {
            if (delegate != null) {
                delegate.onItemChanged(this, buttonState, noteState);
            }
        }
    }

    public StatedButtonBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StatedButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStatedButtonBarDelegate(BarDelegate delegate) {
        this.delegate = delegate;
        removeAllViews();
        items.clear();
        checkedIndex = -1;
        delegate.onBarCreated(this);
    }

    public void addStatedButton(final BarItem item) {
        final int index = items.size();
        items.add(item);
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (item.delegate != null) {
            item.delegate.onItemCreated(item, LayoutInflater.from(getContext()));
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(index);
            }
        });
        item.notifyStateChanged();
    }

    private void onItemClick(int index) {
        if (index == checkedIndex) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastSameClickTime < DOUBLE_CLICK_TIME) {
                lastSameClickTime = 0;
                delegate.onDoubleClick(this, index);
            } else {
                lastSameClickTime = now;
                delegate.onSameButtonClick(this, index);
            }
            return;
        }
        if (delegate.check(index)) {
            setChecked(index);
        } else {
            delegate.clickWithoutCheck();
        }
    }

    public void setChecked(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        boolean changed = index != checkedIndex;
        checkedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            BarItem item = items.get(i);
            item.buttonState = i == index ? BarItem.ButtonState.StateChecked : BarItem.ButtonState.StateNormal;
            item.notifyStateChanged();
        }
        if (changed) {
            delegate.onBarChanged(this, index);
        }
    }

    public BarItem getBarItemByPosition(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setRedRound(int index) {
        setNoteState(index, 1);
    }

    public void cancelRedRound(int index) {
        setNoteState(index, 2);
    }

    private void setNoteState(int index, int state) {
        BarItem item = getBarItemByPosition(index);
        if (item != null) {
            item.noteState.state = state;
            item.notifyStateChanged();
        }
    }

    public void setMsg(int index, int msgNum) {
        BarItem item = getBarItemByPosition(index);
        if (item != null) {
            item.noteState.msgNum = msgNum;
            item.notifyStateChanged();
        }
    }

    /**
     * Shows the button at index again, after its delegate changed what it shows.
     */
    public void updateDelegate(int index) {
        BarItem item = getBarItemByPosition(index);
        if (item != null) {
            item.notifyStateChanged();
        }
    }
}
