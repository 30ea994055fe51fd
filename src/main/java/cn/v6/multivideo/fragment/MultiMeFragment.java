/*
 * Shows the logged-in user's avatar, nickname and ID, and routes taps on eight views to other
 * screens. onCreateView binds the views and makes the fragment the one click listener for all
 * eight. showUser paints from the locally stored user on every resume. Each time the fragment
 * becomes visible with a login, fetchUserInfo asks the server for the profile, stores it and
 * repaints. Every tap first passes a login check, so the branches of onClick run only for a
 * logged-in user.
 */
package cn.v6.multivideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.R;
import cn.v6.multivideo.activity.NewSettingActivity;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

/**
 * 首页“我的”：登录用户的头像和昵称，以及个人主页、资料、任务、约会、充值和关注粉丝的入口
 */
public class MultiMeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Takes no arguments; the fragment reads everything it shows from the global login state.
     */
    public static MultiMeFragment newInstance() {
        return new MultiMeFragment();
    }

    private V6ImageView avatarImage;
    private TextView nameText;
    private TextView idText;
    /**
     * Created on the first fetch and reused afterwards, so later visibility changes share one
     * engine and one callback.
     */
    private UserInfoEngine userInfoEngine;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_fragment_me, container, false);
        avatarImage = view.findViewById(R.id.iv_me_avatar);
        nameText = view.findViewById(R.id.tv_me_name);
        idText = view.findViewById(R.id.tv_me_id);
        // These eight ids share this fragment as listener. A new tappable view needs its id here
        // and a branch in onClick. An id absent from the layout makes findViewById return null and
        // the call below throw.
        for (int id : new int[]{R.id.iv_me_avatar, R.id.tv_me_edit, R.id.tv_me_daily_task, R.id.tv_me_date_center,
                R.id.tv_me_recharge, R.id.tv_me_follow_fans, R.id.tv_me_search, R.id.tv_me_setting}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have logged in or edited the profile on another screen.
        showUser();
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        // The stored user is the one of the log-in; the server answers the current profile and counts.
        if (UserInfoUtils.isLogin()) {
            fetchUserInfo();
        }
    }

    /**
     * Reads the stored login user on each call, so it shows whatever UserInfoUtils last stored,
     * whether from log-in or from fetchUserInfo.
     */
    private void showUser() {
        UserBean user = UserInfoUtils.getLoginUserBean();
        // With no stored user, only the two texts are reset; the avatar view is left as it was.
        if (user == null) {
            nameText.setText("未登录");
            idText.setText("");
            return;
        }
        ViewDataUtils.setDataSimpleDrawView(avatarImage, user.getPicuser());
        ViewDataUtils.setDataTextView(nameText, user.getAlias());
        // Example: a rid of 12345 is shown as "ID: 12345".
        ViewDataUtils.setDataTextView(idText, "ID: " + user.getRid());
    }

    private void fetchUserInfo() {
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
                @Override
                public void handleInfo(UserBean userBean) {
                    // The reply can arrive after the fragment is detached; returning here skips
                    // both storing the user and touching its views.
                    if (!isAdded()) {
                        return;
                    }
                    // Stores the fresh profile first, because showUser reads the stored user
                    // rather than the callback argument.
                    UserInfoUtils.setUserBean(userBean);
                    showUser();
                }

                @Override
                public void handleErrorInfo(String flag, String content) {
                    // requireActivity throws when the fragment has no host, so a late error reply
                    // is dropped instead.
                    if (!isAdded()) {
                        return;
                    }
                    HandleErrorUtils.handleErrorResult(flag, content, requireActivity());
                }

                // A failure reported only by an error code changes nothing, and the screen keeps
                // showing the stored user.
                @Override
                public void error(int errorCode) {
                }
            });
        }
        // Sends the stored credential and the logged-in UID, so the reply describes the current
        // user only.
        userInfoEngine.getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    @Override
    public void onClick(View v) {
        // A false result ends the click with no navigation, including for the avatar and the
        // search entry.
        if (!UserInfoUtils.isLoginWithTips(getActivity())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_me_avatar) {
            IntentUtils.gotoMultiUserCenterActivity(getActivity(), UserInfoUtils.getLoginUID(), 0);
        } else if (id == R.id.tv_me_edit) {
            IntentUtils.gotoMultiEditUserInfoActivity();
        } else if (id == R.id.tv_me_daily_task) {
            IntentUtils.gotoMultiDailyTaskActivity();
        } else if (id == R.id.tv_me_date_center) {
            // The router resolves these path strings; renaming a route means changing the string
            // here as well.
            V6Router.getInstance().build("/garnetro/date_center").navigation();
        } else if (id == R.id.tv_me_recharge) {
            V6Router.getInstance().build("/garnetro/multi_recharge").navigation();
        } else if (id == R.id.tv_me_follow_fans) {
            // The follow and fan counts come from the stored user, so they are only as fresh as
            // the last fetch or log-in.
            UserBean user = UserInfoUtils.getLoginUserBean();
            V6Router.getInstance().build("/garnetro/follow_fans").withString("followNum", user.getFollownum())
                    .withString("fansNum", user.getFansnum()).navigation();
        } else if (id == R.id.tv_me_search) {
            IntentUtils.gotoMultiSearchActivity();
        } else if (id == R.id.tv_me_setting) {
            startActivity(new Intent(getActivity(), NewSettingActivity.class));
        }
    }
}
