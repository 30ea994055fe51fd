/*
 * Builds the JVerification authorization-page configuration for one-tap login or binding, adding
 * two custom views. One is a phone-number background strip and the other is a link to the SMS-code
 * path. The injected strategy supplies the button wording and the link text, and its concrete type
 * decides where a click on the link navigates. Sizes of the custom views are converted from dp to
 * pixels with the activity's display density.
 */
package cn.v6.garnetro.login.jverify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.VerCodeLoginActivity;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;

public class JVerifyCustomUi {

    /**
     * Supplies getDesc for the button label and goToSMSWayString for the fallback link; its
     * runtime class picks the fallback target.
     */
    private Strategy strategy;

    public JVerifyCustomUi(Strategy strategy) {
        this.strategy = strategy;
    }

    public JVerifyUIConfig getJVerifyUIConfig(final Activity activity) {

        // Custom views are inflated here with the activity, so a new config must be built per
        // activity rather than reused.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .addCustomView(createPhoneNumView(activity), false, null)
                .setNavColor(Color.WHITE)
                .setNavTransparent(true)
                .setNavText("")
                .setNavReturnImgPath("default_titlebar_back_defult")
                .setLogoWidth(115)
                .setLogoHeight(94)
                .setLogoImgPath("icon_with_name")
                .setLogoHidden(false)
                .setNumberColor(0xff333333)
                .setNumberSize(16)
                .setNumFieldOffsetX(190)
                .setNumFieldOffsetY(195)
                .setLogBtnText("本机号码一键" + strategy.getDesc())
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnHeight(44)
                .setLogBtnWidth(275)
                .setLogBtnImgPath("selector_btn_bg")
                .setAppPrivacyOne("《用户协议》", UrlStrs.URL_REGISTER_AGREEMENT)
                .setAppPrivacyTwo("《用户隐私政策》", UrlStrs.URL_PRIVACY)
                .setPrivacyText("登录即同意", "和", "和", "并使用本机号码登录")
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyState(true)
                .setAppPrivacyColor(0xff666666, 0xfffa466e)
                .setUncheckedImgPath("aggrement_not_selected")
                .setCheckedImgPath("aggrement_selected")
                .setSloganHidden(true)
                .setSloganOffsetY(230)
                .setLogBtnOffsetY(254)
                .setPrivacyState(true)
                .setPrivacyCheckboxHidden(true)
                .setNavTransparent(false)
                .setPrivacyOffsetY(30)
                .addCustomView(createGoOutView(activity), false, new JVerifyUIClickCallback() {
                    // Dispatches on the concrete strategy class; a strategy of any other type
                    // makes the click do nothing.
                    @Override
                    public void onClicked(Context context, View view) {
                        // 跳转到对应的界面
                        if (strategy instanceof LoginStrategy) {
                            VerCodeLoginActivity.startVerCodeLoginActivity(context, 2);
                        } else if (strategy instanceof BindStrategy) {
                            // Plain binding opens the phone-binding screen without a page id,
                            // while the room variant passes the current room page id for
                            // statistics.
                            IntentUtils.gotoBindingPhone(activity);
                        } else if(strategy instanceof RoomBindStrategy){
                            IntentUtils.gotoBindingPhone(activity,
                                StatisticValue.getInstance().getRoomPageId());
                        }
                    }
                })
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavTitleTextColor(0xff333333)
                .setPrivacyNavReturnBtn(createNavBackView(activity))
                .setPrivacyNavTitleTextSize(16)
                .build();
        return uiConfig;

    }

    private View createNavBackView(Context context){
        return LayoutInflater.from(context).inflate(R.layout.privacy_nav_back, null, false);
    }

    /**
     * Places the link 330 dp below the top of the parent and centres it horizontally, which keeps
     * it below the 254 dp button offset.
     */
    private View createGoOutView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_go_out_jverify, null, false);
        TextView textView = view.findViewById(R.id.text_go_out);
        textView.setText(strategy.goToSMSWayString());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dpToPx(context, 330), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        view.setLayoutParams(lp);
        return view;
    }

    private View createPhoneNumView(Context context){
        // The 275 dp width matches setLogBtnWidth(275), and the 185 dp top margin sits just above
        // the 195 number-field offset, so the strip frames the displayed number.
        View phoneNumCustomView = LayoutInflater.from(context).inflate(R.layout.layout_jvertify_phone_num_bg, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(context, 275), RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dpToPx(context, 185), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        phoneNumCustomView.setLayoutParams(lp);
        return phoneNumCustomView;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 330 dp at density 3.0
     * gives 990.5, which becomes 990; 275 dp at 2.625 gives 722.375, which becomes 722. If the
     * density lookup throws, the dp value itself is returned unscaled.
     */
    private int dpToPx(Context context, float dp) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dp;
        }
        return (int) (dp * scale + 0.5f);
    }
}
