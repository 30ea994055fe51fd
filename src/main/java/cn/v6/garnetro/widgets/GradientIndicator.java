/*
 * Draws a tab strip's underline, which slides and stretches between tabs as the pager scrolls and
 * is filled with a horizontal gradient. The navigator supplies tab positions through
 * onPositionDataProvide. Each onPageScrolled works out the line's start and end for the current
 * and next tab by mode, blends them by the scroll fraction with two interpolators, stores the
 * result in rect and invalidates. onDraw then fills rect with rounded corners, and scroll events
 * before position data arrives are ignored.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 直线或者渐变色指示器
 */
public class GradientIndicator extends View implements IPagerIndicator {

	public static final int MODE_MATCH_EDGE = 0; // 直线宽度 == indicator宽度(indicator的Left面积 == 内容区域Left面积且，indicator的Right == 内容区域的Right)
	public static final int MODE_WRAP_CONTENT = 1; // 直线宽度 == title宽度 - 2 * mXOffset
	public static final int MODE_EXACTLY = 2; // 直线宽度 == mLineWidth

	/**
	 * Defaults to 0, which is MODE_MATCH_EDGE.
	 */
	private int mode;
	private Paint paint;
	private float lineHeight;
	private float lineWidth;
	private float xOffset;
	private float yOffset;
	private float roundRadius;

	private Interpolator startInterpolator = new LinearInterpolator();
	private Interpolator endInterpolator = new LinearInterpolator();

	private List<PositionData> positionDataList;
	private RectF rect = new RectF();
	private List<Integer> colors;
	/**
	 * In MODE_EXACTLY the line is shifted left by xOffset at this index. The shift takes effect
	 * only when the index is 0 and the scroll position is 0; -1 turns it off.
	 */
	private int xOffsetIndex = -1;

	public GradientIndicator(Context context) {
		super(context);
		initPaint(context);
	}

