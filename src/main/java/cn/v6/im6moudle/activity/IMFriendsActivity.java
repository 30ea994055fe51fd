package cn.v6.im6moudle.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.v6.im6moudle.adapter.ContactsPagerAdapter;
import cn.v6.im6moudle.event.ApplyFriendNumEvent;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.view.CustomBadgePagerTitleView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.widget.NoScrollViewPager;

import com.example.im6moudle.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

@Route(path = "/im6/im_6_friends_activity")
public class IMFriendsActivity extends IMNewMessageDialogBaseActivity {
    public enum ContactState {FRIENDS, FOCUS, GROUP, BLACK}

    private MagicIndicator magicIndicator;
    private ContactsPagerAdapter pagerAdapter;
    private NoScrollViewPager viewPager;

    private TextView friendsBadge;
    private TextView focusBadge;
    private TextView groupBadge;
    private TextView blackBadge;

    private String[] titles = new String[]{"好友", "互粉", "群聊", "黑名单"};

    private EventObserver eventObserver;

    private void initView() {
        magicIndicator = findViewById(R.id.friends_indicator);
        viewPager = findViewById(R.id.friends_viewpager);
        pagerAdapter = new ContactsPagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (pagerAdapter == null) {
                    return;
                }
                pagerAdapter.getItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imfriends);
        initTitleBar();
        initView();
        initTabIndicator();
        registerEvents();
        refreshTitleRedPoint(ContactState.FRIENDS, UnreadCountManager.getInstance().getFriendUnReadCount());
        refreshTitleRedPoint(ContactState.GROUP, UnreadCountManager.getInstance().getGroupNoticeUnReadCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    public void refreshTitleRedPoint(ContactState title, int num) {
        if (ContactState.FRIENDS == title) {
            if (num <= 0) {
                friendsBadge.setVisibility(View.GONE);
                return;
            }
            friendsBadge.setVisibility(View.VISIBLE);
            friendsBadge.setText(num <= 99 ? String.valueOf(num) : "99+");
        } else if (ContactState.FOCUS == title) {
            if (num <= 0) {
                focusBadge.setVisibility(View.GONE);
                return;
            }
            focusBadge.setVisibility(View.VISIBLE);
            focusBadge.setText(num <= 99 ? String.valueOf(num) : "99+");
        } else if (ContactState.GROUP == title) {
            if (num <= 0) {
                groupBadge.setVisibility(View.GONE);
                return;
            }
            groupBadge.setVisibility(View.VISIBLE);
            groupBadge.setText(num <= 99 ? String.valueOf(num) : "99+");
        } else if (ContactState.BLACK == title) {
            if (num <= 0) {
                blackBadge.setVisibility(View.GONE);
                return;
            }
            blackBadge.setVisibility(View.VISIBLE);
            blackBadge.setText(num <= 99 ? String.valueOf(num) : "99+");
        }
    }

    private void initTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(22));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff4828"));
                indicator.setYOffset(DensityUtil.dip2px(1));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CustomBadgePagerTitleView badgePagerTitleView = new CustomBadgePagerTitleView(context);
                ColorTransitionPagerTitleView mTitleView = new ColorTransitionPagerTitleView(context);
                mTitleView.setNormalColor(Color.parseColor("#666666"));
                mTitleView.setSelectedColor(Color.parseColor("#222222"));
                mTitleView.setText(titles[i]);
                mTitleView.setTextSize(DensityUtil.px2sp(DensityUtil.dip2px(15)));
                mTitleView.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), 0);
                mTitleView.setOnClickListener(view -> viewPager.setCurrentItem(i));
                badgePagerTitleView.setInnerPagerTitleView(mTitleView);

                if (i == 0) {
                    friendsBadge = (TextView) LayoutInflater.from(context).inflate(R.layout.bg_im_contact_title_unread_count, null);
                    badgePagerTitleView.setBadgeView(friendsBadge);
                } else if (1 == i) {
                    focusBadge = (TextView) LayoutInflater.from(context).inflate(R.layout.bg_im_contact_title_unread_count, null);
                    badgePagerTitleView.setBadgeView(focusBadge);
                } else if (2 == i) {
                    groupBadge = (TextView) LayoutInflater.from(context).inflate(R.layout.bg_im_contact_title_unread_count, null);
                    badgePagerTitleView.setBadgeView(groupBadge);
                } else if (3 == i) {
                    blackBadge = (TextView) LayoutInflater.from(context).inflate(R.layout.bg_im_contact_title_unread_count, null);
                    badgePagerTitleView.setBadgeView(blackBadge);
                }

                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(ContextHolder.getContext(), 2)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(ContextHolder.getContext(), 8)));
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initTitleBar() {
        Drawable leftDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.im_add_logo);
        rightDrawable.setBounds(0, 0, DensityUtil.dip2px(20), DensityUtil.dip2px(20));
        initDefaultTitleBar(null, leftDrawable, null, rightDrawable, "通讯录", new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                V6Router.getInstance().build("/im6/im_add_friend_and_group_activity").navigation();
            }
        });
        ViewGroup.LayoutParams layoutParams = titlebar_right.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(20);
        layoutParams.height = DensityUtil.dip2px(20);
        titlebar_right.setLayoutParams(layoutParams);
        TextPaint paint = getTitleView().getPaint();
        paint.setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
    }

    private void registerEvents() {
        if (eventObserver == null) {
            eventObserver = (event, key) -> {
                if (event instanceof ApplyFriendNumEvent) {
                    int applyFriendNum = ((ApplyFriendNumEvent) event).getApplyFriendNum();
                    refreshTitleRedPoint(ContactState.FRIENDS, applyFriendNum);
                }

                if (event instanceof UnReadCountEvent) {
                    int unRead = ((UnReadCountEvent) event).getUnReadCount();
                    if ("GROUP".equals(key)) {
                        refreshTitleRedPoint(ContactState.GROUP, unRead);
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, ApplyFriendNumEvent.class);
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
    }

    private void unregisterEvents() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, ApplyFriendNumEvent.class);
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = DensityUtil.getScreenWidth();
            return !(event.getX() > (float) left && event.getX() < (float) right
                    && event.getY() > (float) top && event.getY() < (float) bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
