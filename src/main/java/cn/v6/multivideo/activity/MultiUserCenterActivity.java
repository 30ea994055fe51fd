/*
 * Shows a user's dating profile page. It reads a uid from the launching intent, loads that user's
 * profile through MultiUserCenterViewModel on every resume, and redraws the header from each
 * result: name, age, city, live-room entry, photo wall or avatar, follow state and the bottom
 * action button. A ViewPager holds a router-built dynamics fragment and a MultiDataInfoFragment,
 * with a MagicIndicator tab bar bound to it. The bottom button's Integer tag (1 to 4) picks its
 * click action, and that tag is rewritten by the page listener, the say-hello observer and each
 * profile update. Two CoordinatorLayout behaviors fade a view and swap the back icon as the app
 * bar scrolls.
 */
package cn.v6.multivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.dynamic.bean.DynamicDeletedEvent;
import cn.v6.dynamic.bean.DynamicEmptyEvent;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.dynamic.ui.SendDynamicActivity;
import cn.v6.dynamic.viewmodel.FollowViewModel;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.multivideo.bean.SayHelloContentBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.fragment.MultiDataInfoFragment;
import cn.v6.multivideo.utils.SelectPhotoUtils;
import cn.v6.multivideo.viewmodel.MultiNearbyViewModel;
import cn.v6.multivideo.viewmodel.MultiPhotoWallViewModel;
import cn.v6.multivideo.viewmodel.MultiUserCenterViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiSayHelloUserBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.MultiPhotoWallLayout;

import com.common.base.autodispose.CommonObserver;
import com.common.base.image.V6ImageView;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;

/**
 * 个人相亲主页
 */
@Route(path = "/garnetro/user_center_activity")
public class MultiUserCenterActivity extends BaseFragmentActivity implements View.OnClickListener, MultiPhotoWallLayout.ClickItemListener {

    /**
     * Latest profile handed to updateUserInfo. It stays null until the first response arrives, and
     * onClick ignores every tap while it is null.
     */
    private MultiUserBean userBean;
    private V6ImageView userIconView; // 用户头像
    private MultiPhotoWallLayout photoWallLayout; // 用户相册
    /**
     * Profile owner's uid from the intent extra "uid". Comparing it with
     * UserInfoUtils.getLoginUID() decides, throughout the class, whether the page shows the
     * viewer's own profile.
     */
    private String userId; // 用户uid
    /**
     * Becomes true from the profile's isHello flag or a successful say-hello result, and false
     * when a profile reports no greeting; finishWithResult returns it to the caller under
     * "isSayHello".
     */
    private boolean isSayHello; // 是否是打招呼
    /**
     * Its tag holds an Integer action code that onClick casts: 1 edits the profile, 2 says hello,
     * 3 opens a chat, 4 posts a dynamic.
     */
    private TextView bottomButton;
    /**
     * Its tag holds a Boolean follow state; onClick casts it to choose between the unfollow
     * confirmation and a direct follow.
     */
    private TextView attentionView;
    private ImageView backButton;
    private TextView userNameView;
    private TextView ageView;
    private TextView locationView;
    private TextView livingView;
    private TextView completeInfoTipView;
    private RelativeLayout progressBarLayout;
    private MultiNearbyViewModel nearbyViewModel;
    private MultiPhotoWallViewModel photoWallViewModel;
    private FollowViewModel followViewModel;
    private ImageView addButton;
    /**
     * Created lazily by openPhotoSelector and kept in the field so onActivityResult can pass the
     * picker's result to it.
     */
    private SelectPhotoUtils selectPhotoUtils;
    private MultiUserCenterViewModel userCenterViewModel;
    /**
     * Dialog most recently shown for an incomplete own profile; kept so that every activity result
     * is forwarded to it.
     */
    private MultiCompleteUserInfoDialog completeUserInfoDialog;

    private ViewPager contentViewPager;
    private MagicIndicator indicator;

