/*
 * Shows the logged-in user's avatar, alias, number, wealth rank badge and the amount still needed
 * to level up. Tapping the view opens the user's personal page unless clicks are disabled, and the
 * switch-user label calls back through SwitchListener. setData reads the current user on each
 * call, so setIsNewRadio must come before it to affect the unit shown.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.Locale;

/**
 * 更多页面 用户信息界面
 */
public class MoreUserInfoView extends ConstraintLayout {
    private V6ImageView avatarImage;
    private TextView nameText;
    private TextView numberText;
    private ImageView wealthImage;
    private TextView wealthDescText;
    private TextView switchUserText;
    private ImageView arrowImage;
    private boolean clickDisabled;
    private boolean newRadio;

    public MoreUserInfoView(Context context) {
        super(context);
        initView(context);
    }

    public MoreUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoreUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_more_user_info, this, true);
        bindViews();
        setupClickListener();
    }

    private void bindViews() {
        avatarImage = findViewById(R.id.iv_more_user_info_head);
        nameText = findViewById(R.id.tv_more_user_info_name);
        numberText = findViewById(R.id.tv_more_user_info_number);
        wealthImage = findViewById(R.id.iv_more_user_info_wealth);
        wealthDescText = findViewById(R.id.tv_more_user_info_wealth_desc);
        switchUserText = findViewById(R.id.tv_more_switch_user);
        arrowImage = findViewById(R.id.iv_more_user_info_arrow);
    }

    private void setupClickListener() {
        // The flag is checked at click time, so later setData calls can enable or disable
        // navigation without rebinding.
        setOnClickListener(v -> {
            if (clickDisabled) {
                return;
            }
            IntentUtils.gotoPersonalActivity(getContext(), -1, UserInfoUtils.getLoginUID(), null, false, "fup_more");
        });
    }

    /**
     * Hides the view when nobody is logged in but still fills fields if a user bean exists. A null
     * bean leaves earlier content, and an empty alias or number keeps the earlier text. For
     * example, number 12345 is shown as "(12345)".
     */
    public void setData(boolean clickDisabled) {
        setVisibility(UserInfoUtils.isLogin() ? View.VISIBLE : View.GONE);
        this.clickDisabled = clickDisabled;
        arrowImage.setVisibility(clickDisabled ? View.GONE : View.VISIBLE);
        UserBean userBean = UserInfoUtils.getUserBean();
        if(userBean == null)
            return;
        avatarImage.setImageURI(userBean.getPicuser());
        if (!TextUtils.isEmpty(userBean.getAlias())) {
            nameText.setText(userBean.getAlias());
        }
        if (!TextUtils.isEmpty(userBean.getRid())) {
            numberText.setText(String.format("(%s)", userBean.getRid()));
        }
        WealthRankImageUtils.setWealthImageView(CharacterUtils.convertToIntAll(userBean.getCoin6rank()), wealthImage);
        wealthDescText.setText(buildUpgradeText(CharacterUtils.convertToIntAll(userBean.getCoin6late())));
    }

    /**
     * Amounts of 10000 or more are shown in units of ten thousand with one decimal, using the
     * default locale's separator, so 25000 becomes "2.5万" while 9999 stays "9999". The unit is 钻
     * when newRadio is set and 币 otherwise.
     */
    private String buildUpgradeText(long coinDiff) {
        StringBuilder sb = new StringBuilder();
        sb.append("距升级还差 ");
        if (coinDiff >= 10000) {
            sb.append(String.format(Locale.getDefault(), "%.1f", coinDiff / 10000.f));
            sb.append("万");
        } else {
            sb.append(coinDiff);
        }
        sb.append(newRadio ? "钻" : "币");
        return sb.toString();
    }

    public void setIsNewRadio(boolean isNewRadio) {
        this.newRadio = isNewRadio;
    }

    /**
     * isInRoomOrRadio is captured when this is called, so it must be called again when that state
     * changes. The listener is called without a null check.
     */
    public void setSwitchableUser(boolean isInRoomOrRadio, SwitchListener listener) {
        switchUserText.setOnClickListener(view -> {
            if (isInRoomOrRadio) {
                ToastUtils.showToast("您当前处于直播/上麦状态,无法切换账号!");
                return;
            }
            listener.switchUser();

        });
    }

    public interface SwitchListener {
        void switchUser();
    }
}
