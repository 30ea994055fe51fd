/*
 * Builds a horizontal row of four single-digit numeric boxes that act as one PIN field, and
 * reports the joined digits once the fourth box is filled. A shared counter, currentIndex, tracks
 * how many boxes hold a digit. Each typed digit advances it and moves focus right, and each delete
 * key release steps it back and clears that box. The container intercepts every touch, so the
 * boxes never get touches themselves; a tap instead shows the soft keyboard for the box at
 * currentIndex. reset() empties all boxes and returns the counter and focus to the first box.
 */
package cn.v6.garnetro.user.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 4位密码输入框
 */
public class FourCharacterPasswordView extends LinearLayout {


    /**
     * Sizes are converted from dp to pixels once, at class load; onMeasure uses BOX_HEIGHT as the
     * height when there are no children.
     */
    private static final int BOX_WIDTH = DensityUtil.dip2px(35.0f);
    private static final int BOX_HEIGHT = DensityUtil.dip2px(40.0f);
    private static final int BOX_MARGIN = DensityUtil.dip2px(7.0f);

    /**
     * Boxes in left-to-right order; each box's tag equals its index here, which the text watcher
     * uses to find the next box.
     */
    private List<EditText> editTexts = new ArrayList<>();
    private OnInputFinishedListener inputFinishedListener;

    /**
     * Number of filled boxes, normally 0 to 4; it also selects the box cleared on delete and the
     * box the keyboard targets on touch.
     */
    private int currentIndex;
    private InputMethodManager inputMethodManager;

    public FourCharacterPasswordView(Context context) {
        this(context, null);
    }

    public FourCharacterPasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourCharacterPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setOrientation(HORIZONTAL);
        // One LayoutParams object is shared by all four boxes; weight 1 splits any spare width
        // equally among them.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(BOX_WIDTH, BOX_HEIGHT);
        param.weight = 1.0f;
        param.gravity = Gravity.CENTER;
        param.leftMargin = BOX_MARGIN;
        param.rightMargin = BOX_MARGIN;
        //添加边框
        for (int i = 0; i < 4; i++) {
            final EditText editText = new EditText(context);
            // The tag is read back in afterTextChanged to learn which box fired.
            editText.setTag(i);
            editText.setBackgroundResource(R.drawable.bg_four_character_password_view);
            editText.setCursorVisible(false);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setTransformationMethod(new BulletTransformationMethod());
            // LengthFilter(1) keeps each box to one character, so a box's text is either empty or
            // a single digit.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setTextColor(Color.parseColor("#333333"));
            editText.setTextSize(18);
            editText.getPaint().setFakeBoldText(true);
            editText.setPadding(0, 0, 0, 0);
            editText.setGravity(Gravity.CENTER);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, from delete or reset, also reaches this callback; the empty
                    // check skips it, so only a newly typed digit advances the counter.
                    int index = (int) editText.getTag();
                    if (!s.toString().isEmpty()) {
                        currentIndex++;
                        // When the counter reaches the box count (4) and a listener is set, the
                        // password is delivered 100 ms later, after this callback returns, and
                        // focus stays on the last box.
                        if (currentIndex == editTexts.size() && inputFinishedListener != null) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputFinishedListener.onInputFinished(getPassword());
                                }
                            },100);
                            return;
                        }
                        // Otherwise focus moves to the box right of the one that changed; for
                        // example, a digit in box 1 sends focus to box 2.
                        if (index < editTexts.size() - 1) {
                            editTexts.get(index + 1).requestFocus();
                        }
                    }
                }
            });
            //删除键盘监听
            editText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on key release, so each press steps back once; false is returned
                    // in every case, so the EditText still gets the key event.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                        // With no boxes filled there is nothing to clear.
                        if (currentIndex == 0) {
                            return false;
                        }
                        // After the decrement the counter points at the last filled box: with 3
                        // filled it becomes 2, and box 2 is cleared and focused.
                        currentIndex--;
                        if (currentIndex < 0 || currentIndex >= editTexts.size()) {
                            return false;
                        }
                        EditText editText = editTexts.get(currentIndex);
                        // This empty text reaches afterTextChanged, which ignores it, so the
                        // counter changes only once per delete.
                        editText.setText("");
                        editText.requestFocus();
                    }
                    return false;
                }
            });
            editTexts.add(editText);
            addView(editText, param);
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener inputFinishedListener) {
        this.inputFinishedListener = inputFinishedListener;

    }

    /**
     * Joins the boxes' texts in order; empty boxes add nothing, so fewer than four characters come
     * back when entry is incomplete.
     */
    public String getPassword() {
        if (editTexts == null || editTexts.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (EditText editText : editTexts) {
            builder.append(editText.getText().toString());
        }
        return builder.toString();
    }

    /**
     * 按子View的尺寸测量
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is each child's measured width plus its left and right margins, summed; height is
        // the last child's measured height. The parent's size is used only in EXACTLY mode.
        // Because each child has a fixed BOX_WIDTH, four boxes give 4 × (35 + 2 × 7) = 196 dp.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = BOX_HEIGHT;

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int width = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams p = (MarginLayoutParams) child.getLayoutParams();
            width += child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            height = child.getMeasuredHeight();
        }
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken by this container, so taps land in onTouchEvent below and not in a
        // box.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamps the counter to 0..3, so a complete entry (4) still targets the last box.
        int index = currentIndex > 3 ? 3 : (currentIndex < 0 ? 0 : currentIndex);
        //弹出键盘
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editTexts.get(index), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The boxes are cleared before the counter is reset; the empty text does not advance it, and
     * focus returns to box 0.
     */
    public void reset() {
        for (EditText editText : editTexts) {
            editText.setText("");
        }
        editTexts.get(0).requestFocus();
        currentIndex = 0;
    }

    /**
     * 输入完成监听
     */
    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }

    /**
     * 圆点显示转换器
     */
    private static class BulletTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Wraps the text so that every character reads as a bullet while the length stays the
            // same; subSequence still returns the original characters.
            return new BulletCharSequence(source);
        }


        private static class BulletCharSequence implements CharSequence {

            private CharSequence source;

            BulletCharSequence(CharSequence source) {
                this.source = source;
            }

            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '•';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end);
            }
        }
    }


}
