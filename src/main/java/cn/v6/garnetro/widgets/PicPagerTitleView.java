/*
 * Pager title for a MagicIndicator navigator that shows either text or a remote image, with an
 * optional right icon and a red dot, all inflated from one layout. The content bounds methods
 * report the measured extent of the text so an indicator can size itself to it. onSelected and
 * onDeselected apply the stored colors and sp sizes to the text. When the right icon is shown,
 * they also set its selected state. setPic swaps the text for the image only when given a
 * non-empty URL.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * Pager title used on ViewPager and HorizontalScrollView .etc.
 * <p>
 * Usage:
 * simplePagerTitleView.setText("title");
 * simplePagerTitleView.setTextSize(textViewSp);
 * simplePagerTitleView.setNormalColor(normalColor);
 * simplePagerTitleView.setSelectedColor(selectedColor);
 */
public class PicPagerTitleView extends LinearLayout implements IMeasurablePagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;
    protected int mNormalSize;
    protected int mSelectedSize;
    private V6ImageView titleImage;
    private TextView titleView;
    private ImageView rightImage;
    private View rootLayout;
    private View redDot;


    public PicPagerTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor ends with this, so the views are looked up once per instance. The right
     * icon starts gone until showIcon.
     */
    private void initView(Context context) {
        inflate(context, R.layout.view_pic_pager_title, this);
        rootLayout = findViewById(R.id.layout_root);
        titleImage = (V6ImageView) findViewById(R.id.iv_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightImage = findViewById(R.id.rightImage);
        redDot = findViewById(R.id.red);

        rightImage.setVisibility(GONE);

    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        return (int) ((titleView.getHeight() / 2) + (textHeight / 2));
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        titleView.getPaint().getTextBounds(titleView.getText().toString(), 0,
                titleView.getText().length(), bound);
        int contentWidth = bound.width();
        return titleView.getLeft() + titleView.getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        titleView.getPaint().getTextBounds(titleView.getText().toString(), 0,
                titleView.getText().length(), bound);
        int contentWidth = bound.width();
        return titleView.getLeft() + titleView.getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = titleView.getPaint().getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        return (int) ((titleView.getHeight() / 2) - (textHeight / 2));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalSize(int normalSize) {
        this.mNormalSize = normalSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.mSelectedSize = selectedSize;
    }

    public int getNormalSize() {
        return mNormalSize;
    }


    public int getSelectedSize() {
        return mSelectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setTextColor(mSelectedColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
        // The right icon's selected state changes only while it is visible. An icon shown later
        // keeps its old state until the next selection change.
        if (rightImage.getVisibility() == VISIBLE) {
            rightImage.setSelected(true);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setTextColor(mNormalColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
        if (rightImage.getVisibility() == VISIBLE) {
            rightImage.setSelected(false);
        }
    }

    public void showIcon() {
        if (rightImage != null) {
            rightImage.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        rootLayout.setPadding(left, top, right, bottom);
    }

    public void setPic(String url) {
        // A null or empty URL leaves the text showing. Otherwise the text is hidden and the image
        // loads the URL, and nothing here switches back to text.
        if (!TextUtils.isEmpty(url)) {
            titleView.setVisibility(GONE);
            titleImage.setVisibility(VISIBLE);
            titleImage.setImageURI(url);
        }
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * Uses TextView's default unit, sp. The next selection change overwrites it with the stored
     * size.
     */
    public void setTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void updateRedDot(boolean dotShow) {
        // INVISIBLE keeps the dot's space, so toggling it does not shift the title.
        redDot.setVisibility(dotShow ?VISIBLE:INVISIBLE);

    }

    public PicPagerTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }
    public PicPagerTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

}
