/*
 * A vertical LinearLayout that shows a text child and a toggle child, and collapses text longer
 * than maxCollapsedLines. Each setText or setRichText sets needRelayout. The next onMeasure then
 * measures the text at unlimited lines; if it is too long, that pass saves the full text height,
 * clamps the lines when collapsed, shows the toggle and records the collapsed height. A click on
 * the toggle, or on the text when enabled, flips the collapsed flag. ExpandAnimation then moves
 * the layout height between those saved heights while touches to the children are blocked. Callers
 * in a recycled list can pass a SparseBooleanArray and position so each row's collapsed state
 * survives rebinding.
 */
package cn.v6.dynamic.richtext;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.dynamic.R;
import cn.v6.dynamic.richtext.listener.SpanAtUserCallBack;
import cn.v6.dynamic.richtext.model.UserModel;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.List;

/**
 * A view to make expandable TextView.
 * More icon and text are showed when text content is collapsed and
 * Less icon and text are showed when text content is expanded.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * Length in milliseconds of each expand or collapse animation.
     */
    private static final int DEFAULT_ANIM_DURATION = 300; // ms
    /**
     * Starting alpha of the text during the animation; ExpandAnimation ramps it up to 1.
     */
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
    /**
     * Used unless the maxCollapsedLines attribute or setMaxCollapsedLines gives another threshold.
     */
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;
    /**
     * Equal to EXPAND_INDICATOR_IMAGE_BUTTON, so a missing expandToggleType attribute gives the
     * image indicator.
     */
    private static final int DEFAULT_TOGGLE_TYPE = 0;

    private static final int EXPAND_INDICATOR_IMAGE_BUTTON = 0; // Default.
    private static final int EXPAND_INDICATOR_TEXT_VIEW = 1;

    /**
     * Created in initAttributes before any children exist. initViews attaches the toggle view to
     * it, so setExpanded must not run before inflation finishes.
     */
    private ExpandIndicator indicator;

    /**
     * Callback to listen for expand/collapse events.
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when expanded/collapsed animation has finished.
         *
         * @param textView     TextView being expanded/collapsed.
         * @param isExpanded true if the TextView has been expanded.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);

    }

    protected TextView mTv;
    protected View mToggleView;
    private OnExpandStateChangeListener expandStateListener;
    /**
     * Keyed by list position; true means collapsed. It stays null unless a setText or setRichText
     * overload that takes a status array is called.
     */
    private SparseBooleanArray expandStates; // This map stores the last collapsed state of every item in recycle view.

    /**
     * Set by every setText and setRichText, and cleared by the first onMeasure that runs while
     * visible. The line-count check therefore runs once per new text.
     */
    private boolean needRelayout;

    private int maxCollapsedLines;
    private int animationDuration;
    private float animationAlphaStart;
    private boolean expandToggleOnTextClick;
    private boolean collapsed = true;

    @IdRes
    private int expandCollapseToggleId;
    @IdRes
    private int expandableTextId;

    /**
     * Measured height of the whole layout in collapsed state; the collapse animation uses it as
     * its end height.
     */
    private int collapsedHeight;
    /**
     * Full height of the text at unlimited lines. It is updated only when the text exceeds
     * maxCollapsedLines.
     */
    private int textHeight;
    /**
     * Key into expandStates for this view.
     */
    private int position; // Saves the item position in recycleView.

    /**
     * Height difference between this layout and mTv while collapsed.
     */
    private int offsetHeight;
    /**
     * True from a click until the animation ends. onInterceptTouchEvent returns it, so children
     * get no touches meanwhile.
     */
    private boolean animating;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads attributes only; the child views do not exist until onFinishInflate.
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View v, float alpha) {
        if (isHoneycombOrLater()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            v.startAnimation(animation);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getCompatDrawable(@NonNull Context context, @DrawableRes int resId) {
        final Resources res = context.getResources();
        if (isLollipopOrLater()) {
            return res.getDrawable(resId, context.getTheme());
        } else {
            return res.getDrawable(resId);
        }
    }

    /**
     * getLineTop(lineCount) is the bottom of the last line, and the compound paddings are added to
     * it. For example, 10 lines of 20px with 4px top and bottom padding give 200 + 4 + 4 = 208.
     * The TextView must already be laid out, or getLayout() returns null.
     */
    private static int measureTextHeight(@NonNull TextView textView) {
        return textView.getLayout().getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    @NonNull
    private static ExpandIndicator createIndicator(@NonNull Context context, TypedArray attributes) {
        // Any value other than 0 or 1 reaches the default branch and throws IllegalStateException
        // during construction.
        int type = attributes.getInt(R.styleable.ExpandableTextView_expandToggleType,
                DEFAULT_TOGGLE_TYPE);

        ExpandIndicator indicator;
        switch (type) {
            case EXPAND_INDICATOR_TEXT_VIEW:
                // Either string is null when its attribute is missing, and the indicator would
                // then show null text.
                String expandText = attributes.getString(R.styleable.ExpandableTextView_expandIndicator);
                String collapseText = attributes.getString(R.styleable.ExpandableTextView_collapseIndicator);
                indicator = new TextExpandIndicator(expandText, collapseText);
                break;
            case EXPAND_INDICATOR_IMAGE_BUTTON:
                Drawable expandIndicatorDrawable = attributes.getDrawable(R.styleable.ExpandableTextView_expandIndicator);
                Drawable collapseIndicatorDrawable = attributes.getDrawable(R.styleable.ExpandableTextView_collapseIndicator);

                // When the layout supplies no drawables, built-in more and less icons are used.
                Drawable expandDrawable = expandIndicatorDrawable == null ? getCompatDrawable(context, R.drawable.ic_expand_more_black_12dp) : expandIndicatorDrawable;
                Drawable collapseDrawable = collapseIndicatorDrawable == null ? getCompatDrawable(context, R.drawable.ic_expand_less_black_12dp) : collapseIndicatorDrawable;
                indicator = new ImageExpandIndicator(expandDrawable, collapseDrawable);
                break;
            default:
                throw new IllegalStateException("Must be of enum: " +
                        "ExpandableTextView_expandToggleType, one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
        return indicator;
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines,
                DEFAULT_MAX_COLLAPSED_LINES);

        animationDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration,
                DEFAULT_ANIM_DURATION);

        animationAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart,
                DEFAULT_ANIM_ALPHA_START);

        // Unless these attributes override them, the children must use ids expandable_text and
        // expand_collapse.
        expandableTextId = typedArray.getResourceId(R.styleable.ExpandableTextView_expandableTextId, R.id.expandable_text);
        expandCollapseToggleId = typedArray.getResourceId(R.styleable.ExpandableTextView_expandCollapseToggleId, R.id.expand_collapse);

        expandToggleOnTextClick = typedArray.getBoolean(R.styleable.ExpandableTextView_expandToggleOnTextClick, true);

        indicator = createIndicator(getContext(), typedArray);

        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // The view starts hidden and only becomes visible when a setter receives non-empty text.
        setVisibility(GONE);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children can only be looked up once inflation has added them.
        initViews();
    }

    private void initViews() {
        mTv = (TextView) findViewById(expandableTextId);
        if (expandToggleOnTextClick) {
            // If expandToggleOnTextClick is on, a tap on the text toggles just like a tap on the
            // toggle view. Both children must exist, or these setOnClickListener calls throw
            // NullPointerException.
            mTv.setOnClickListener(this);
        } else {
            mTv.setOnClickListener(null);
        }

        mToggleView = findViewById(expandCollapseToggleId);
        // The image indicator casts the toggle to ImageButton and the text indicator casts it to
        // TextView, so a toggle of the wrong kind throws ClassCastException.
        indicator.setToggleView(mToggleView);
        // collapsed starts true, so the indicator first shows its expand state.
        indicator.setExpanded(!collapsed);
        mToggleView.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return animating;
    }

    @Override
    public void onClick(View v) {
        // The toggle is hidden whenever the text fits in maxCollapsedLines, so taps on the text
        // are ignored too.
        if (mToggleView.getVisibility() != VISIBLE) { // Nothing to toggle while the toggle view is hidden.
            return;
        }
        // The state is flipped and stored before animating, so a row rebound mid-animation already
        // restores the new state.
        collapsed = !collapsed;
        indicator.setExpanded(!collapsed);

        if (expandStates != null) {
            expandStates.put(position, collapsed);
        }

        animating = true;

        Animation animation;
        if (collapsed) {
            // Collapsing shrinks from the current height to the height recorded in onMeasure.
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), collapsedHeight);
        } else {
            // Expanding grows the layout by the hidden part of the text. For example, with the
            // layout at 200, mTv at 160 and textHeight 400, the target is 200 + 400 - 160 = 440.
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), getHeight() + textHeight - mTv.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The text drops to animationAlphaStart as soon as the animation starts.
                setViewAlpha(mTv, animationAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The last frame's fixed layout height stays in the layout params after the
                // animation is cleared.
                clearAnimation();

                // Recover the layout as DONE state to allow next animation
                animating = false;

                // Notify the listener
                if (expandStateListener != null) {
                    // The listener receives true when the text ended expanded.
                    expandStateListener.onExpandStateChanged(mTv, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Any animation still attached is cleared first, so the new one starts from the current
        // height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean hasGone = getVisibility() == GONE;
        LogUtils.e(TAG, "onMeasure()---mRelayout : " + needRelayout + "  getVisibility() : " + hasGone + " mCollapsed: " + collapsed);
        // When there is no new text, the view is measured normally. While the view is GONE, the
        // method returns before clearing needRelayout, so the check still runs once the view
        // becomes visible.
        if (!needRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needRelayout = false;

        // Setup with optimistic case
        // i.e. Everything fits.
        mToggleView.setVisibility(GONE);
        // The first pass uses unlimited lines so that getLineCount reports the real number of
        // lines.
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the text fits in collapsed mode, we are done.
        if (mTv.getLineCount() <= maxCollapsedLines) {
            // 第一次加载，需要把折叠，全文， 按钮去掉

            return;
        }
        // Saves the text height to layout after the TextView is collapsed, see #onClick()
        textHeight = measureTextHeight(mTv);

        // Doesn't fit in collapsed mode. Collapse text view as needed.
        if (collapsed) {
            // Only the collapsed state is clamped; an expanded row keeps every line.
            mTv.setMaxLines(maxCollapsedLines);
        }
        // The toggle becomes visible, and the second measure includes its height.
        mToggleView.setVisibility(VISIBLE);
        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collapsed) {
            // offsetHeight is read on a later message because getHeight reflects the last layout,
            // not this measure pass.
            mTv.post(new Runnable() { // Post in queue to make sure that we get correct height of mTv after assigned maxLines to TextView
                @Override
                public void run() {
                    offsetHeight = getHeight() - mTv.getHeight(); // Gets the height difference between mTv and this mLinearLayout.
                }
            });
            // Saved here as the end height for the next collapse animation.
            collapsedHeight = getMeasuredHeight();
        }
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        // The new value applies only at the next measure with needRelayout set, that is, after the
        // next setText or setRichText.
        this.maxCollapsedLines = maxCollapsedLines;
    }

    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        // Has no effect before inflation or when the text child is not a RichTextView.
        if (mTv != null && mTv instanceof RichTextView) {
            ((RichTextView) mTv).setNeedForceEventToParent(needForceEventToParent);
        }
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            // Horizontal orientation is rejected because the heights here assume the text and
            // toggle are stacked.
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * When the text child is not a RichTextView, the user list and dealSpannable are dropped and
     * the content is set as plain text.
     */
    public void setRichText(@Nullable String content, @Nullable List<UserModel> userModelList, @Nullable RichTextView.DealSpannable dealSpannable) {
        needRelayout = true;
        LogUtils.e(TAG, "setRichText()---");
        if (mTv instanceof RichTextView) {
            ((RichTextView) mTv).setRichText(content, userModelList, dealSpannable);
        } else {
            mTv.setText(content);
        }
        // Null or empty content hides the whole view.
        setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        clearAnimation();
        // Resets the fixed height left by a previous animation. The view must already have layout
        // params, so it has to be attached to a parent before this is called.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public void setSpanAtUserCallBackListener(SpanAtUserCallBack callBackListener) {
        if (mTv != null && mTv instanceof RichTextView) {
            ((RichTextView) mTv).setSpanAtUserCallBackListener(callBackListener);
        }
    }

    public void setText(@Nullable CharSequence text) {
        needRelayout = true;
        mTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        clearAnimation();
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * The collapsed flag must be restored before setText, because the onMeasure it triggers
     * decides whether to clamp the lines.
     */
    public void setText(@Nullable CharSequence text, @NonNull SparseBooleanArray collapsedStatus, int position) {
        this.expandStates = collapsedStatus;
        this.position = position;
        // A position with no stored entry defaults to true, so new rows start collapsed.
        boolean isCollapsed = collapsedStatus.get(position, true);
        clearAnimation();
        this.collapsed = isCollapsed;
        indicator.setExpanded(!collapsed);
        setText(text);
    }

    @Nullable
    public CharSequence getText() {
        if (mTv == null) {
            // Returns an empty string before inflation instead of throwing.
            return "";
        }
        return mTv.getText();
    }

    public void setRichText(@Nullable String content, @Nullable List<UserModel> userModelList) {
        needRelayout = true;
        LogUtils.e(TAG, "setRichText()---");
        if (mTv instanceof RichTextView) {
            ((RichTextView) mTv).setRichText(content, userModelList);
        } else {
            mTv.setText(content);
        }
        setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        clearAnimation();
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
        LogUtils.e(TAG, "requestLayout()---");
    }

    /**
     * This overload uses the two-argument setRichText, so no DealSpannable is applied.
     */
    public void setRichText(@Nullable String content, @Nullable List<UserModel> userModelList, @NonNull SparseBooleanArray collapsedStatus, int position) {
        this.expandStates = collapsedStatus;
        this.position = position;
        boolean isCollapsed = collapsedStatus.get(position, true);
        clearAnimation();
        this.collapsed = isCollapsed;
        indicator.setExpanded(!collapsed);
        setRichText(content, userModelList);
    }

    /**
     * Interface for Expand/Collapse Indicator
     */
    interface ExpandIndicator {

        void setExpanded(boolean expanded);

        void setToggleView(View toggleView);

    }

    static class ImageExpandIndicator implements ExpandIndicator {

        private ImageButton indicatorButton;
        private final Drawable expandDrawable;
        private final Drawable collapseDrawable;

        public ImageExpandIndicator(Drawable expandDrawable, Drawable collapseDrawable) {
            this.expandDrawable = expandDrawable;
            this.collapseDrawable = collapseDrawable;
        }

        @Override
        public void setExpanded(boolean expanded) {
            // A collapsed view shows the expand drawable, and an expanded one shows the collapse
            // drawable.
            indicatorButton.setImageDrawable(!expanded ? expandDrawable : collapseDrawable);
        }

        @Override
        public void setToggleView(View toggleView) {
            this.indicatorButton = (ImageButton) toggleView;
        }
    }

    static class TextExpandIndicator implements ExpandIndicator {

        private TextView textView;
        private final String expandText;
        private final String collapseText;

        public TextExpandIndicator(String expandText, String collapseText) {
            this.expandText = expandText;
            this.collapseText = collapseText;
        }

        @Override
        public void setExpanded(boolean expanded) {
            // Same rule as the image indicator: a collapsed view shows expandText.
            textView.setText(!expanded ? expandText : collapseText);
        }

        @Override
        public void setToggleView(View toggleView) {
            this.textView = (TextView) toggleView;
        }
    }

    /**
     * Animates the target view's height linearly between two heights, and keeps the text's max
     * height and alpha in step.
     */
    class ExpandAnimation extends Animation {
        private final View targetView;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // For example, from 200 to 440 at interpolatedTime 0.5 this gives 200 + 240 * 0.5 =
            // 320.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // Subtracting the toggle and spacing gap measured while collapsed leaves the height
            // the text itself may fill.
            mTv.setMaxHeight(newHeight - offsetHeight);
            // The alpha ramps from animationAlphaStart to 1. This step is skipped when the start
            // value is already 1.
            if (Float.compare(animationAlphaStart, 1.f) != 0) {
                setViewAlpha(mTv, animationAlphaStart + interpolatedTime * (1.f - animationAlphaStart));
            }

            // Writing the layout params height each frame is what resizes the view, because
            // setFillAfter alone does not change layout.
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Returns true because the animation changes the view's size on every frame.
            return true;
        }
    }
}
