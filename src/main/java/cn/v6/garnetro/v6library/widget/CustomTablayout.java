/*
 * A horizontal row of text tabs built from a list of strings. setTabTextList rebuilds every tab,
 * spacing them by mInterval and reapplying the remembered selection. A tap marks that tab selected
 * (dark, bold) and the rest unselected (grey) before telling the ItemClickListener its index.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一排文字标签：选中的加粗变色，标签之间隔 mInterval 像素，点了告诉 ItemClickListener
 */
public class CustomTablayout extends LinearLayout {

    private ItemClickListener clickListener;
    /**
     * Read only while setTabTextList builds the tabs, so it must be set before that call to take
     * effect.
     */
    private int mInterval;
    /**
     * Kept across rebuilds, so a new tab list selects the same index again.
     */
    private int selectedPos;

    public CustomTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setmInterval(int mInterval) {
        this.mInterval = mInterval;
    }

    public void setTabTextList(List<String> tabTexts) {
        // Old tabs are removed so a repeated call replaces the row instead of appending to it.
        removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection updates before the listener runs, so the listener sees the
                    // tapped tab already selected.
                    setSelectedPos(position);
                    if (clickListener != null) {
                        clickListener.onClickItem(position);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The first tab has no left margin; with three tabs and mInterval 20, the margins are
            // 0, 20 and 20.
            lp.leftMargin = i == 0 ? 0 : mInterval;
            addView(tab, lp);
        }
        // If the remembered index is past the new list's end, no tab ends up selected.
        setSelectedPos(selectedPos);
    }

    public void setSelectedPos(int position) {
        selectedPos = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            // The selected tab is drawn in #222222 and every other tab in #999999.
            tab.setTextColor(selected ? Color.parseColor("#222222") : Color.parseColor("#999999"));
            tab.getPaint().setFakeBoldText(selected);
            // Invalidating redraws the tab, so the fake-bold paint change shows at once.
            tab.invalidate();
        }
    }

    public interface ItemClickListener {
        void onClickItem(int position);
    }
}
