/*
 * TextView that draws an outline by painting its text eight times in the stroke colour, each
 * offset by strokeWidth around the real position, before the normal text is drawn on top. setText
 * keeps a copy of the shown string for this drawing and cuts text longer than five characters to
 * five plus "...". onMeasure widens the view by strokeWidth for small widths so the outline has
 * room.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.v6.garnetro.R;

/**
 * 描边文字
 */
public class StrokeTextView extends TextView {

    // 描边宽度
    private int strokeWidth = 3;
    // 描边颜色
    private int strokeColor = Color.BLACK;
    // 画笔
    private Paint paint;
    // 高度
    private float textHeight;
    // 底坐标
    private float descent;

    /**
     * Copy of the displayed string, ellipsis included; onDraw paints the outline from it.
     */
    private String text;
    /**
     * Characters kept before "..." is appended in setText.
     */
    public static final int maxLenght = 5;


    /**
     * Views built in code keep the field defaults: width 3 and black.
     */
    public StrokeTextView(Context context) {
        super(context);
        initPaint();
    }


    /**
     * The text size is copied once here, so a later setTextSize does not resize the outline.
     * Constructors call this after reading strokeColor so the paint gets the configured colour.
     */
    private void initPaint() {
        paint = new Paint();
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 设置画笔和字体画笔属性一致
        paint.setTextSize(getTextSize());
        paint.setColor(strokeColor);
        // 计算文字高度
        Paint.FontMetrics fm = paint.getFontMetrics();
        descent = fm.bottom;
        textHeight = fm.bottom - fm.top;
        // 读取内边距（结果未使用）
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            // Works out to paddingTop - fm.top: with top = -30 and bottom = 8, textHeight is 38
            // and y is paddingTop + 30.
            float y = getPaddingTop() + textHeight - descent;
            // 绘制上下左右的坐标
            float left = getCompoundPaddingLeft()
                    + (getLayout() != null ? getLayout().getLineLeft(0) : 0);
            float top = y - strokeWidth;
            float bottom = y + strokeWidth;

            //前后左右的描边
            canvas.drawText(text, left, top, paint);
            canvas.drawText(text, left, bottom, paint);
            canvas.drawText(text, left + strokeWidth, y, paint);
            canvas.drawText(text, left + strokeWidth, y + strokeWidth, paint);
            canvas.drawText(text, left + strokeWidth, y - strokeWidth, paint);
            canvas.drawText(text, left - strokeWidth, y, paint);
            canvas.drawText(text, left - strokeWidth, y + strokeWidth, paint);
            canvas.drawText(text, left - strokeWidth, y - strokeWidth, paint);
        }

        // Drawn last so the normal text covers the middle of the outline.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算布局
        if (strokeWidth > 0 && strokeWidth < 4) {
            setMeasuredDimension(getMeasuredWidth() + strokeWidth, getMeasuredHeight());
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes an empty string so the length check and toString below never fail.
        if (text == null) {
            text = "";
        }
        if (strokeWidth > 0) {
            if (text.length() > StrokeTextView.maxLenght) {
                // E.g. "Goodnight" becomes "Goodn...", eight characters in all.
                text = text.subSequence(0, StrokeTextView.maxLenght) + "...";
            }
            super.setText(text, type);
            this.text = text.toString();
            invalidate();
        } else {
            super.setText(text, type);
            // With no stroke the text is kept whole and not cut.
            this.text = text.toString();
        }

    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = typedArray.getColor(R.styleable.StrokeTextView_stroke_color, Color.BLACK);
        // When the attribute is absent, XML-inflated views default to 1 px, not the field's 3.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_stroke_width, 1);
        typedArray.recycle();
        initPaint();
        // Re-applies the XML text now that strokeWidth is read, so it is cut and stored by the
        // same rules.
        setText(getText());
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView,
                defStyleAttr, 0);
        strokeColor = typedArray.getColor(R.styleable.StrokeTextView_stroke_color, Color.BLACK);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.StrokeTextView_stroke_width, 1);
        typedArray.recycle();
        initPaint();
        setText(getText());
    }


}
