/*
 * Two-tab selector that switches a personal post list between the normal type 2 and the life type
 * 1. It starts with the normal tab selected. A tap on either tab updates the selected states,
 * reports the type to the listener and hides the window. The two counts are only stored and
 * returned by their getters and setters; nothing here displays them.
 */
package cn.v6.dynamic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.dynamic.R;

public class DynamicSelectorWindow extends FrameLayout implements View.OnClickListener {
    public static final String NORMAL_DYNAMIC_TYPE = "2";
    public static final String LIFE_DYNAMIC_TYPE = "1";
    private int mNormalDynamicCount;
    private int mLifeDynamicCount;
    private TextView mNormalDynamicTv;
    private TextView mLifeDynamicTv;

    private SelectDynamicTypeListener listener;

    public interface SelectDynamicTypeListener {
        void selectType(String type);
    }


    public DynamicSelectorWindow(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so the layout is inflated
        // however the view is created.
        this(context, null);
    }

    public DynamicSelectorWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicSelectorWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        //初始化view
        LayoutInflater.from(context).inflate(R.layout.layout_personal_dynamic_type, this, true);
        mNormalDynamicTv = findViewById(R.id.tv_normal_dynamic);
        mLifeDynamicTv = findViewById(R.id.tv_life_dynamic);

        // The normal tab starts selected, matching the default type 2 used by the personal
        // fragment.
        mNormalDynamicTv.setSelected(true);

        mNormalDynamicTv.setOnClickListener(this);
        mLifeDynamicTv.setOnClickListener(this);
    }

    public int getmLifeDynamicCount() {
        return mLifeDynamicCount;
    }

    public void setmLifeDynamicCount(int mLifeDynamicCount) {
        this.mLifeDynamicCount = mLifeDynamicCount;
    }

    public int getmNormalDynamicCount() {
        return mNormalDynamicCount;
    }

    public void setmNormalDynamicCount(int mNormalDynamicCount) {
        this.mNormalDynamicCount = mNormalDynamicCount;
    }

    @Override
    public void onClick(View v) {
        // onClick calls the listener without a check, so setListener must run before a tab is
        // tapped.
        if (v.getId() == R.id.tv_normal_dynamic) {
            mNormalDynamicTv.setSelected(true);
            mLifeDynamicTv.setSelected(false);
            listener.selectType(NORMAL_DYNAMIC_TYPE);
        } else if (v.getId() == R.id.tv_life_dynamic) {
            mNormalDynamicTv.setSelected(false);
            mLifeDynamicTv.setSelected(true);
            listener.selectType(LIFE_DYNAMIC_TYPE);
        }
        // The window hides after every click it receives, even one from a view other than the two
        // tabs.
        setVisibility(GONE);
    }

    public void setListener(SelectDynamicTypeListener listener) {
        this.listener = listener;
    }
}
