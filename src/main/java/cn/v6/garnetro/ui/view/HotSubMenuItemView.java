/*
 * Shows one sub-menu entry as an icon and a title inflated from a layout, filled from a SubMenu by
 * setData, and can report its natural width before it is laid out.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.SubMenu;

public class HotSubMenuItemView extends LinearLayout {

    private Context context;
    private ImageView icon;
    private TextView title;

    public HotSubMenuItemView(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public HotSubMenuItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public HotSubMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(context, R.layout.hot_sub_menu_item, this);
        title = findViewById(R.id.tv);
        icon = findViewById(R.id.iv);
    }

    /**
     * Measures with no size limit in either direction, so the result is the width the icon and
     * title need regardless of any parent; it replaces any earlier measured size.
     */
    public int getTotalWidth() {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getMeasuredWidth();
    }

    /**
     * subMenu must not be null, and getIconRes must return a drawable resource id.
     */
    public void setData(SubMenu subMenu) {
        title.setText(subMenu.getTitle());
        icon.setImageResource(subMenu.getIconRes());
    }
}
