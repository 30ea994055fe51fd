/*
 * Shows one horizontal row with the current level, last week's level and the current score.
 * setData fills each slot from an IPkLevelInfoData and shows "-" for empty values. A level is
 * drawn as its name followed by an image span loaded from its URL, with a default icon shown until
 * the image arrives.
 */
package cn.v6.garnetro.pk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

public class PkLevelInfoView extends LinearLayout {

    private DraweeTextView currentLevelView;
    private DraweeTextView lastWeekLevelView;
    private TextView scoreView;

    public PkLevelInfoView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * All three constructors end here: the layout is inflated into this view, then the row is laid
     * out horizontally and centred vertically.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pk_level_info, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        currentLevelView = findViewById(R.id.tv_current_level_name);
        lastWeekLevelView = findViewById(R.id.tv_last_week_level_name);
        scoreView = findViewById(R.id.tv_current_score);
    }

    /**
     * A null data object leaves the previous contents unchanged.
     */
    public void setData(IPkLevelInfoData data) {
        if (data == null) {
            return;
        }
        // 判断当前等级及图片地址是否为空，若为空，则显示默认文字
        if (TextUtils.isEmpty(data.getCurrentLevel()) && TextUtils.isEmpty(data.getCurrentLevelUrl())) {
            // "-" is used only when both the name and the URL are empty; if either is present, the
            // span text is built.
            currentLevelView.setText("-");
        } else {
            // 构造当前等级文字和带有图片的DraweeSpan，放入到当前等级DraweeTextView中
            currentLevelView.setText(buildLevelText(data.getCurrentLevel(), data.getCurrentLevelUrl()));
        }

        // 判断上周等级及图片地址是否为空，若为空，则显示默认文字
        if (TextUtils.isEmpty(data.getLastWeekLevel()) && TextUtils.isEmpty(data.getLastWeekLevelUrl())) {
            lastWeekLevelView.setText("-");
        } else {
            // 构造上周等级文字和带有图片的DraweeSpan，放入到上周等级DraweeTextView中
            lastWeekLevelView.setText(buildLevelText(data.getLastWeekLevel(), data.getLastWeekLevelUrl()));
        }

        // An empty or null score shows "-".
        if (!TextUtils.isEmpty(data.getCurrentScore())) {
            scoreView.setText(data.getCurrentScore());
        } else {
            scoreView.setText("-");
        }
    }

    public PkLevelInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PkLevelInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Supplies the names, image URLs and score shown by setData; empty values fall back to "-".
     */
    public interface IPkLevelInfoData {
        String getCurrentLevel();

        String getCurrentLevelUrl();

        String getLastWeekLevel();

        String getLastWeekLevelUrl();

        String getCurrentScore();
    }

    /**
     * 文字后加一个图片
     * 使用placeholderImage，在图片下载好前展示默认图片，下载后再替换
     */
    private SpannableStringBuilder buildLevelText(String name, String url) {
        // One extra character is appended as the slot for the image; the span covering it draws
        // the image in its place.
        String imgText = name + "图";
        SpannableStringBuilder builder = new SpannableStringBuilder(imgText);
        int imgIndex = imgText.indexOf("图");
        // The placeholder is taken from the app-wide context and shown until the URL's image
        // loads; the image is laid out at 22dp by 22dp.
        Drawable placeDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.icon_pk_level_default);
        builder.setSpan(new DraweeSpan.Builder(url)
                .setLayout(DensityUtil.dip2px(22f), DensityUtil.dip2px(22f))
                        // 设置placehold图片
                .setPlaceHolderImage(placeDrawable)
                .build(), imgIndex, imgIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }
}
