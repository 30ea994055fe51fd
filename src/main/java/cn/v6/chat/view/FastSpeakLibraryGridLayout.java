/*
 * Shows one page of selectable word items from a list, capped at the layout's maximum child count.
 * setData loads a list and shows the first page, and switchRefresh moves to the next page,
 * wrapping to the start. Tapping an unselected item marks both the view and its message as in use.
 * The registered listener can veto this by returning false, which reverts both.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.v6.chat.bean.SysGeneralMsg;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.enjoy.bulletchat.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;

public class FastSpeakLibraryGridLayout extends QMUIFloatLayout {

    public interface OnChildItemSelectListener {
        boolean onItemSelect(int index, View childView);
    }

    private OnChildItemSelectListener itemSelectListener;
    private ArrayList<SysGeneralMsg> dataList;
    /**
     * Index in dataList of the first item on the current page.
     */
    private int startIndex = 0;

    public FastSpeakLibraryGridLayout(Context context) {
        this(context, null);
    }

    public FastSpeakLibraryGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastSpeakLibraryGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void populateViews() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(context);
        if (null != dataList && dataList.size() > 0) {
            LogUtils.d("FastSpeakLibraryGridLayout","dataSize = " + dataList.size());
            // Stops at the end of the list or once getMaxNumber() children exist, so a page never
            // exceeds the layout's limit.
            for (int i = startIndex; i < dataList.size() && getChildCount() < getMaxNumber() ; i++) {
                final SysGeneralMsg msg = dataList.get(i);
                final int position = i;
                final View childView = inflater.inflate(R.layout.fast_speak_word_item, this, false);
                if (childView instanceof TextView) {
                    TextView textView = (TextView) childView;
                    textView.setText(msg.getWords());
                    textView.setSelected(msg.getIsUse());
                }

                // The tag is the absolute data index, which cancelSelectItem looks up.
                childView.setTag(position);
                childView.setOnClickListener(v -> {
                    // Tapping an already selected item does nothing; deselection comes only from
                    // cancelSelectItem or a veto.
                    if (!v.isSelected()) {
                        v.setSelected(true);
                        msg.setIsUse(true);
                        if (null != itemSelectListener) {
                            if (!itemSelectListener.onItemSelect(position, v)) {
                                v.setSelected(false);
                                msg.setIsUse(false);
                            }
                        }
                    }
                });

                addView(childView);
            }
        }
    }

    /**
     * Clears only the view's selected state and leaves the message's isUse flag unchanged. Nothing
     * happens if the index is not on the current page.
     */
    public void cancelSelectItem(int index) {
        View v = FastSpeakLibraryGridLayout.this.findViewWithTag(index);
        if (null != v) {
            v.setSelected(false);
        }
    }

    public void setData(ArrayList<SysGeneralMsg> data) {
        this.dataList = data;
        this.startIndex = 0;
        removeAllViews();
        populateViews();
    }

    public void setOnChildItemSelectListener(OnChildItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void switchRefresh() {
        // Advances by the number of items just shown. With 10 items and a page of 4, pages start
        // at 0, 4 and 8, then 8 + 2 = 10 wraps back to 0.
        startIndex += getChildCount();
        if (null != dataList && startIndex >= dataList.size()) {
            startIndex = 0;
        }
        removeAllViews();
        populateViews();
    }

}