	/**
	 * The default line is 3dp tall and 10dp wide.
	 */
	private void initPaint(Context context) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		lineHeight = UIUtil.dip2px(context, 3);
		lineWidth = UIUtil.dip2px(context, 10);
	}

	/**
	 * 获取界面显示的颜色数组
	 */
	public List<Integer> getColors() {
		return colors;
	}

	public Interpolator getEndInterpolator() {
		return endInterpolator;
	}

	public float getLineHeight() {
		return lineHeight;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public int getMode() {
		return mode;
	}

	public Paint getPaint() {
		return paint;
	}

	public float getRoundRadius() {
		return roundRadius;
	}

	public Interpolator getStartInterpolator() {
		return startInterpolator;
	}

	public float getXOffset() {
		return xOffset;
	}

	public float getYOffset() {
		return yOffset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 实现渐变色代码
		Shader shader = new LinearGradient(rect.left, 0, rect.right, 0, new int[] { 0xffff4828, 0xffff57b2 }, null, Shader.TileMode.REPEAT);
		getPaint().setShader(shader);
		canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// There is nothing to position until onPositionDataProvide has supplied tabs.
		if (positionDataList == null || positionDataList.isEmpty()) {
			return;
		}

		// 获取颜色渐变
		if (colors != null && colors.size() > 0){
		    // Colours cycle by position modulo the list size. With three colours, scrolling from
		    // tab 4 to tab 5 blends colours[1] into colours[2] by positionOffset. Math.abs keeps
		    // the index non-negative.
		    int currentColor = ArgbEvaluatorHolder.eval(positionOffset, colors.get(Math.abs(position) % colors.size()), colors.get(Math.abs(position + 1) % colors.size()));
            this.paint.setColor(currentColor);
        }




		// 计算锚点位置
		PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
		// getImitativePositionData is used so that position + 1 past the last tab still yields
		// data.
		PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);
		float leftX;
		float nextLeftX;
		float rightX;
		float nextRightX;

		switch (mode) {
			case MODE_MATCH_EDGE:
				// The tab's outer bounds, inset by xOffset at each end.
				leftX = current.mLeft + xOffset;
				nextLeftX = next.mLeft + xOffset;
				rightX = current.mRight - xOffset;
				nextRightX = next.mRight - xOffset;
				break;
			case MODE_WRAP_CONTENT:
				// The tab's content bounds, inset by xOffset at each end.
				leftX = current.mContentLeft + xOffset;
				nextLeftX = next.mContentLeft + xOffset;
				rightX = current.mContentRight - xOffset;
				nextRightX = next.mContentRight - xOffset;
				break;
			case MODE_EXACTLY:
			default:
				// While the first tab is at rest or being scrolled away from, its line is centred
				// and then shifted left by xOffset. The next tab's target stays centred, so the
				// shift fades out as the scroll proceeds.
				if (position == xOffsetIndex && xOffsetIndex == 0) {
					leftX = current.mLeft + (current.width() - lineWidth) / 2 - xOffset;
					nextLeftX = next.mLeft + (next.width() - lineWidth) / 2;
					rightX = current.mLeft + (current.width() + lineWidth) / 2 - xOffset;
					nextRightX = next.mLeft + (next.width() + lineWidth) / 2;
					break;
				}
				// A lineWidth-wide line centred on each tab. A tab spanning 100 to 200 with a
				// width of 10 gives 145 to 155.
				leftX = current.mLeft + (current.width() - lineWidth) / 2;
				nextLeftX = next.mLeft + (next.width() - lineWidth) / 2;
				rightX = current.mLeft + (current.width() + lineWidth) / 2;
				nextRightX = next.mLeft + (next.width() + lineWidth) / 2;
				break;
		}

		// 实时更新界面显示
		rect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
		rect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
		// The line is lineHeight tall at the bottom of the view, raised by yOffset.
		rect.top = getHeight() - lineHeight - yOffset;
		rect.bottom = getHeight() - yOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPositionDataProvide(List<PositionData> dataList) {
		this.positionDataList = dataList;
	}

	/**
	 * 设置界面显示的颜色数组
	 */
	public void setColors(Integer... colors) {
		// Passing no colours gives an empty list, and onPageScrolled then skips blending.
		this.colors = Arrays.asList(colors);
	}

	public void setEndInterpolator(Interpolator endInterpolator) {
		this.endInterpolator = endInterpolator;
		// A null argument falls back to linear, so onPageScrolled always has an interpolator.
		if (this.endInterpolator == null) {
			this.endInterpolator = new LinearInterpolator();
		}
	}

	public void setLineHeight(float lineHeight) {
		this.lineHeight = lineHeight;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	/**
	 * MODE_MATCH_EDGE直线宽度 == indicator宽度(indicator的Left ==
	 * title的Left, indicator的Right == title的Right) MODE_WRAP_CONTENT直线宽
	 * == title宽度 - 2 * mXOffset MODE_EXACTLY直线宽度 == mLineWidth
	 */
	public void setMode(int mode) {
		// Any other value throws and leaves the current mode unchanged.
		if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
			this.mode = mode;
		} else {
			throw new IllegalArgumentException("mode " + mode + " not supported.");
		}
	}

	public void setRoundRadius(float roundRadius) {
		this.roundRadius = roundRadius;
	}

	public void setStartInterpolator(Interpolator startInterpolator) {
		this.startInterpolator = startInterpolator;
		// A null argument falls back to linear, so onPageScrolled always has an interpolator.
		if (this.startInterpolator == null) {
			this.startInterpolator = new LinearInterpolator();
		}
	}

	public void setXOffset(float xOffset) {
		this.xOffset = xOffset;
	}

	public void setXOffsetIndex(int xOffsetIndex) {
		this.xOffsetIndex = xOffsetIndex;
	}

	public void setYOffset(float yOffset) {
		this.yOffset = yOffset;
	}
}
