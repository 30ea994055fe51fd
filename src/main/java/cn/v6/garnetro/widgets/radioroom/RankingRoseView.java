/*
 * Shows rank-up announcements one at a time as a single line of text that slides across a scroll
 * view. addItem checks and queues an item and starts the display when nothing is showing. showItem
 * builds and fits the text off the main thread, then puts it in the scroll view on the main thread
 * and animates it. The end of each animation calls showNextItem, which takes the next queued item
 * or hides the view once the queue is empty. currentItem is the item on screen and is what a click
 * reports through the callback.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RankingRoseView extends LinearLayout implements View.OnClickListener {

    /**
     * Numerals for ranks 1 to 3, indexed by rank minus 1 when the text is built, so rank must stay
     * within 1..3.
     */
    public static final String[] NUM = {"一", "二", "三"};
    public static final int TYPE_GLAMOR = 1;
    public static final int TYPE_CONTRIBUTION = 2;
    private ScrollView scrollView;
    private ObjectAnimator animator;
    private PropertyValuesHolder valuesHolder;
    private AccelerateDecelerateInterpolator interpolator;
    /**
     * Animation length in milliseconds; the keyframe fractions in initAnimation are shares of this
     * time.
     */
    private long duration = 5000;
    /**
     * Width of the scroll view, read on the first showItem that finds it still 0; it is the text's
     * start offset and the width limit for the text.
     */
    private int scrollWidth;
    private RankingRoseViewCallback callback;
    /**
     * FIFO queue of items still to show; the head is removed when an item goes on screen.
     */
    private List<RankingItem> pendingItems = new ArrayList<>();
    /**
     * Item on screen, or null when idle; addItem only starts the display when this is null.
     */
    private RankingItem currentItem;
    /**
     * Reused on each pass of the name-trimming loop; it is cleared before each rebuild.
     */
    private StringBuilder textBuilder = new StringBuilder();
    /**
     * Holds the text-building job for the current item so a newer item or onDestroy can drop it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public RankingRoseView(Context context) {
        super(context);
        initView(context);
    }

    public RankingRoseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RankingRoseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setAnim(TextView v) {
        if (valuesHolder == null || interpolator == null) {
            initAnimation();
        }
        // A new animator is made for each TextView, while the keyframe holder and interpolator are
        // shared between them.
        animator = ObjectAnimator.ofPropertyValuesHolder(v, valuesHolder);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the display: each finished slide-out pulls the next queued item, or hides
                // the view when none is left.
                showNextItem();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Sets the bottom margin only while it is still 0, so the first nonzero value passed in stays;
     * the layout params must be margin params.
     */
    private void setMarginBottom(int marginBottom) {
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (lp.bottomMargin == 0) {
            lp.bottomMargin = marginBottom;
        }
        setLayoutParams(lp);
    }

    /**
     * Ignores ranks outside 1..3 and any type other than the two constants. Otherwise the item is
     * queued, and showing starts only if nothing is on screen, so later items wait for the running
     * animation to end.
     */
    public void addItem(int type, String strName, int rankNum, String uid, int marginBottom) {
        if (pendingItems == null || rankNum < 1 || rankNum > 3 ||
                (type != RankingRoseView.TYPE_GLAMOR && type != RankingRoseView.TYPE_CONTRIBUTION)) {
            return;
        }
        setMarginBottom(marginBottom);
        RankingItem rankingItem = new RankingItem(type, rankNum, uid, strName);
        pendingItems.add(rankingItem);
        if (currentItem == null) {
            showNextItem();
        }
    }

    @Override
    public void onClick(View v) {
        // With nothing on screen there is no id to report.
        if (currentItem == null) {
            return;
        }
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (callback != null) {
            // Reports the id of the item on screen at click time, which is the uid given to
            // addItem.
            callback.click(currentItem.getId());
        }
    }

    /**
     * Stops the running animation and drops any pending text-building job.
     */
    public void onDestroy() {
        if (animator != null) {
            animator.cancel();
        }
        disposables.clear();
    }


    public void setRankingRoseViewCallback(RankingRoseViewCallback callback) {
        this.callback = callback;
    }

    private void initAnimation() {

        // Keyframes over the 5000 ms duration: start off to the right at scrollWidth, reach 0 by
        // 5% (250 ms), hold there until 98% (4900 ms), then slide out past the left edge in the
        // last 100 ms. The holder is rebuilt only while the width is unknown, so it keeps the widths read when built.
        Keyframe kf0 = Keyframe.ofFloat(0f, scrollWidth);

        Keyframe kf1 = Keyframe.ofFloat(.05f, 0);

        Keyframe kf2 = Keyframe.ofFloat(.98f, 0);

        // Slide-out distance is this view's own width, not the scroll view's, read when the holder
        // is built.
        Keyframe kf3 = Keyframe.ofFloat(1f, -getWidth());

        valuesHolder =
                PropertyValuesHolder.ofKeyframe("translationX", kf0, kf1, kf2, kf3);

        interpolator = new AccelerateDecelerateInterpolator();
    }

    @SuppressLint("CheckResult")
    private void showItem() {
        if (currentItem == null) {
            return;
        }
        // Setting the holder to null makes setAnim rebuild the keyframes with the newly read
        // width.
        if (scrollWidth == 0) {
            scrollWidth = scrollView.getMeasuredWidth();
            valuesHolder = null;
        }
        TextView tv = createTextView();
        if (tv == null) {
            return;
        }

        // Drops an earlier text job still in flight before starting one for the current item.
        disposables.clear();
        Disposable disposable = Observable.just(tv)
                .subscribeOn(Schedulers.computation())
                .doOnNext(new Consumer<TextView>() {
                    @Override
                    public void accept(TextView textView) throws Exception {
                        if (currentItem == null || textView == null) {
                            return;
                        }
                        TextPaint paint = textView.getPaint();
                        boolean shouldDisposeName = false;
                        float textWidth = 0;
                        // Rebuilds the text, and while it is wider than scrollWidth, cuts one
                        // character off the end of the name, adding an ellipsis after the name
                        // from then on. Example: name "ABCD" too wide becomes "ABC" and the next
                        // pass measures the text with "ABC..."; this repeats until the text fits
                        // or the name is empty.
                        do {
                            textBuilder.delete(0, textBuilder.length());

                            textBuilder.append("恭喜")
                                    .append(currentItem.getName()).append(shouldDisposeName ? "..." : "").append("上升为本场");
                            if (currentItem.getType() == RankingRoseView.TYPE_GLAMOR) {
                                textBuilder.append("魅力榜");
                            } else if (currentItem.getType() == RankingRoseView.TYPE_CONTRIBUTION) {
                                textBuilder.append("贡献榜");
                            }
                            // Rank indexes NUM, so rank 1 gives the first entry; addItem's range
                            // check keeps this in bounds.
                            textBuilder.append("第").append(NUM[currentItem.getRank() - 1]).append("名");

                            textWidth = paint.measureText(textBuilder.toString());

                            //名字裁剪
                            if (scrollWidth > 0 && textWidth > scrollWidth && !TextUtils.isEmpty(currentItem.getName())) {
                                String preStr = currentItem.getName();
                                int length = preStr.length();
                                if (length != 0) {
                                    try {
                                        preStr = preStr.substring(0, length - 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Changes the queued item itself, so its name stays shortened
                                // after this.
                                currentItem.setName(preStr);
                                shouldDisposeName = true;
                            }
                        } while (scrollWidth > 0 && textWidth > scrollWidth && !TextUtils.isEmpty(currentItem.getName()));
                        // Stores the text and its measured width on the item for the main-thread
                        // step, which uses them to size the TextView.
                        currentItem.setDisplayText(textBuilder.toString());
                        currentItem.setTextWidth(textWidth);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextView>() {
                    @Override
                    public void accept(TextView textView) throws Exception {
                        if (currentItem == null || textView == null) {
                            return;
                        }
                        textView.setText(currentItem.getDisplayText());
                        // Only one TextView lives in the scroll view at a time; the previous
                        // message is removed first.
                        scrollView.removeAllViews();
                        scrollView.addView(textView);
                        // The params are the FrameLayout kind once the view is added to the
                        // ScrollView; the width is set to the measured text width, centred.
                        FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) textView.getLayoutParams();
                        l.width = (int) currentItem.getTextWidth();
                        l.gravity = Gravity.CENTER;
                        setAnim(textView);

                    }
                });
        disposables.add(disposable);


    }

    private void showNextItem() {
        if (pendingItems.size() > 0) {
            setVisibility(VISIBLE);
            // Takes the oldest queued item and shows the view before building its text.
            currentItem = pendingItems.remove(0);
            showItem();
        } else {
            // Clearing currentItem marks the view idle, so the next addItem starts the display
            // again.
            setVisibility(INVISIBLE);
            currentItem = null;
        }
    }

    private void initView(Context context) {
        // Inflates the layout into this view; the scroll view with id runway_layout is the track
        // the text moves on.
        LayoutInflater.from(context).inflate(R.layout.ranking_rise_view, this, true);
        scrollView = (ScrollView) findViewById(R.id.runway_layout);
    }

    /**
     * Returns null when there is no current item or context, which makes showItem stop without
     * showing anything.
     */
    private TextView createTextView() {
        Context context = getContext();
        if (currentItem == null || context == null) {
            return null;
        }

        TextView textView = new TextView(context);
        textView.setTextSize(12);
        textView.setLines(1);
        textView.setTextColor(Color.parseColor("#f3f552"));
        return textView;
    }


    /**
     * One queued announcement. The name may be shortened during fitting, and displayText and
     * textWidth are filled in by showItem before display.
     */
    private static class RankingItem {

        private int type;
        private int rank;
        private String id;
        private String name;
        private String displayText;
        private float textWidth;

        public RankingItem(int type, int rank, String id, String name) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.rank = rank;
        }

        public String getName() {
            return name;
        }

        public int getRank() {
            return rank;
        }

        public String getDisplayText() {
            return displayText;
        }

        public float getTextWidth() {
            return textWidth;
        }

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDisplayText(String displayText) {
            this.displayText = displayText;
        }

        public void setTextWidth(float textWidth) {
            this.textWidth = textWidth;
        }
    }

    /**
     * Receives the id of the item on screen when the view is clicked.
     */
    public interface RankingRoseViewCallback {


        void click(String uid);
    }
}
