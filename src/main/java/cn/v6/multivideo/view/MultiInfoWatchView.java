/*
 * Shows one user as a square tile: an avatar, a bottom strip with location, age and nickname, and
 * a grade badge. The constructor inflates the layout first and then looks up the child views.
 * setData either fills these views from a user bean or hides the info parts. onMeasure makes the
 * height equal to the width given by the parent.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;

public class MultiInfoWatchView extends RelativeLayout {

    private V6ImageView avatar;
    private ImageView indexIcon;
    private TextView addText;
    private TextView ageText;
    private TextView nickText;
    private LinearLayout bottomInfo;
    private ImageView loveWomenGrade;

    public MultiInfoWatchView(Context context) {
        this(context, null);
    }

    public MultiInfoWatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiInfoWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before bindViews runs, because findViewById
        // only searches children that already exist; without them every field would stay null.
        View.inflate(context, R.layout.multi_watch_mere_view, this);
        LogUtils.e("muilt", "MultiInfoWatchView");
        bindViews();

        init();
    }

    private void bindViews() {
        avatar = findViewById(R.id.multi_watch_head);
        indexIcon = findViewById(R.id.multi_watch_index);
        addText = findViewById(R.id.multi_tv_add);
        ageText = findViewById(R.id.multi_tv_age);
        nickText = findViewById(R.id.multi_tv_nick);
        bottomInfo = findViewById(R.id.multi_bottom_person_info);
        loveWomenGrade = findViewById(R.id.multi_love_women_grade);
    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int followWidth = getSpecSize(widthMeasureSpec);
        // The height copies the width, so a width spec of 300px gives a 300x300 tile whatever the
        // parent's height spec says.
        int followHeight = followWidth;//等高

        // Children are measured with an EXACTLY height equal to the width, so their match_parent
        // heights fill the square rather than the parent's height spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(followWidth, MeasureSpec.EXACTLY));

        setMeasuredDimension(followWidth, followHeight);
    }

    public void setData(boolean isMic, MultiMatchUserBean.UserBean userInfo, String grade) {
        // An empty avatar URL counts as "no user", just like a null bean, and drops into the
        // branch that hides the info strip.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPicuser())) {
            bottomInfo.setVisibility(VISIBLE);

            ViewDataUtils.setDataTextView(addText, userInfo.getLocation());

            ViewDataUtils.setDataTextView(ageText, ViewDataUtils.getResourceFormatString(R.string.multi_user_info_age, userInfo.getAge()));
            ViewDataUtils.setDataTextView(nickText, userInfo.getAlias());

            // The avatar loads the "_b" variant of a .jpg URL from getThumbUrl.
            ViewDataUtils.setDataSimpleDrawView(avatar, getThumbUrl(userInfo.getPicuser()));


            if (loveWomenGrade != null) {
                // Grade "2" shows the silver tag and "3" the gold one, and only while isMic is
                // true; any other grade, including null, hides the tag.
                if ("2".equals(grade)) {
                    loveWomenGrade.setImageResource(R.drawable.multi_silver_love_women_tag);
                    loveWomenGrade.setVisibility(isMic ? VISIBLE : GONE);
                } else if ("3".equals(grade)) {
                    loveWomenGrade.setImageResource(R.drawable.multi_gold_love_women_tag);
                    loveWomenGrade.setVisibility(isMic ? VISIBLE : GONE);
                } else {

                    loveWomenGrade.setVisibility(GONE);
                }
            }

            if (indexIcon != null) {
                // The index icon is hidden in both branches, so this method never shows it.
                indexIcon.setVisibility(GONE);
            }
        } else {
            bottomInfo.setVisibility(GONE);
            indexIcon.setVisibility(GONE);
            loveWomenGrade.setVisibility(GONE);
        }
    }


    private String getThumbUrl(String picUrl) {
        // String.replace changes every ".jpg" in the URL, not only the suffix; for example
        // "a/p.jpg" becomes "a/p_b.jpg". URLs with any other ending are returned unchanged.
        if (!TextUtils.isEmpty(picUrl) && picUrl.endsWith(".jpg")) {
            picUrl = picUrl.replace(".jpg", "_b.jpg");
        }
        return picUrl;
    }

    private int getSpecSize(int measureSpec) {
        // Only the size is taken; the measure mode is dropped.
        return MeasureSpec.getSize(measureSpec);
    }
}