    /**
     * Tab titles, index-aligned with fragments. Both lists are passed by reference to the pager
     * adapter and read by the indicator adapter, so their order fixes which tab is which page.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();



    /**
     * 获取外部传递进来的参数
     */
    private void initData() {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("uid");
        }
        // An empty uid shows a toast and skips the event-bus subscription. onCreate then finishes
        // the activity.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast("数据有问题~");
            return;
        }


        // Subscribes to bus events under this activity's holder id until ON_DESTROY, delivered on
        // the main thread so the handlers can touch views directly.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent o) {
                        super.onNext(o);
                        if (o instanceof DynamicDeletedEvent) {
                            // 删除某条动态后刷新页头数据
                            if (userCenterViewModel != null) {
                                // Re-requests the profile so the header reflects the deletion; the
                                // new bean comes back through the getUserBean observer.
                                userCenterViewModel.requestUserBean(userId);
                            }
                        } else if (o instanceof DynamicEmptyEvent) {
                            // 动态页面无数据时来到这里
                            if (contentViewPager != null) {
                                // Index 1 is the MultiDataInfoFragment page, so an empty dynamics
                                // list moves the viewer to the profile-data tab.
                                contentViewPager.setCurrentItem(1);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化View
     */
    private void initView() {
        userNameView = findViewById(R.id.tv_user_name);
        ageView = findViewById(R.id.tv_user_age);
        locationView = findViewById(R.id.tv_user_location);
        completeInfoTipView = findViewById(R.id.tv_complete_info_tip);
        livingView = findViewById(R.id.tv_living);
        progressBarLayout = findViewById(R.id.rl_progressBar);
        backButton = findViewById(R.id.iv_back);
        userIconView = findViewById(R.id.iv_user_icon);
        photoWallLayout = findViewById(R.id.rv_photo_wall);
        bottomButton = findViewById(R.id.tv_bottom_button);
        attentionView = findViewById(R.id.tv_attention);
        indicator = findViewById(R.id.indicator);
        contentViewPager = findViewById(R.id.vp_content);
        addButton = findViewById(R.id.iv_add);



        //动态-》添加监听器
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the viewer's own profile changes the bottom button per page; on another
                // user's profile it keeps the greeting or chat action that updateUserInfo set.
                if (userId.equals(UserInfoUtils.getLoginUID())) {

                    if (position == 0) {
                        // 动态页面
                        bottomButton.setText("发布动态");
                        // Tag 4 makes onClick open SendDynamicActivity, or the complete-info
                        // dialog first when the profile is incomplete.
                        bottomButton.setTag(4);

                    } else if (position == 1) {
                        // 相亲资料
                        bottomButton.setText("编辑资料");
                        // Tag 1 makes onClick open the profile editor with the loaded bean.
                        bottomButton.setTag(1);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The dynamics page is built by the router from a path, with the owner's uid as LOGIN_UID.
        // It must stay at index 0, because the page listener and the DynamicEmptyEvent handler
        // assume that order.
        Fragment userInfoFragment = (Fragment) V6Router.getInstance().build("/dynamic/userinfo")
                .withString("LOGIN_UID", userId)
                .withBoolean("HIDE_WELFARE", true)
                .navigation();
        MultiDataInfoFragment multiDataInfoFragment = new MultiDataInfoFragment();

        fragments.add(userInfoFragment);
        fragments.add(multiDataInfoFragment);
        titles.add("  动态  ");
        titles.add("相亲资料");

        //初始化顶部指标器
        initIndicator();
        //设置多个子Fragment
        contentViewPager.setOffscreenPageLimit(1);
        // The adapter returns these prebuilt fragment instances by position, so the pager holds
        // exactly the two pages added above.
        contentViewPager.setAdapter(new UserCenterPagerAdapter(getSupportFragmentManager(), fragments, titles));





        // Initial button state before any profile loads: the own profile gets "publish dynamic"
        // (tag 4) and no follow button; other users get tag 2 and a follow button tagged false
        // until updateUserInfo sets the real text and tag.
        if (userId.equals(UserInfoUtils.getLoginUID())) {
            bottomButton.setText("发布动态");
            bottomButton.setTag(4);
            attentionView.setVisibility(View.GONE);
        } else {
            bottomButton.setText("加好友");
            bottomButton.setTag(2);
            attentionView.setVisibility(View.VISIBLE);
            attentionView.setTag(false);
        }

        // Filled style that matches tags 2 and 4; updateUserInfo and the say-hello observer switch
        // to an outlined style for the chat action.
        bottomButton.setTextColor(getAppResources().getColor(R.color.white));
        bottomButton.setBackgroundResource(R.drawable.multi_bg_user_info_btn);
        if (StatusUtils.isStatusBarEnabled()) {
            // 返回按钮下移状态栏的高度
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) backButton.getLayoutParams();
            // With a transparent status bar the layout draws beneath it, so the back button's top
            // margin is set to the bar height.
            layoutParams.topMargin = DensityUtil.getStatusBarHeight();
        }
        bottomButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        completeInfoTipView.setOnClickListener(this);
        livingView.setOnClickListener(this);
        photoWallLayout.setClickListener(this);
        attentionView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Registers the photo wall as an observer of this activity's lifecycle, so it receives the
        // activity's lifecycle events.
        getLifecycle().addObserver(photoWallLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes first to the complete-info dialog, if one has been shown, before the
        // code-specific handling below.
        if (completeUserInfoDialog != null) {
            completeUserInfoDialog.onActivityResult(requestCode, resultCode, data);
        }
        // A successful result for request code 1110 posts a DynamicOnRefreshEvent on the bus. Any
        // other result, including a cancelled 1110, goes to the photo selector once one exists.
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            DynamicOnRefreshEvent dynamicOnRefreshEvent = new DynamicOnRefreshEvent();
            V6RxBus.INSTANCE.postEvent(dynamicOnRefreshEvent);
        } else if (selectPhotoUtils != null) {
            selectPhotoUtils.onActicityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press finishes through finishWithResult so the caller still receives the greeting
        // state and uid.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        // No tap does anything until a profile has loaded, which also keeps the userBean reads
        // below from seeing null.
        if (userBean == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {//返回上一页
            finishWithResult();
        } else if (id == R.id.tv_bottom_button) {
            // The tag was last written by initView, the page listener, updateUserInfo or the
            // say-hello observer. For example, on another user's profile after a greeting the tag
            // is 3, so the tap opens the IM conversation.
            int type = (int) v.getTag();
            if (type == 4) {
                // 发布动态去动态模块
                if (UserInfoUtils.isNeedShowCompleteInfoDialog()) {
                    this.completeUserInfoDialog = new MultiCompleteUserInfoDialog();
                    completeUserInfoDialog.show(getSupportFragmentManager(), "MultiCompleteUserInfoDialog");
                } else {
                    SendDynamicActivity.startSelfForResult(this);
                }
            } else if (type == 2) {
                // 打招呼
                if (UserInfoUtils.isNeedShowCompleteInfoDialog()) {
                    this.completeUserInfoDialog = new MultiCompleteUserInfoDialog();
                    completeUserInfoDialog.show(getSupportFragmentManager(), "MultiCompleteUserInfoDialog");
                } else {
                    sayHello();
                }
            } else if (type == 3) {
                // Opening a chat requires login; isLoginWithTips decides whether to continue.
                if (UserInfoUtils.isLoginWithTips(this)) {
                    if (userBean != null) {
                        IM6IntentUtils.startIM6Conversation(this, true, userId, userBean.getAlias(), null);
                    }
                }
            } else if (type == 1) {
                // Opens the editor with request code 0x0065 and the loaded bean. Returning from it
                // triggers onResume, which fetches the profile again, so edits show up on the
                // header.
                IntentUtils.gotoMultiEditUserInfoActivity(this, 0x0065, userBean);
            }
        } else if (id == R.id.tv_complete_info_tip) {//编辑资料
            IntentUtils.gotoMultiEditUserInfoActivity(this, 0x0065, userBean);
        } else if (id == R.id.tv_living) {
            // The live-room jump needs onRoom with a non-empty uid, and it passes the room's rid
            // and uid.
            if (userBean != null && userBean.getOnRoom() != null && !TextUtils.isEmpty(userBean.getOnRoom().getUid())) {
                // 用户正在直播，单击后跳转到对应的直播间
                IntentUtils.startVideoLoveActivity(userBean.getOnRoom().getRid(), userBean.getOnRoom().getUid(), false, false);
            }
        } else if (id == R.id.tv_attention) {
            // The tag was set as a Boolean in initView or updateUserInfo. true means already
            // followed, so the unfollow goes through a confirm dialog; false follows at once.
            Boolean isFollow = (Boolean) attentionView.getTag();
            if (isFollow) {
                // 已经是关注状态，确认是否取消关注
                DialogUtils dialogUtils = new DialogUtils(this);
                dialogUtils.createConfirmDialog(11, "提示",
                        getResources().getString(R.string.cancle_attention_tips, userBean.getAlias()),
                        "再看看", "确认", new DialogUtils.DialogListener() {
                            @Override
                            public void negative(int id) {

                            }

                            @Override
                            public void positive(int id) {
                                // 取消关注
                                followViewModel.cancelFollow(userBean.getUid());
                            }
                        }).show();
            } else {
                // 添加关注
                followViewModel.addFollow(userBean.getUid());
            }
        } else if (id == R.id.iv_add) {
            openPhotoSelector();
        }

    }

    @Override
    public void onClickAdd() {
        // The photo wall's add-item callback uses the same picker flow as the add button.
        openPhotoSelector();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusBarDrakMode(this);
        setContentView(R.layout.multi_activity_user_center_new);
        V6Router.getInstance().inject(this);
        initData();
        // initData leaves userId empty when the extra is missing or empty. The activity then
        // finishes before any view or view-model setup, so all later code can use a non-empty uid.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        // Views are bound before initViewModels, because its observers write to these views.
        initView();
        initViewModels();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched on every resume rather than once in onCreate, so changes made on
        // screens opened from here appear on return.
        userCenterViewModel.requestUserBean(userId);
    }

    private Resources getAppResources() {
        // Resources are read through the application context held by ContextHolder rather than
        // through this activity.
        return ContextHolder.getContext().getResources();
    }


    /**
     * 构造打招呼参数
     */
    private MultiSayHelloUserBean buildSayHelloUser() {
        // Copies the loaded profile's picture, alias, sex and age into the greeting payload that
        // sayHello sends.
        MultiSayHelloUserBean multiSayHelloUserBean = new MultiSayHelloUserBean();
        if (userBean != null) {
            multiSayHelloUserBean.setPicuser(userBean.getPicuser());
        }

        multiSayHelloUserBean.setAlias(userBean.getAlias());
        multiSayHelloUserBean.setSex(userBean.getSex());
        multiSayHelloUserBean.setAge(userBean.getAge());
        return multiSayHelloUserBean;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The scroll pivot is centered and adjust mode is off, so tabs keep their natural width
        // instead of splitting the bar evenly.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads the fragments list when the navigator builds its tabs, so the two pages
                // have to be added before initIndicator runs.
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 36dp width below, not at the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                indicator.setLineWidth(DensityUtil.dip2px(36));
                indicator.setLineHeight(DensityUtil.dip2px(3));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff3333"));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#191919"));

                // Titles come from the titles list by index, so it must have at least as many
                // entries as fragments.
                titleView.setText(titles.get(index));
                titleView.setTextSize(15);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


                // Tapping a tab selects the page with the same index.
                titleView.setOnClickListener(v -> contentViewPager.setCurrentItem(index));

                return titleView;
            }


        });
        indicator.setNavigator(commonNavigator);
        // Binding keeps the indicator's selection and scroll offset in step with the pager's
        // swipes.
        ViewPagerHelper.bind(indicator, contentViewPager);
    }


    /**
     * 各个ViewModel类的实例化
     */
    private void initViewModels() {
        photoWallViewModel = new ViewModelProvider(this).get(MultiPhotoWallViewModel.class);
        // Called with the uploaded photo's path or URL after each successful upload started by
        // openPhotoSelector.
        photoWallViewModel.getAddPhotoWallPath().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showToast("上传成功!");
                // 上传成功后刷新数据，判断用户相册中是否有数据
                // 刷新页面UI
                if (!TextUtils.isEmpty(s) && userBean != null) {
                    MultiUserBean.Covers covers = new MultiUserBean.Covers();
                    covers.setUrl(s);
                    List<String> multiLoveAlbumBeanList = new ArrayList<>();
                    if (userBean.getAlbum_list() != null) {
                        // Prepends the new photo to the cached profile's album, then rebuilds the
                        // URL list from it. For example, album [a, b] plus upload c gives [c, a,
                        // b]. A null album gives just [c] and leaves the bean's album null.
                        userBean.getAlbum_list().add(0, covers);
                        for (MultiUserBean.Covers coversBean : userBean.getAlbum_list()) {
                            multiLoveAlbumBeanList.add(coversBean.getUrl());
                        }
                    } else {
                        multiLoveAlbumBeanList.add(s);
                    }
                    // The UI is updated only while the activity is not finishing, because the
                    // upload can complete after the user has left.
                    if (!isFinishing()) {
                        // The last argument is true only on the viewer's own profile; the same
                        // flag is passed in updateUserInfo.
                        photoWallLayout.initBannerView(multiLoveAlbumBeanList, null, userId.equals(UserInfoUtils.getLoginUID()));
                        photoWallLayout.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        userIconView.setVisibility(View.GONE);
                        addButton.setVisibility(View.GONE);
                        photoWallLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        photoWallViewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean wrapErrorBean) {
                if (wrapErrorBean != null) {
                    HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), MultiUserCenterActivity.this);
                }
            }
        });

        userCenterViewModel = new ViewModelProvider(this).get(MultiUserCenterViewModel.class);
        userCenterViewModel.getUserBean().observe(this, new Observer<MultiUserBean>() {
            @Override
            public void onChanged(MultiUserBean multiUserBean) {
                // Hides the loading layer on the first and every later profile delivery, then
                // redraws the header.
                if (progressBarLayout != null) {
                    progressBarLayout.setVisibility(View.GONE);
                }
                updateUserInfo(multiUserBean);
            }
        });

        userCenterViewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean wrapErrorBean) {
                if (wrapErrorBean != null) {
                    HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), MultiUserCenterActivity.this);
                }
            }
        });

        userCenterViewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                if (throwable != null) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, MultiUserCenterActivity.this);
                }
            }
        });

        followViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        followViewModel.liveData.observe(this, new Observer<FollowViewModel.FollowResult>() {
            @Override
            public void onChanged(FollowViewModel.FollowResult followResult) {
                if (followResult != null) {
                    // A viewStatus of 0 is ignored, so neither the button nor a toast changes.
                    if (followResult.viewStatus == 0) {
                        // 该值为0时什么都不做
                        return;
                    }
                    if (attentionView != null) {
                        // On success, operate 1 means followed and operate 2 means unfollowed; the
                        // text and the Boolean tag change together, so onClick reads the new
                        // state.
                        if (followResult.viewStatus == followViewModel.getVIEW_STATUS_NOMAL()) {
                            //添加关注成功
                            if (followResult.operate == 1) {
                                attentionView.setText("已关注");
                                attentionView.setTag(true);
                            } else if (followResult.operate == 2) {
                                //取消关注成功
                                attentionView.setText("+ 关注");
                                attentionView.setTag(false);
                            }
                            ToastUtils.showToast(followResult.msg);
                        } else {
                            // Any other status hands the flag and message to the shared error
                            // handler.
                            HandleErrorUtils.handleErrorResult(followResult.flag, followResult.msg, MultiUserCenterActivity.this);
                        }
                    }
                }
            }
        });

        if (nearbyViewModel == null) {
            nearbyViewModel = new ViewModelProvider(this).get(MultiNearbyViewModel.class);
            nearbyViewModel.getSayHelloContent().observe(this, new Observer<SayHelloContentBean>() {
                @Override
                public void onChanged(SayHelloContentBean sayHelloContentBean) {
                    // A non-empty todaySay marks a successful greeting. The button then becomes
                    // the outlined chat action (tag 3), and isSayHello is reported back on finish.
                    if (sayHelloContentBean != null && !TextUtils.isEmpty(sayHelloContentBean.getTodaySay())) {
                        // 打招呼成功
                        isSayHello = true;
                        bottomButton.setText("发消息");
                        bottomButton.setTag(3);
                        bottomButton.setTextColor(getAppResources().getColor(R.color.multi_fe426c));
                        bottomButton.setBackgroundResource(R.drawable.multi_frame_user_info_btn);
                    }
                }
            });
            nearbyViewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {
                    if (throwable != null) {
                        HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                    }
                }
            });
            nearbyViewModel.getErrorResult().observe(this, wrapErrorBean -> HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), MultiUserCenterActivity.this));
        }
    }


    /**
     * 打招呼
     */
    private void sayHello() {
        if (nearbyViewModel != null) {
            // Sends the greeting for this uid with the payload from buildSayHelloUser; the result
            // arrives in the getSayHelloContent observer.
            nearbyViewModel.sayHello(userId, this, buildSayHelloUser(), -1);
        }
    }

    /**
     * 选择图片
     */
    private void openPhotoSelector() {
        if (selectPhotoUtils == null) {
            selectPhotoUtils = new SelectPhotoUtils();
        }
        SelectPhotoUtils.SelectPhotoListener listener = new SelectPhotoUtils.SelectPhotoListener() {
            @Override
            public void resultFilePath(String path) {
                // An empty path only shows a toast, and nothing is uploaded.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast("请选择图片");
                    return;
                }
                if (photoWallViewModel != null) {
                    photoWallViewModel.uploadPhotoWall(path);
                }
            }
        };

        // Starts the picker. A selected path is uploaded by photoWallViewModel, and the result
        // returns through getAddPhotoWallPath.
        selectPhotoUtils.startSelectPhoto(this, 1024, listener);

    }

    /**
     * 更新页面UI
     */
    private void updateUserInfo(MultiUserBean multiUserBean) {
        // A null delivery keeps the previous bean and UI.
        if (multiUserBean == null) {
            return;
        }
        userBean = multiUserBean;
        // The name line is the alias plus the rid, formatted through a string resource.
        userNameView.setText(getAppResources().getString(R.string.multi_user_center_user_name, multiUserBean.getAlias(), multiUserBean.getRid()));
        Drawable drawable;
        // Sex "1" gets the boy icon and blue background; every other value, including null, gets
        // the girl icon and pink background.
        if ("1".equals(multiUserBean.getSex())) {
            drawable = getAppResources().getDrawable(cn.v6.R.drawable.multi_love_boy);
            ageView.setBackground(getAppResources().getDrawable(cn.v6.R.drawable.multi_shape_648df7_5dp));
        } else {
            drawable = getAppResources().getDrawable(cn.v6.R.drawable.multi_love_girl);
            ageView.setBackground(getAppResources().getDrawable(cn.v6.R.drawable.multi_shape_ff68bb_5dp));
        }
        // setCompoundDrawables draws with the bounds it is given, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ageView.setCompoundDrawables(drawable, null, null, null);
        ageView.setText(multiUserBean.getAge());
        String location = multiUserBean.getCityName();
        if (TextUtils.isEmpty(location)) {
            location = "未知";
        }
        locationView.setText(location);
        // The complete-info tip shows only when showPerfect is "1" and the profile is the viewer's
        // own.
        if ("1".equals(multiUserBean.getShowPerfect())) {
            if (userId.equals(UserInfoUtils.getLoginUID())) {
                completeInfoTipView.setVisibility(View.VISIBLE);
            } else {
                completeInfoTipView.setVisibility(View.GONE);
            }
        } else {
            completeInfoTipView.setVisibility(View.GONE);
        }

        // 其他用户正在直播时显示直播入口
        if (multiUserBean.getOnRoom() != null && "-1".equals(multiUserBean.getOnRoom().getVideoTemplate()) == false && !TextUtils.isEmpty(multiUserBean.getOnRoom().getUid())
                && !"0".equals(multiUserBean.getOnRoom().getUid()) && !userId.equals(UserInfoUtils.getLoginUID())) {
            // The live entry shows only when onRoom exists, its videoTemplate is not "-1", its uid
            // is neither empty nor "0", and the profile belongs to someone else. The label is the
            // room's template alias.
            livingView.setVisibility(View.VISIBLE);
            livingView.setText(multiUserBean.getOnRoom().getTemplateAlias());
            // The dot animation is set as the left drawable and started, so it keeps running while
            // the entry is visible.
            AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.anim_personal_dot);
            livingView.setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            livingView.setVisibility(View.GONE);
        }


        // With no album photos, the avatar replaces the photo wall, and only the owner gets the
        // add button to upload a first photo.
        if (multiUserBean.getAlbum_list() == null || multiUserBean.getAlbum_list().size() == 0) {
            userIconView.setVisibility(View.VISIBLE);
            if (userId.equals(UserInfoUtils.getLoginUID())) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }
            photoWallLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(multiUserBean.getPicuser())) {
                userIconView.setImageURI(multiUserBean.getPicuser());
            } else {
                // Missing avatars fall back to a static default image path.
                userIconView.setImageURI(UrlUtils.getStaticDrawablePath("love_default_icon.png"));
            }
        } else {
            // With photos, the wall replaces the avatar and the add button is hidden; the wall's
            // own add callback reaches onClickAdd.
            userIconView.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            photoWallLayout.setVisibility(View.VISIBLE);
            List<String> multiLoveAlbumBeanList = new ArrayList<>();
            for (MultiUserBean.Covers coversBean : multiUserBean.getAlbum_list()) {
                multiLoveAlbumBeanList.add(coversBean.getUrl());
            }
            photoWallLayout.initBannerView(multiLoveAlbumBeanList, null, userId.equals(UserInfoUtils.getLoginUID()));
            photoWallLayout.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        // On another user's profile, isHello "1" switches to the outlined chat button (tag 3);
        // anything else restores the filled greeting button (tag 2). The own profile keeps its
        // per-page button.
        if (!userId.equals(UserInfoUtils.getLoginUID())) {
            if ("1".equals(multiUserBean.getIsHello())) {
                // 已经打招呼
                isSayHello = true;
                bottomButton.setText("发消息");
                bottomButton.setTag(3);
                bottomButton.setTextColor(getAppResources().getColor(R.color.multi_fe426c));
                bottomButton.setBackgroundResource(R.drawable.multi_frame_user_info_btn);
            } else {
                // 没有打招呼
                isSayHello = false;
                bottomButton.setText("打招呼");
                bottomButton.setTag(2);
                bottomButton.setTextColor(getAppResources().getColor(R.color.white));
                bottomButton.setBackgroundResource(R.drawable.multi_bg_user_info_btn);
            }
        }


        // 1：已关注
        if ("1".equals(multiUserBean.getIsFav())) {
            // 已关注
            attentionView.setText("已关注");
            // Follow state comes from isFav "1". The Boolean tag is what onClick reads, so the
            // text and tag are set as a pair.
            attentionView.setTag(true);
        } else {
            // 未关注
            attentionView.setText("+ 关注");
            attentionView.setTag(false);
        }

    }

    /**
     * 返回结果
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        // The caller receives the greeting flag and uid with RESULT_OK, whichever way the page is
        // left.
        intent.putExtra("isSayHello", isSayHello);
        intent.putExtra("uid", userId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 用户个人中心的联动Behavior
     */
    public static class ConstraintBehavior extends CoordinatorLayout.Behavior<View> {

        /**
         * Scroll range over which the child fades in. It is set in layoutDependsOn, which
         * CoordinatorLayout calls before reporting dependency changes.
         */
        private float maxScrollDistance;

        public ConstraintBehavior() {
        }

        public ConstraintBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
            if (dependency instanceof AppBarLayout) {
                // The range is 360dp minus the child's height. For example, at 3x density 360dp is
                // 1080px, and a 180px child gives 900px.
                maxScrollDistance = DensityUtil.dip2px(360) - child.getHeight();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent, View child, View dependency) {
            // 设置child的渐变效果
            float part = Math.abs(dependency.getY()) / maxScrollDistance;
            // Alpha follows the app bar's offset up to the range. With a 900px range, a bar at y =
            // -450 gives alpha 0.5, and -1200 is clamped to 1.
            child.setAlpha(part > 1 ? 1 : part);
            return true;
        }
    }

    /**
     * 用户个人中心中返回按钮联动Behavior
     */
    public static class ImageViewBehavior extends CoordinatorLayout.Behavior<View> {
        /**
         * Same scroll range as ConstraintBehavior, computed the same way in layoutDependsOn.
         */
        private float maxScrollDistance;

        public ImageViewBehavior() {
        }

        public ImageViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
            if (dependency instanceof AppBarLayout) {
                maxScrollDistance = DensityUtil.dip2px(360) - child.getHeight();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent, @NotNull View child, View dependency) {
            // 滑过一半时切换返回图标
            float part = Math.abs(dependency.getY()) / maxScrollDistance;
            // With a 900px range, the icon turns black once the bar has moved 450px or more and
            // turns back to white below that.
            part = part > 1 ? 1 : part;
            if (part >= 0.5) {
                // Only the back button, matched by id and type, has its icon swapped, even if the
                // behavior is attached to another view.
                if (child instanceof ImageView && child.getId() == R.id.iv_back) {
                    ((ImageView) child).setImageResource(R.drawable.icon_back_black);
                }
            } else {
                if (child instanceof ImageView && child.getId() == R.id.iv_back) {
                    ((ImageView) child).setImageResource(R.drawable.icon_back_white);
                }
            }
            return true;
        }
    }

    private static class UserCenterPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Same list instances as the activity's fragments and titles fields, so count and order
         * follow them.
         */
        private List<Fragment> fragmentList;
        private List<String> titleList;

        public UserCenterPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            // Uses the single-argument FragmentStatePagerAdapter constructor with the activity's
            // support FragmentManager.
            super(fm);
            this.fragmentList = fragments;
            this.titleList = titles;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public @NonNull
        Fragment getItem(int position) {
            // Returns the prebuilt instance at this index instead of creating a new fragment.
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

}
