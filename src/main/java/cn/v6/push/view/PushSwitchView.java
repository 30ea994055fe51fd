/*
 * Builds a settings row in code: a weighted title, then a hidden text and a Switch on the right.
 * setViewData binds a PushSetBean and stores it as the switch's tag, so the listener from
 * setCheckedChangeListener can tell which setting changed. setChecked lets code change the state
 * without firing that listener.
 */
package cn.v6.push.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.v6.push.bean.PushSetBean;

/**
 * 推送设置的一行：标题，右侧为开关或文字（设置了文字时不显示开关）。
 * 标题取布局里的 android:text。开关的 tag 为绑定的 PushSetBean。
 */
public class PushSwitchView extends LinearLayout {
    private TextView titleView;
    private TextView rowTextView;
    private Switch switchView;
    /**
     * Kept so setChecked can restore the listener after a silent update.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public PushSwitchView(Context context) {
        this(context, null);
    }

    public PushSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp is converted to pixels and used as the side padding and, tripled, as the 45dp
        // minimum row height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(padding * 3);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 makes the title take all the space left after the right-hand
        // views.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rowTextView = new TextView(context);
        rowTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rowTextView.setVisibility(GONE);
        addView(rowTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView = new Switch(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Reads android:text from the XML attributes; the TypedArray must be recycled after
            // use.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            // getText returns null when the attribute is absent, which leaves the title empty.
            titleView.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 显示右侧文字，代替开关
     */
    public void setRowText(String text) {
        rowTextView.setText(text);
        rowTextView.setVisibility(VISIBLE);
        // The switch is only hidden. setViewData makes it visible again but leaves the row text
        // showing.
        switchView.setVisibility(GONE);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        switchView.setOnCheckedChangeListener(listener);
    }

    /**
     * 由代码设置状态，不回调监听
     */
    public void setChecked(boolean checked) {
        // Detaching the listener first keeps a change made by code from looking like a user
        // toggle.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * 绑定开关数据：标题、状态（val 为 "1" 时打开）
     */
    public void setViewData(PushSetBean pushSet) {
        // A null or empty title keeps the one from XML.
        if (pushSet.getTitle() != null && pushSet.getTitle().length() > 0) {
            titleView.setText(pushSet.getTitle());
        }
        // The tag lets the listener get the bound setting from the CompoundButton it receives.
        switchView.setTag(pushSet);
        switchView.setVisibility(View.VISIBLE);
        // Any val other than "1", including null, shows the switch as off.
        setChecked("1".equals(pushSet.getVal()));
    }
}
