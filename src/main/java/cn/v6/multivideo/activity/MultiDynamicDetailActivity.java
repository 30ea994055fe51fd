/*
 * Shows one dynamic post and its comment thread in a single RecyclerView, and lets a logged-in
 * user like, comment, reply, delete, report, share, reward, follow and greet from it. onCreate
 * reads the post from the intent, takes a snapshot of it, and wires one adapter whose layout
 * factory and bind listener both switch on the item's type code. Clicks reach onClick by view id,
 * and each view's tag carries the bean its handler needs. View-model LiveData and bus events then
 * update rows and mirror changes into dynamicItem. onBackPressed compares dynamicItem with the
 * snapshot to decide whether to return it.
 */
package cn.v6.multivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.v6.api.chat.ShareDynamicToFansGroupProvider;
import cn.v6.dynamic.bean.ChildCommentsBean;
import cn.v6.dynamic.bean.CommentsItemBean;
import cn.v6.dynamic.bean.DynamicAttentionMsg;
import cn.v6.dynamic.bean.DynamicBaseMsg;
import cn.v6.dynamic.bean.DynamicDelFriendMsg;
import cn.v6.dynamic.bean.DynamicFamilyMsg;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicGameMsg;
import cn.v6.dynamic.bean.DynamicImgBean;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicMultiPicsMsg;
import cn.v6.dynamic.bean.DynamicMusicMsg;
import cn.v6.dynamic.bean.DynamicNewSmallVideoMsg;
import cn.v6.dynamic.bean.DynamicOperatingBean;
import cn.v6.dynamic.bean.DynamicReceivedGiftMsg;
import cn.v6.dynamic.bean.DynamicRewardInfoBean;
import cn.v6.dynamic.bean.DynamicSendGiftMsg;
import cn.v6.dynamic.bean.DynamicUploadVideoMsg;
import cn.v6.dynamic.bean.DynamicVideoMsg;
import cn.v6.dynamic.bean.GroupCommentsBean;
import cn.v6.dynamic.bean.WeiboVideoBean;
import cn.v6.dynamic.databinding.ItemDynamicCommentsBinding;
import cn.v6.dynamic.databinding.ItemDynamicCommentsReplyBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardMultipicsBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardMusicBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardTextBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicForwardVideoBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicLivingBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicMultipicsBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicMusicBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicTextBinding;
import cn.v6.dynamic.databinding.MultiItemDynamicVideoBinding;
import cn.v6.dynamic.event.DynamicRewardEvent;
import cn.v6.dynamic.listener.NewAudioPlayCallback;
import cn.v6.dynamic.richtext.ExpandableTextView;
import cn.v6.dynamic.richtext.RichTextView;
import cn.v6.dynamic.ui.DynamicCommentsFragment;
import cn.v6.dynamic.ui.DynamicOperatingFragment;
import cn.v6.dynamic.ui.DynamicRewardDialog;
import cn.v6.dynamic.ui.DynamicRewardPopupWindow;
import cn.v6.dynamic.ui.RichEditDialog;
import cn.v6.dynamic.ui.WeiboVideoActivity;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.dynamic.viewmodel.DynamicCommentsViewModel;
import cn.v6.dynamic.viewmodel.FollowViewModel;
import cn.v6.dynamic.widgets.NewAudioPlayer;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.multivideo.bean.SayHelloContentBean;
import cn.v6.multivideo.viewmodel.MultiNearbyViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiSayHelloUserBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.lib.adapter.RecyclerViewBindingAdapter;
import com.qihoo360.replugin.RePlugin;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

//动态详情
@Route(path = "/garnetro/dynamic_detail_activity")
public class MultiDynamicDetailActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnLongClickListener {

    public static final String TAG = "MultiDynamicDetailActivity";

    /**
     * Extra key used in both directions: startSelf puts the incoming post under it, and
     * onBackPressed returns the changed post under the same key, so the caller reads both with one
     * constant.
     */
    public static final String DYNAMIC_ITEM = "DYNAMIC_ITEM";

    /**
     * Single adapter for the whole screen. Its rows are the post rows and comment rows supplied by
     * commentsViewModel, and each row's layout is chosen by item type in onCreate.
     */
    private RecyclerViewBindingAdapter<DynamicItemBean> dynamicAdapter;

    /**
     * The post being shown. Handlers mutate it (like count, comment count, reward info, follow and
     * greet flags, delete flag) so that onBackPressed can detect a change by comparing its string
     * form.
     */
    private DynamicItemBean dynamicItem;

    /**
     * Scoped to this activity through ViewModelProvider. Its LiveData fields carry list, like,
     * report, delete, comment and reward results back to the observers registered in onCreate.
     */
    DynamicCommentsViewModel commentsViewModel;

    /**
     * Next comment page to request. It starts at 1, is reset to 1 on pull-to-refresh, and is
     * incremented after each normal or empty list result, so the scroll loader asks for the page
     * after the last one received.
     */
    private int commentsPage = 1;

    /**
     * Position and string form are captured in onCreate before any binding. setPosition during
     * binding can overwrite the live position, so the original is restored before the post is
     * returned.
     */
    private int originalPosition;
    private String originalItemString;
    /**
     * The result set in onBackPressed reaches a caller only when that caller launched this screen
     * with startActivityForResult.
     */
    public static final int REQUEST_CODE = 1111;
    private RichTextView richTextView;
    private TextView commentTv;
    /**
     * Created in initEditDialog before initView runs. Its comment view carries the same dynamic-id
     * tag and reply-target tag as commentTv, so sendCommentFromView works from either view.
     */
    private RichEditDialog richEditDialog;
    /**
     * Created lazily by the first playMusic call and reused afterwards. It is paused in onPause
     * and destroyed in onDestroy.
     */
    private NewAudioPlayer audioPlayer;
    /**
     * Created by the first showRewardPopup call; after that it is only updated with new reward
     * info.
     */
    private DynamicRewardPopupWindow rewardPopupWindow;

    private MultiNearbyViewModel nearbyViewModel;
    /**
     * Greet button of the row whose greeting is in flight. sayHello stores it so the
     * sayHelloContent observer can switch its label once the request succeeds; it is null until
     * the first greeting.
     */
    private TextView sayHelloTextView;
    /**
     * Obtained by router lookup in onCreate and checked for null before any share.
     */
    protected ShareDynamicToFansGroupProvider dynamicToFansGroupProvider;
    protected FollowViewModel mFollowViewModel;


    /**
     * Wires the bottom input bar. The emoji button, the comment button and the rich text field all
     * route to onClick, which either opens the edit dialog or sends the comment depending on the
     * view id.
     */
    private void initView() {
        ImageView expView = findViewById(R.id.iv_expression);//表情菜单
        commentTv = findViewById(R.id.commentTv);
        richTextView = findViewById(R.id.richTv);
        richTextView.setOnClickListener(this);
        expView.setOnClickListener(this);
        commentTv.setOnClickListener(this);
        richTextView.setOnClickListener(this);
    }

    /**
     * Launches the screen with the post serialized into the intent under DYNAMIC_ITEM. Because it
     * uses startActivity, no result comes back on this path; a caller that wants the edited post
     * must start the activity for a result.
     */
    public static void startSelf(@NonNull Context context, DynamicItemBean dynamicItemBean) {
        Intent intent = new Intent(context, MultiDynamicDetailActivity.class);
        intent.putExtra(DYNAMIC_ITEM, dynamicItemBean);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // toString is the change detector: any field covered by toString that a handler modified
        // makes the strings differ. Example: liking the post updates likeNum on dynamicItem, so
        // the item is returned with RESULT_OK instead of a plain back.
        if (originalItemString.equals(dynamicItem.toString())) {
            super.onBackPressed();
        } else {
            // Restores the caller's list index, since binding this item in the detail list can
            // overwrite its position with the local adapter index.
            dynamicItem.setPosition(originalPosition);
            Intent intent = new Intent();
            intent.putExtra(DYNAMIC_ITEM, dynamicItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every handler below requires a logged-in user. When isLoginWithTips reports false, the
        // click is dropped.
        if (!UserInfoUtils.isLoginWithTips()){
            return;
        }
        int viewId = v.getId();
        // The live badge carries its DynamicItemBean as tag. A room is entered only when
        // isInLoveOrRadioRoom accepts the item; otherwise the click ends here.
        if (viewId == R.id.livingTv) {
            DynamicItemBean itemBean = (DynamicItemBean) v.getTag();
            SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
            simpleRoomBean.setUid(itemBean.getUid());
            simpleRoomBean.setRid(itemBean.getRid());
            if (DynamicDataUtilKt.isInLoveOrRadioRoom(itemBean)) {
                IntentUtils.gotoRoomForOutsideRoom(this, simpleRoomBean);
            }
            return;
        }


        // The play button's tag is a SmallVideoBean built during binding. Beans from type 4
        // content have no vid, so they open WeiboVideoActivity with the picture and play urls.
        // Beans from types 20 and 22 carry a vid and go to the small-video list route.
        if (viewId == R.id.palyerIv) {
            SmallVideoBean v7VideoBean = (SmallVideoBean) v.getTag();
            if (TextUtils.isEmpty(v7VideoBean.getVid())) {
                WeiboVideoBean weiboVideoBean = new WeiboVideoBean();
                weiboVideoBean.setUrl(v7VideoBean.getPicurl());
                weiboVideoBean.setPlayurl(v7VideoBean.getPlayurl());
                weiboVideoBean.setUalias(v7VideoBean.getAlias());
                weiboVideoBean.setUid(v7VideoBean.getUid());
                Intent intent = new Intent(this, WeiboVideoActivity.class);
                intent.putExtra("video", weiboVideoBean);
                startActivity(intent);
            } else {//小视频
                // The small-video screen lives in a plugin. If the plugin is not installed yet,
                // loading starts and this click is consumed; the user has to tap again once the
                // plugin is available.
                if (!RePlugin.isPluginInstalled("small_video_plugin")) {
                    ToastUtils.showToast("正在加载功能……");
                    PluginManager.getInstance().loadPlugin("small_video_plugin");
                    return;
                }
                ArrayList<SmallVideoBean> smallVideoBeans = new ArrayList<>();
                // An empty play url means there is no playable source, so the route is not opened.
                // The list passed on holds only this one video.
                if (TextUtils.isEmpty(v7VideoBean.getPlayurl())){
                    ToastUtils.showToast("视频资源不存在或已经被删除");
                    return;
                }
                smallVideoBeans.add(v7VideoBean);
                V6Router.getInstance().build("/smallvideo/video_list_activity")
                        .withString("vid", v7VideoBean.getVid())
                        .withString("uid", v7VideoBean.getUid())
                        .withSerializable("type", SmallVideoType.RECOMMEND)
                        .withString("cover", v7VideoBean.getPicurl())
                        .withSerializable("small_video_list", smallVideoBeans).navigation();
            }
            return;
        }

        // Music rows tag the whole item. For a forward (type 18) the audio id sits on the
        // forwarded post's content, otherwise on the item's own content; both casts assume music
        // content.
        if (viewId == R.id.musicPalyerIv) {
            DynamicItemBean itemBean = (DynamicItemBean) v.getTag();
            String aid;
            if ("18".equals(itemBean.getType())) {
                aid = ((DynamicMusicMsg) itemBean.getForward().getContent()).getAid();
            } else {
                aid = ((DynamicMusicMsg) itemBean.getContent()).getAid();
            }
            playMusic(aid, itemBean);
            return;
        }

        // A post that still needs a reward opens the reward dialog tagged with this class's simple
        // name; the DynamicRewardEvent handler in subscribeBusEvents uses that name to recognize
        // its own events. Otherwise the reward list popup toggles.
        if (viewId == cn.v6.dynamic.R.id.rewardIv) {
            DynamicItemBean itemBean = (DynamicItemBean) v.getTag();
            if (itemBean == null || itemBean.getRewardInfo() == null)
                return;
            DynamicRewardInfoBean rewardInfoBean = itemBean.getRewardInfo();
            if ("1".equals(rewardInfoBean.isNeedReward())) {   //悬赏消息
                DynamicRewardDialog.newInstance(rewardInfoBean, true,
                    MultiDynamicDetailActivity.class.getSimpleName(), true)
                    .show(getSupportFragmentManager(), "MultiDynamicDetailActivity");
            } else {
                showRewardPopup(v, rewardInfoBean, true);
            }
            return;
        }

        // The like toggle is sent with the current like flag and the row position. The result
        // arrives through likeLiveData, which updates the row at that position.
        if (viewId == R.id.likeIv) {
            DynamicItemBean itemBean = (DynamicItemBean) v.getTag();
            if (itemBean == null)
                return;
            commentsViewModel.likeDynamic(itemBean.getId(),
                itemBean.getIsLike(), itemBean.getPosition());
            return;
        }

        // Sending uses the text in the edit dialog, not in commentTv. The clicked view only
        // supplies the dynamic-id tag and the optional reply-target tag.
        if (viewId == R.id.commentTv) {
            sendCommentFromView(v);

        } else if (viewId == R.id.commentRl) {
            // Comment rows store their CommentsItemBean under the dynamic_comment key, and tapping
            // one makes it the reply target for the next send.
            replyToComment((CommentsItemBean) v.getTag(R.id.dynamic_comment));

        } else if (viewId == R.id.top_container) {
            // 点击跳转个人主页或者直播间
            if (dynamicItem != null) {
                // The header click always uses dynamicItem, the post of this screen, not the tag
                // of the clicked row. A post in a love or radio room opens that room from its
                // online info; any other post opens the author's user center.
                if (DynamicDataUtilKt.isInLoveOrRadioRoom(dynamicItem)) {
                    IntentUtils.startVideoLoveActivity(dynamicItem.getOnLine().getRid(),
                        dynamicItem.getOnLine().getUid(), false, false);
                } else {
                    IntentUtils.gotoMultiUserCenterActivity(this,
                        dynamicItem.getUid(), 201);
                }
            }
        } else if (viewId == R.id.commentIv || v.getId() == R.id.richTv) {
            // Both the row's comment count and the bottom field open the dialog with false, while
            // the emoji button below passes true.
            richEditDialog.showEditDialog(false);

        } else if (viewId == R.id.iv_expression) {
            richEditDialog.showEditDialog(true);

        } else if (viewId == R.id.moreIv) {
            // The more menu receives the row position, the author uid and this class's simple name
            // as flag. The user's choice comes back as a DynamicOperatingBean on the bus and is
            // matched by that flag in subscribeBusEvents.
            DynamicItemBean itemBean = (DynamicItemBean) v.getTag();
            DynamicOperatingFragment.newInstance(MultiDynamicDetailActivity.class.getSimpleName(),
                itemBean.getPosition(),
                itemBean.getUid()).show(getSupportFragmentManager(),
                MultiDynamicDetailActivity.class.getSimpleName());

        } else if (v.getId() == cn.v6.dynamic.R.id.dynamic_blur_view) {
            // The blur overlay on a reward-locked post always opens the reward dialog, whatever
            // isNeedReward holds, unlike the reward button above.
            DynamicItemBean itemBean = (DynamicItemBean) v.getTag();
            if (itemBean == null || itemBean.getRewardInfo() == null) {
                return;
            }
            DynamicRewardDialog.newInstance(itemBean.getRewardInfo(), true,
                MultiDynamicDetailActivity.class.getSimpleName(), true)
                .show(getSupportFragmentManager(), "MultiDynamicDetailActivity");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.multi_activity_dynamic_detail);
        // The title-bar back arrow goes through onBackPressed, so it also returns a changed post.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "动态详情", v -> {
            onBackPressed();
        }, null);


        // The dialog must exist before the comment views are tagged later in this method and
        // before any click reaches onClick.
        initEditDialog();
        initView();

        // Without a post extra, nothing else is set up: the list, observers and bus subscriptions
        // are skipped and the screen stays empty.
        dynamicItem =  (DynamicItemBean) getIntent().getSerializableExtra(DYNAMIC_ITEM);
        if (dynamicItem == null) {
            return;
        }

        // The snapshot is taken before the first bind, so later binding or handler changes show up
        // as a difference in onBackPressed.
        originalPosition = dynamicItem.getPosition();
        originalItemString = dynamicItem.toString();

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.multi_swiperefreshlayout);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh restarts at page 1 and passes dynamicItem, like the first load does; the
        // scroll loader passes null there instead.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            commentsPage = 1;
            commentsViewModel.getCommentsList(dynamicItem,
                Provider.readId(), Provider.readEncpass(), dynamicItem.getId(), commentsPage);
        });

        // 获取分享讨论组的Provider
        dynamicToFansGroupProvider = V6Router.getInstance().navigation(ShareDynamicToFansGroupProvider.class);

        nearbyViewModel = new ViewModelProvider(this).get(MultiNearbyViewModel.class);
        // Fires after a successful sayHello request. The post's greet flags are updated even when
        // no button reference is held, so the returned post reflects the greeting. The stored
        // button then switches to the message label with its icon removed.
        nearbyViewModel.getSayHelloContent().observe(this, new Observer<SayHelloContentBean>() {
            @Override
            public void onChanged(SayHelloContentBean sayHelloContentBean) {
                // 打招呼返回参数
                ToastUtils.showToast(sayHelloContentBean.getMsg());

                dynamicItem.setIsHello("1");
                dynamicItem.setHelloStatusChanged(true);

                if (sayHelloTextView == null) {
                    return;
                }
                sayHelloTextView.setText("发消息");
                sayHelloTextView.setCompoundDrawables(null, null, null, null);
                sayHelloTextView.setCompoundDrawablePadding(DensityUtil.dip2px(0));
            }
        });
        // Server error results and transport failures from the greet request are passed to
        // HandleErrorUtils; null emissions are ignored.
        nearbyViewModel.getErrorResult().observe(this, wrapErrorBean -> {
            if (wrapErrorBean != null) {
                HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), this);
            }
        });
        nearbyViewModel.getThrowableResult().observe(this, throwable -> {
            if (throwable != null) {
                HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
            }
        });

        mFollowViewModel = new ViewModelProvider(this).get(FollowViewModel.class);

        // Follow results carry the row position sent by addFollow in bindCommonItem. On success
        // the row's follow flag becomes 1 and the row is rebound, so bindCommonItem shows the
        // greet button instead of follow, and the post is flagged as changed for the caller.
        mFollowViewModel.liveData.observe(this, state -> {
            if (state == null || state.viewStatus == 0) {
                return;
            }
            if (state.viewStatus == mFollowViewModel.getVIEW_STATUS_NOMAL()) {

                // 关注成功
                DynamicItemBean itemBean = dynamicAdapter.getItem(state.position);
                itemBean.setIsfollow("1");
                dynamicAdapter.notifyItemChanged(state.position);

                dynamicItem.setAttentionStatusChanged(true);
            } else {
                HandleErrorUtils.handleErrorResult(state.flag, state.msg, this);
            }
        });

        dynamicAdapter = new RecyclerViewBindingAdapter<DynamicItemBean>(this);
        // Maps the type code of the item at a position to a row layout. It must stay in step with
        // the bind listener below, which casts holder.getBinding() to the binding class of the
        // layout chosen here; a mismatch throws ClassCastException. Unknown codes get the empty
        // layout, which the bind listener leaves alone.
        dynamicAdapter.setLayoutFactory(position -> {
            DynamicItemBean itemBean = dynamicAdapter.getItem(position);
            switch (itemBean.getType()) {
                case "5"://直播
                    return R.layout.multi_item_dynamic_living;
                case "13"://改签名
                case "14"://改昵称
                    return R.layout.multi_item_dynamic_text;
                case "8"://等级晋升
                    return R.layout.multi_item_dynamic_text;
                case "9"://财富晋升
                    return R.layout.multi_item_dynamic_text;
                case "10"://主播等级升级
                    return R.layout.multi_item_dynamic_text;
                case "11"://周星
                case "12"://月星
                    return R.layout.multi_item_dynamic_text;
                case "15"://关注动态
                    return R.layout.multi_item_dynamic_text;
                case "16"://用户私密照片
                    return R.layout.multi_item_dynamic_text;
                case "17"://游戏句子
                    return R.layout.multi_item_dynamic_text;
                // Comment rows share code 1111. Child replies are ChildCommentsBean and get the
                // indented reply layout; top-level comments get the normal comment layout.
                case "1111"://评论
                    if (itemBean instanceof ChildCommentsBean) {
                        return R.layout.item_dynamic_comments_reply;
                    } else {
                        return R.layout.item_dynamic_comments;
                    }
                case "3"://音乐
                    return R.layout.multi_item_dynamic_music;
                case "4"://用户发布的视频动态
                    return R.layout.multi_item_dynamic_video;
                case "6":
                    return R.layout.multi_item_dynamic_text;
                case "7"://关注
                    return R.layout.multi_item_dynamic_text;
                case "20": //秀场非微博短视频(上传的短视频小视频)
                    return R.layout.multi_item_dynamic_video;
                case "21"://用户发布的私密多图
                case "2":
                    return R.layout.multi_item_dynamic_multipics;
                case "22": //用户发布的小视频
                    return R.layout.multi_item_dynamic_video;
                // A forward picks its layout by the forwarded post's type. Example: a forward of a
                // type 22 post uses the forward video layout, while a forward of type 5 falls to
                // the default and gets the empty layout.
                case "18"://动态转发
                    String type = itemBean.getForward().getType();
                    //按被转发动态的类型选择转发界面
                    switch (type) {
                        //这些转发类目前都差不多，合起来显示
                        case "8"://等级晋升
                        case "9"://财富晋升
                        case "10"://主播等级升级
                        case "11"://周星
                        case "12"://月星
                        case "15"://关注动态
                        case "17"://游戏句子
                        case "7": //关注
                        case "6":
                            return R.layout.multi_item_dynamic_forward_text;

                        case "3": //音乐
                            return R.layout.multi_item_dynamic_forward_music;

                        //这些类型的转发和前面的差不多，也合起来显示
                        case "13"://改签名
                        case "14"://改昵称
                        case "16"://用户私密照片
                            return R.layout.multi_item_dynamic_forward_text;

                        case "4"://用户发布的视频动态
                        case "22"://用户发布的小视频
                        case "20"://上传的短视频
                            return R.layout.multi_item_dynamic_forward_video;

                        case "2":
                        case "21"://用户发布的私密多图
                            return R.layout.multi_item_dynamic_forward_multipics;

                        default://其他类型都不要，都做隐藏处理
                            return R.layout.dynamic_empty_item;
                    }

                default:
                    return R.layout.dynamic_empty_item;
            }
        });
            
        // Stamps each item with its adapter position first, because the like, follow, more and
        // music handlers read getPosition to find the row again. It then fills the binding
        // according to the type code.
        dynamicAdapter.setHolderBindListener((holder, position, payloads) -> {
            DynamicItemBean itemBean = dynamicAdapter.getItem(position);
            itemBean.setPosition(position);
            switch (itemBean.getType()) {
                case "13"://改签名
                case "14": //改昵称
                case "16": //用户私密照片
                case "8": //等级晋升
                case "9": //财富晋升
                case "10": //主播等级升级
                case "11": //周星
                case "12": //月星
                case "15": //关注动态
                case "17": //游戏句子
                case "7": //关注
                case "6":
                    // Text-style rows. Each builder runs only while desc is null, and its result
                    // replaces the content, so later rebinds reuse the built desc instead of
                    // building it again.
                    MultiItemDynamicTextBinding percentageBinding = (MultiItemDynamicTextBinding) holder.getBinding();
                    bindCommonItem(percentageBinding, itemBean);
                    if ("10".equals(itemBean.getType())) { //主播等级升级
                        if (itemBean.getContent().getDesc() == null) {
                            itemBean.setContent(DynamicAnalysisUtils.dealAnchorLevelMsg(this, itemBean.getContent()));
                        }
                    } else if("15".equals(itemBean.getType())){//关注
                        if (itemBean.getContent().getDesc() == null) {
                            itemBean.setContent(DynamicAnalysisUtils.dealAttentionMsg(this, (DynamicAttentionMsg) itemBean.getContent()));
                        }
                    }else if ("9".equals(itemBean.getType())){//财富等级升级
                        if (itemBean.getContent().getDesc() == null){
                            itemBean.setContent(DynamicAnalysisUtils.dealWealthMsg(this, itemBean.getContent()));
                        }

                    }else if ("17".equals(itemBean.getType())){//游戏句子
                        if (itemBean.getContent().getDesc() == null){
                            itemBean.setContent(DynamicAnalysisUtils.dealGameMsg((DynamicGameMsg) itemBean.getContent()));
                        }

                    }  else if ("12".equals(itemBean.getType()) || "11".equals(itemBean.getType())) {
                        if (itemBean.getContent().getDesc() == null){
                            itemBean.setContent(DynamicAnalysisUtils.dealRankMsg(itemBean.getContent()));
                        }
                    } else if (itemBean.getContent().getDesc() == null) {
                        // desc is transient and null after the intent; the other types are rebuilt
                        // with the builder the list parser used.
                        itemBean.setContent(rebuildDesc(itemBean.getType(), itemBean.getContent()));
                    }
                    percentageBinding.descrTv.setText(itemBean.getContent().getDesc());
                    break;

                case "5": //直播
                    MultiItemDynamicLivingBinding livingBinding = (MultiItemDynamicLivingBinding) holder.getBinding();
                    bindCommonItem(livingBinding, itemBean);
                    DynamicBaseMsg livingMsg = itemBean.getContent();
                    // Live rows show the author's alias inside the fixed live message. The live
                    // badge is tagged with the whole item for the room check in onClick.
                    livingBinding.descrTv.setText(String.format("#%s#正在直播,快来围观", livingMsg.getUalias()));
                    livingBinding.livingTv.setOnClickListener(this);
                    livingBinding.livingTv.setTag(itemBean);
                    break;

                case "1111": //评论
                    // Reply rows. The divider shows only under the last reply of a group, and it
                    // is flipped in both directions because recycled views keep their previous
                    // state.
                    if (itemBean instanceof ChildCommentsBean) { //二级回复
                        ItemDynamicCommentsReplyBinding replyBinding = (ItemDynamicCommentsReplyBinding) holder.getBinding();
                        ChildCommentsBean childCommentsBean = (ChildCommentsBean) itemBean;
                        V6ImageLoader.getInstance().disPlayFromUrl(replyBinding.imageView, childCommentsBean.getUserpic());
                        replyBinding.nickName.setText(childCommentsBean.getAlias());
                        replyBinding.commentTv.setNeedForceEventToParent(true);
                        replyBinding.commentTv.setRichText(childCommentsBean.getDesc().toString());//内容
                        //最后一个评论才显示分割线
                        if (childCommentsBean.isLast()) {
                            if (replyBinding.divider.getVisibility() == View.GONE)
                                replyBinding.divider.setVisibility(View.VISIBLE);
                        } else {
                            if (replyBinding.divider.getVisibility() == View.VISIBLE)
                                replyBinding.divider.setVisibility(View.GONE);
                        }
                        // Long-press delete is offered only to the post author or the reply
                        // author. The unkeyed tag holds the dynamic id that onLongClick passes to
                        // delComment; it is cleared otherwise so a recycled view does not keep a
                        // stale id.
                        if (dynamicItem.getUid().equals(UserInfoUtils.getLoginUID()) || childCommentsBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                            replyBinding.commentRl.setOnLongClickListener(this);
                            replyBinding.commentRl.setTag(dynamicItem.getId());
                        } else {
                            replyBinding.commentRl.setOnLongClickListener(null);
                            replyBinding.commentRl.setTag(null);
                        }

                        // The keyed dynamic_comment tag is a separate slot from the unkeyed tag
                        // above, so both survive. onClick reads it to set the reply target, and
                        // onLongClick reads it for the comment's uid and stm.
                        replyBinding.commentRl.setTag(R.id.dynamic_comment, childCommentsBean);
                        replyBinding.commentRl.setOnClickListener(this);
                    } else {
                        ItemDynamicCommentsBinding commentsBinding = (ItemDynamicCommentsBinding) holder.getBinding();
                        GroupCommentsBean groupCommentsBean = (GroupCommentsBean) itemBean;

                        V6ImageLoader.getInstance().disPlayFromUrl(commentsBinding.imageView, groupCommentsBean.getUserpic());
                        commentsBinding.nickName.setText(groupCommentsBean.getAlias());
                        commentsBinding.commentTv.setNeedForceEventToParent(true);
                        commentsBinding.commentTv.setEmojiText(groupCommentsBean.getDesc().toString());
                        // The follow marker on a top-level comment shows only when isFollow is 1.
                        if ("1".equals(groupCommentsBean.getIsFollow())) {
                            if (commentsBinding.attentionTv.getVisibility() == View.GONE)
                                commentsBinding.attentionTv.setVisibility(View.VISIBLE);
                        } else {
                            if (commentsBinding.attentionTv.getVisibility() == View.VISIBLE)
                                commentsBinding.attentionTv.setVisibility(View.GONE);
                        }
                        // For anchors the wealthrank string is parsed as a star level and must be
                        // numeric, or parseInt throws NumberFormatException. Other users get a
                        // wealth rank image from their uid and coin6rank.
                        if ("1".equals(groupCommentsBean.getIsanchor())) {//主播
                            String wealthrank = itemBean.getWealthrank();
                            int star = Integer.parseInt(wealthrank);
                            commentsBinding.rankIv.setImageResource(StarLevelImageUtils.getStarLevelImageResource(star));
                        } else {//普通用户
                            commentsBinding.rankIv.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(itemBean.getUid(), itemBean.getCoin6rank()));
                        }
                        //最后一个评论才显示分割线
                        if (groupCommentsBean.isLast()) {
                            if (commentsBinding.divider.getVisibility() == View.GONE)
                                commentsBinding.divider.setVisibility(View.VISIBLE);
                        } else {
                            if (commentsBinding.divider.getVisibility() == View.VISIBLE)
                                commentsBinding.divider.setVisibility(View.GONE);
                        }
                        // Same ownership rule as for replies: the post author or the comment
                        // author may long-press to delete.
                        if (dynamicItem.getUid().equals(UserInfoUtils.getLoginUID()) || groupCommentsBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                            commentsBinding.commentRl.setOnLongClickListener(this);
                            commentsBinding.commentRl.setTag(dynamicItem.getId());
                        } else {
                            commentsBinding.commentRl.setOnLongClickListener(null);
                            commentsBinding.commentRl.setTag(null);
                        }
                        commentsBinding.commentRl.setOnClickListener(this);
                        commentsBinding.commentRl.setTag(R.id.dynamic_comment, groupCommentsBean);
                    }
                    break;

                case "21": //绑定图片九宫格界面
                case "2":
                    MultiItemDynamicMultipicsBinding multipicsBinding = (MultiItemDynamicMultipicsBinding) holder.getBinding();
                    bindCommonItem(multipicsBinding, itemBean);
                    DynamicMultiPicsMsg content = (DynamicMultiPicsMsg) itemBean.getContent();
                    //绑定描述信息
                    LinearLayout expandTv = multipicsBinding.expandableLayout.expandTextView;
                    // The caption block is hidden for an empty message; otherwise it is filled
                    // through setRichTextForExpandTextView.
                    if (TextUtils.isEmpty(content.getMsg())) { //描述信息
                        if (expandTv.getVisibility() == View.VISIBLE)
                            expandTv.setVisibility(View.GONE);
                    } else {
                        if (expandTv.getVisibility() == View.GONE)
                            expandTv.setVisibility(View.VISIBLE);
                        DynamicDataUtilKt.setRichTextForExpandTextView(this, multipicsBinding.expandableLayout.expandTextView, itemBean, content.getMsg());
                    }

                    // A post that still needs a reward hides its images behind rewardView while
                    // the reward end time lies in the future.
                    DynamicRewardInfoBean rewardInfo = itemBean.getRewardInfo();
                    if (rewardInfo != null && "1".equals(rewardInfo.isRewardMsg()) && "1".equals(rewardInfo.isNeedReward())) {
                        // rewardMsgEndTm is in seconds and is scaled to milliseconds before it is
                        // compared with the clock. Example: an end of "2000" becomes 2,000,000 ms,
                        // and while currentTimeMillis is below that the difference is negative and
                        // the reward view is shown. An empty end time skips the reward view; a
                        // non-empty one must be numeric for parseLong.
                        String rewardMsgEndTm = rewardInfo.getRewardMsgEndTm();
                        // 判断是否还在悬赏时间内
                        if (!TextUtils.isEmpty(rewardMsgEndTm) && System.currentTimeMillis() - Long.parseLong(rewardMsgEndTm) * 1000 < 0) {
                            multipicsBinding.dynamicImagesLayout.setVisibility(View.GONE);
                            multipicsBinding.rewardView.setVisibility(View.VISIBLE);
                            // Assuming dip2px multiplies by the density: on a 1080 px wide screen
                            // at density 3, dip2px(46) is 138. One column is then (1080 - 138) / 3
                            // = 314, and the first value is 314 * 2 + 9 = 637. The integer
                            // division happens before the doubling, so any remainder is dropped
                            // per column.
                            int height = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(46)) / 3 * 2 + DensityUtil.dip2px(3);
                            LinearLayout.LayoutParams layoutParams = DensityUtil.paramsLinear(height, (DensityUtil.getScreenWidth() - DensityUtil.dip2px(46)) / 3);
                            layoutParams.rightMargin = DensityUtil.dip2px(20);
                            layoutParams.leftMargin = DensityUtil.dip2px(20);
                            layoutParams.topMargin = DensityUtil.dip2px(13);

                            multipicsBinding.rewardView.setLayoutParams(layoutParams);
                            multipicsBinding.rewardView.setIsLove(true);
                            multipicsBinding.rewardView.setRewardInfo(this, itemBean, this);
                            // Returns from the bind lambda and skips the image grid below. The
                            // grid stays hidden until a later bind finds the reward over or
                            // absent.
                            return;
                        }
                    }

                    // Each picture url becomes a V6ImageInfo in list order; a null or empty list
                    // yields an empty adapter.
                    List<V6ImageInfo> v6ImageInfos = new ArrayList<>();
                    if (content.getPicList() != null && content.getPicList().size() > 0) {
                        for (DynamicImgBean imgBean : content.getPicList()) {
                            V6ImageInfo v6ImageInfo = new V6ImageInfo();
                            v6ImageInfo.uri = Uri.parse(imgBean.getUrl());
                            v6ImageInfos.add(v6ImageInfo);
                        }
                    }

                    // Visibility is reset here because a recycled row may come from a post that
                    // showed rewardView.
                    multipicsBinding.dynamicImagesLayout.setVisibility(View.VISIBLE);
                    multipicsBinding.rewardView.setVisibility(View.GONE);
                    DynamicImageAdapter imageAdaper = new DynamicImageAdapter(this, v6ImageInfos);
                    multipicsBinding.dynamicImagesLayout.setAdapter(imageAdaper);

                    break;

                //--------处理视频小视频类型数据
                case "20"://上传的短视频
                case "22"://小视频
                case "4":
                    // Video rows for codes 4, 20 and 22. Each branch builds the SmallVideoBean
                    // that onClick reads from the play button tag, and records rewardUrl, the same
                    // url loaded as thumbnail, for the reward view.
                    MultiItemDynamicVideoBinding videoBinding = (MultiItemDynamicVideoBinding) holder.getBinding();
                    bindCommonItem(videoBinding, itemBean);
                    videoBinding.videoLl.palyerIv.setVisibility(View.VISIBLE);
                    videoBinding.videoLl.imageView.setVisibility(View.VISIBLE);
                    videoBinding.videoLl.palyerIv.setOnClickListener(this);
                    V6ImageLoader.getInstance().displayFromRes(videoBinding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);
                    ExpandableTextView expandTextView = videoBinding.videoLl.expandableForwardLayout.expandTextView;
                    expandTextView.setNeedForceEventToParent(true);
                    String rewardUrl = "";
                    if ("22".equals(itemBean.getType())) {//小视频
                        // Type 22 sets vid, so onClick takes the small-video route; its message is
                        // rendered as rich text.
                        DynamicNewSmallVideoMsg newSmallVideoMSg = (DynamicNewSmallVideoMsg) itemBean.getContent();
                        SmallVideoBean v7VideoBean = new SmallVideoBean();
                        v7VideoBean.setPicurl(newSmallVideoMSg.getUrl());
                        v7VideoBean.setPlayurl(newSmallVideoMSg.getPlayurl());
                        v7VideoBean.setVid(newSmallVideoMSg.getVid());
                        v7VideoBean.setTitle(newSmallVideoMSg.getMsg());
                        videoBinding.videoLl.palyerIv.setTag(v7VideoBean);
                        rewardUrl = newSmallVideoMSg.getUrl();

                        if (TextUtils.isEmpty(newSmallVideoMSg.getMsg())) {
                            if (expandTextView.getVisibility() == View.VISIBLE)
                                expandTextView.setVisibility(View.GONE);
                        } else {
                            if (expandTextView.getVisibility() == View.GONE)
                                expandTextView.setVisibility(View.VISIBLE);
                            DynamicDataUtilKt.setRichTextForExpandTextView(this, expandTextView, itemBean, newSmallVideoMSg.getMsg());
                        }

                        loadThumb(videoBinding.videoLl.imageView, newSmallVideoMSg.getUrl());

                    } else if ("20".equals(itemBean.getType())) {//上传短视频
                        // Type 20 also sets vid; its title is shown as plain text.
                        DynamicUploadVideoMsg upLoadVideoMsg = (DynamicUploadVideoMsg) itemBean.getContent();
                        loadThumb(videoBinding.videoLl.imageView, upLoadVideoMsg.getUrl());

                        rewardUrl = upLoadVideoMsg.getUrl();
                        if (TextUtils.isEmpty(upLoadVideoMsg.getTitle())) {
                            if (expandTextView.getVisibility() == View.VISIBLE)
                                expandTextView.setVisibility(View.GONE);
                        } else {
                            if (expandTextView.getVisibility() == View.GONE)
                                expandTextView.setVisibility(View.VISIBLE);
                            expandTextView.setText(upLoadVideoMsg.getTitle());
                        }
                        SmallVideoBean v7VideoBean = new SmallVideoBean();
                        v7VideoBean.setPicurl(upLoadVideoMsg.getUrl());
                        v7VideoBean.setPlayurl(upLoadVideoMsg.getPlayurl());
                        v7VideoBean.setVid(upLoadVideoMsg.getVid());
                        v7VideoBean.setTitle(upLoadVideoMsg.getTitle());
                        videoBinding.videoLl.palyerIv.setTag(v7VideoBean);

                    } else if ("4".equals(itemBean.getType())) {//用户发布的视频动态
                        // Type 4 takes the play url from getLink and sets no vid, which sends
                        // onClick down the WeiboVideoActivity path.
                        DynamicVideoMsg msg = (DynamicVideoMsg) itemBean.getContent();
                        loadThumb(videoBinding.videoLl.imageView, msg.getUrl());
                        rewardUrl = msg.getUrl();
                        if (TextUtils.isEmpty(msg.getTitle())) {
                            if (expandTextView.getVisibility() == View.VISIBLE)
                                expandTextView.setVisibility(View.GONE);
                        } else {
                            if (expandTextView.getVisibility() == View.GONE)
                                expandTextView.setVisibility(View.VISIBLE);
                            expandTextView.setText(msg.getTitle());
                        }
                        SmallVideoBean v7VideoBean = new SmallVideoBean();
                        v7VideoBean.setPicurl(msg.getUrl());
                        v7VideoBean.setPlayurl(msg.getLink());
                        v7VideoBean.setTitle(msg.getTitle());
                        videoBinding.videoLl.palyerIv.setTag(v7VideoBean);
                    }

                    // 判断是否需要悬赏，需要悬赏类型，需要在悬赏时间内
                    DynamicRewardInfoBean rewardInfoBean = itemBean.getRewardInfo();
                    // Same reward gate as for pictures: while the reward end time is ahead, the
                    // video frame is replaced by rewardVideoView and the bind returns early.
                    if (rewardInfoBean != null && "1".equals(rewardInfoBean.isRewardMsg()) && "1".equals(rewardInfoBean.isNeedReward())) {
                        String rewardMsgEndTm = rewardInfoBean.getRewardMsgEndTm();
                        // 判断是否还在悬赏时间内
                        if (!TextUtils.isEmpty(rewardMsgEndTm) && System.currentTimeMillis() - Long.parseLong(rewardMsgEndTm) * 1000 < 0) {
                            videoBinding.videoLl.videoFl.setVisibility(View.GONE);
                            videoBinding.videoLl.rewardVideoView.setVisibility(View.VISIBLE);
                            videoBinding.videoLl.rewardVideoView.setIsLove(true);
                            videoBinding.videoLl.rewardVideoView.setRewardInfo(this, itemBean, this, rewardUrl);
                            return;
                        }
                    }

                    // Restores the frame for recycled rows that last showed a reward view.
                    videoBinding.videoLl.videoFl.setVisibility(View.VISIBLE);
                    videoBinding.videoLl.rewardVideoView.setVisibility(View.GONE);
                    break;

                case "3": //音乐
                    // Music rows show the post's caption, the audio name and the author picture.
                    // The play button is tagged with the whole item for playMusic.
                    MultiItemDynamicMusicBinding musicBinding = (MultiItemDynamicMusicBinding) holder.getBinding();
                    bindCommonItem(musicBinding, itemBean);
                    DynamicMusicMsg musicMsg = (DynamicMusicMsg) itemBean.getContent();
                    if (TextUtils.isEmpty(musicMsg.getMsg())) {
                        if (musicBinding.descrTv.getVisibility() == View.VISIBLE) {
                            musicBinding.descrTv.setVisibility(View.GONE);
                        }
                    } else {
                        if (musicBinding.descrTv.getVisibility() == View.GONE) {
                            musicBinding.descrTv.setVisibility(View.VISIBLE);
                        }
                        musicBinding.descrTv.setText(musicMsg.getMsg());
                    }
                    musicBinding.musicLayout.titleTv.setText(musicMsg.getAudname());
                    musicBinding.musicLayout.musicPalyerIv.setOnClickListener(this);
                    musicBinding.musicLayout.musicPalyerIv.setTag(itemBean);
                    V6ImageLoader.getInstance().disPlayFromUrl(musicBinding.musicLayout.imageView, itemBean.getUserpic());
                    // Status values come from updateMusicPlayStatus: 5 playing, 6 paused, 11
                    // resumed, 8 stopped. Any other value, including 8, cancels the running
                    // rotation and shows the play icon.
                    // 移除之前的playing 监听
                    if (holder.itemView.getTag(R.id.dynamic_attach_state_change_listener) != null) {
                        // The attach listener is kept in a keyed tag on the item view, so a
                        // recycled view drops the previous one before a new one may be added.
                        // Without this, each rebind in the playing state would stack another
                        // listener.
                        holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.dynamic_attach_state_change_listener));
                    }
                    // Only the playing state attaches a MusicAttachListener. Paused and resumed
                    // only swap the icon, and every other status also cancels a running animation.
                    if (5 == musicMsg.getPlayStatus()) { //正在播放
                        musicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
                        MusicAttachListener itemViewAttachListener = new MusicAttachListener(this, musicBinding);
                        holder.itemView.addOnAttachStateChangeListener(itemViewAttachListener);
                        holder.itemView.setTag(R.id.dynamic_attach_state_change_listener, itemViewAttachListener);

                    } else if (6 == musicMsg.getPlayStatus()) { //暂停播放音乐
                        musicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
                    } else if (11 == musicMsg.getPlayStatus()) { //恢复播放音乐
                        musicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
                    } else {
                        Animation animation = musicBinding.musicLayout.musicPalyerIv.getAnimation();
                        if (animation != null) {
                            animation.cancel();
                        }
                        musicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
                    }
                    break;

                case "18"://动态转发
                    // In forwards, the header, likes and counts come from the forwarding item, the
                    // forwarder's own text from its DynamicForwardMsg content, and the displayed
                    // post from forwardItem.
                    DynamicItemBean forwardItem = itemBean.getForward();
                    DynamicForwardMsg forwardMsg = (DynamicForwardMsg) itemBean.getContent();
                    String type = forwardItem.getType();

                    //按被转发动态的类型绑定转发界面
                    switch (type) {
                        //这些转发类目前都差不多，合起来显示
                        case "13":
                        case "14":
                        case "16":
                        case "7":
                        case "6":
                        case "8":
                        case "9":
                        case "10":
                        case "11":
                        case "12":
                        case "15":
                        case "17":
                            // Text forwards. Codes 9, 10 and 15 use forward builders that take the
                            // original author's alias. The rest rebuild desc with rebuildDesc and
                            // then wrap it with the alias through dealForwardMsg.
                            MultiItemDynamicForwardTextBinding forwardTextBinding = (MultiItemDynamicForwardTextBinding) holder.getBinding();
                            bindCommonItem(forwardTextBinding, itemBean);
                            CharSequence forwardText = null;
                            if ("10".equals(forwardItem.getType())) { //主播等级升级
                                if (forwardItem.getContent().getDesc() == null) {
                                    forwardItem.setContent(DynamicAnalysisUtils.dealForwardAnchorLevelMsg(this, forwardItem.getAlias(), forwardItem.getContent()));
                                }
                            } else if("15".equals(forwardItem.getType())){//关注
                                if (forwardItem.getContent().getDesc() == null) {
                                    forwardItem.setContent(DynamicAnalysisUtils.dealForwardAttentionMsg(this, forwardItem.getAlias(), (DynamicAttentionMsg) forwardItem.getContent()));
                                }
                            }else if ("9".equals(forwardItem.getType())){//财富等级升级
                                if (forwardItem.getContent().getDesc() == null){
                                    forwardItem.setContent(DynamicAnalysisUtils.dealForwardWealthMsg(this,forwardItem.getAlias(),forwardItem.getContent()));
                                }

                            } else {
                                // desc is transient, so a forward that came through the intent has
                                // none; it is rebuilt from the content as the list parser built it.
                                if (forwardItem.getContent().getDesc() == null) {
                                    forwardItem.setContent(rebuildDesc(type, forwardItem.getContent()));
                                }
                                if (forwardItem.getContent().getDesc() != null){
                                    forwardText = DynamicAnalysisUtils.dealForwardMsg(this, forwardItem.getAlias(), forwardItem.getContent().getDesc());
                                }
                            }
                            // forwardText is set only on the last branch, and only when a desc
                            // exists; for 9, 10 and 15 the built desc is shown as it is. A desc
                            // that is still null after rebuildDesc leaves the label empty.
                            forwardTextBinding.forwardTv.setText(forwardText != null ? forwardText : forwardItem.getContent().getDesc());
                            forwardTextBinding.descrTv.setRichText(forwardMsg.getMsg());
                            break;

                        case "3": //音乐
                            MultiItemDynamicForwardMusicBinding forwardMusicBinding = (MultiItemDynamicForwardMusicBinding) holder.getBinding();
                            bindCommonItem(forwardMusicBinding, itemBean);

                            // The forwarded music content holds the audio name, the original
                            // caption, and the play status that updateMusicPlayStatus writes for
                            // forwards.
                            DynamicMusicMsg musicMsg1 = (DynamicMusicMsg) forwardItem.getContent();
                            if (TextUtils.isEmpty(musicMsg1.getMsg())) {
                                if (forwardMusicBinding.forwardTv.getVisibility() == View.VISIBLE)
                                    forwardMusicBinding.forwardTv.setVisibility(View.GONE);
                            } else {
                                if (forwardMusicBinding.forwardTv.getVisibility() == View.GONE)
                                    forwardMusicBinding.forwardTv.setVisibility(View.VISIBLE);
                                forwardMusicBinding.forwardTv.setNeedForceEventToParent(true);
                                // The original caption is prefixed with the original author's
                                // alias via dealForwardMsg and shown as rich text.
                                forwardMusicBinding.forwardTv.setRichText(DynamicAnalysisUtils.dealForwardMsg(this, forwardItem.getAlias(), musicMsg1.getMsg()).toString());
                            }
                            forwardMusicBinding.musicLayout.titleTv.setText(musicMsg1.getAudname());
                            forwardMusicBinding.musicLayout.musicPalyerIv.setOnClickListener(this);
                            // Tagged with the forwarding item, so onClick sees type 18 and reads
                            // the audio id from the forwarded content.
                            forwardMusicBinding.musicLayout.musicPalyerIv.setTag(itemBean);
                            V6ImageLoader.getInstance().disPlayFromUrl(forwardMusicBinding.musicLayout.imageView, forwardItem.getUserpic());
                            forwardMusicBinding.descrTv.setNeedForceEventToParent(true);
                            forwardMusicBinding.descrTv.setRichText(forwardMsg.getMsg());
                            // Same status handling as the plain music row. Here the status is read
                            // from the forwarded music content, which is where
                            // updateMusicPlayStatus writes it for forwards.
                            // 移除之前的playing 监听
                            if (holder.itemView.getTag(R.id.dynamic_attach_state_change_listener) != null) {
                                holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag(R.id.dynamic_attach_state_change_listener));
                            }
                            if (5 == musicMsg1.getPlayStatus()) { //正在播放

                                forwardMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
                                // Uses ForwardMusicAttachListener because this row's binding class
                                // differs from the plain music row's.
                                ForwardMusicAttachListener forwardItemViewAttachListener = new ForwardMusicAttachListener(this, forwardMusicBinding);
                                holder.itemView.addOnAttachStateChangeListener(forwardItemViewAttachListener);
                                holder.itemView.setTag(R.id.dynamic_attach_state_change_listener, forwardItemViewAttachListener);

                            } else if (6 == musicMsg1.getPlayStatus()) { //暂停播放音乐
                                forwardMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
                            } else if (11 == musicMsg1.getPlayStatus()) { //恢复播放音乐
                                forwardMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_music_pause);
                            } else {
                                Animation animation = forwardMusicBinding.musicLayout.musicPalyerIv.getAnimation();
                                if (animation != null) {
                                    animation.cancel();
                                }
                                forwardMusicBinding.musicLayout.musicPalyerIv.setImageResource(R.drawable.icon_dynamic_video_play);
                            }
                            break;


                        case "4"://用户发布的视频动态
                        case "22"://用户发布的小视频
                        case "20"://上传的短视频
                            // Video forwards. The forwarder's message goes into expandableLayout,
                            // and the original post's text into expandableForwardLayout inside the
                            // video block.
                            MultiItemDynamicForwardVideoBinding forwardVideoBinding = (MultiItemDynamicForwardVideoBinding) holder.getBinding();
                            bindCommonItem(forwardVideoBinding, itemBean);
                            DynamicDataUtilKt.setRichTextForExpandTextView(this, forwardVideoBinding.expandableLayout.expandTextView, itemBean, forwardMsg.getMsg());
                            forwardVideoBinding.videoLl.palyerIv.setOnClickListener(this);
                            V6ImageLoader.getInstance().displayFromRes(forwardVideoBinding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);

                            ExpandableTextView expandTextView1 = forwardVideoBinding.videoLl.expandableForwardLayout.expandTextView;
                            expandTextView1.setNeedForceEventToParent(true);
                            if ("22".equals(forwardItem.getType())) { //小视频
                                DynamicNewSmallVideoMsg newSmallVideoMsg = (DynamicNewSmallVideoMsg) forwardItem.getContent();
                                SmallVideoBean v7VideoBean = new SmallVideoBean();
                                v7VideoBean.setPicurl(newSmallVideoMsg.getUrl());
                                v7VideoBean.setPlayurl(newSmallVideoMsg.getPlayurl());
                                v7VideoBean.setVid(newSmallVideoMsg.getVid());
                                v7VideoBean.setTitle(newSmallVideoMsg.getMsg());
                                forwardVideoBinding.videoLl.palyerIv.setTag(v7VideoBean);

                                String alias = forwardItem.getAlias();
                                // For type 22 the alias is prefixed to the plain string and
                                // applied again to the span through the callback, with the
                                // forwarded item as the source of the rich text.
                                String desc = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, newSmallVideoMsg.getMsg());
                                DynamicDataUtilKt.setRichTextForExpandTextView(this, expandTextView1,
                                    itemBean.getForward(), desc, spannable -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, spannable));
                                loadThumb(forwardVideoBinding.videoLl.imageView, newSmallVideoMsg.getUrl());

                            } else if ("20".equals(forwardItem.getType())) { //短视频
                                // Types 20 and 4 set the alias-prefixed title directly, without
                                // the expandable rich-text helper. Type 4 again carries no vid.
                                DynamicUploadVideoMsg upLoadVideoMsg = (DynamicUploadVideoMsg) forwardItem.getContent();
                                loadThumb(forwardVideoBinding.videoLl.imageView, upLoadVideoMsg.getUrl());
                                expandTextView1.setText(DynamicAnalysisUtils.dealForwardMsg(this, forwardItem.getAlias(), upLoadVideoMsg.getTitle()));

                                SmallVideoBean v7VideoBean = new SmallVideoBean();
                                v7VideoBean.setPicurl(upLoadVideoMsg.getUrl());
                                v7VideoBean.setPlayurl(upLoadVideoMsg.getPlayurl());
                                v7VideoBean.setVid(upLoadVideoMsg.getVid());
                                v7VideoBean.setTitle(upLoadVideoMsg.getTitle());
                                forwardVideoBinding.videoLl.palyerIv.setTag(v7VideoBean);
                            } else if ("4".equals(forwardItem.getType())) { //视频
                                DynamicVideoMsg videoMsg = (DynamicVideoMsg) forwardItem.getContent();
                                loadThumb(forwardVideoBinding.videoLl.imageView, videoMsg.getUrl());
                                expandTextView1.setText(DynamicAnalysisUtils.dealForwardMsg(this, forwardItem.getAlias(), videoMsg.getTitle()));

                                SmallVideoBean v7VideoBean = new SmallVideoBean();
                                v7VideoBean.setPicurl(videoMsg.getUrl());
                                v7VideoBean.setPlayurl(videoMsg.getLink());
                                v7VideoBean.setTitle(videoMsg.getTitle());
                                forwardVideoBinding.videoLl.palyerIv.setTag(v7VideoBean);
                            }
                            break;



                        case "2":
                        case "21"://用户发布的秀场图片
                            // Picture forwards. Images come from the forwarded content and get a
                            // fresh ForwardImageAdapter on each bind; the original caption is
                            // hidden when empty.
                            MultiItemDynamicForwardMultipicsBinding forwardMultipicsBinding = (MultiItemDynamicForwardMultipicsBinding) holder.getBinding();
                            bindCommonItem(forwardMultipicsBinding, itemBean);
                            DynamicDataUtilKt.setRichTextForExpandTextView(this, forwardMultipicsBinding.expandableLayout.expandTextView, itemBean, forwardMsg.getMsg());
                            DynamicMultiPicsMsg multiPicsMsg = (DynamicMultiPicsMsg) forwardItem.getContent();
                            List<V6ImageInfo> v6ImageInfos1 = new ArrayList<>();
                            if (multiPicsMsg.getPicList() != null && multiPicsMsg.getPicList().size() > 0) {
                                for (DynamicImgBean imgBean : multiPicsMsg.getPicList()) {
                                    V6ImageInfo v6ImageInfo = new V6ImageInfo();
                                    v6ImageInfo.uri = Uri.parse(imgBean.getUrl());
                                    v6ImageInfos1.add(v6ImageInfo);
                                }
                            }
                            ForwardImageAdapter imageAdapter = new ForwardImageAdapter(this, v6ImageInfos1);
                            forwardMultipicsBinding.dynamicImagesLayout.setAdapter(imageAdapter);
                            ExpandableTextView expTextView = forwardMultipicsBinding.expandableForwardLayout.expandTextView;
                            if (TextUtils.isEmpty(multiPicsMsg.getMsg())) {
                                if (expTextView.getVisibility() == View.VISIBLE)
                                    expTextView.setVisibility(View.GONE);
                            } else {
                                if (expTextView.getVisibility() == View.GONE)
                                    expTextView.setVisibility(View.VISIBLE);
                                String alias = forwardItem.getAlias();
                                String descTvStr = DynamicAnalysisUtils.dealForwardMsgOfStr(alias, multiPicsMsg.getMsg());
                                DynamicDataUtilKt.setRichTextForExpandTextView(this, expTextView,
                                    itemBean.getForward(), descTvStr, spannable -> DynamicAnalysisUtils.dealForwardMsgOfSpan(alias, spannable));
                            }
                            break;

                        // Forwarded codes without a case here got the empty layout from the
                        // factory, so nothing needs binding.
                        default:
                            break;
                    }
                    break;
            }
        });

        // The adapter is attached before commentsViewModel is created, and rows stay empty until
        // the first list result arrives.
        recyclerview.setAdapter(dynamicAdapter);
        commentsViewModel = new ViewModelProvider(this).get(DynamicCommentsViewModel.class);
        // Copies the like count and flag from the view model's list entry at the same position
        // into the adapter item, then rebinds that row. It also mirrors both fields into
        // dynamicItem so the change is returned on back.
        commentsViewModel.likeLiveData.observe(this, state -> {
            if (state == null || state.viewStatus == 0) {
                return;
            }
            if (state.viewStatus == commentsViewModel.getVIEW_STATUS_NOMAL()) {
                DynamicItemBean itemBean = dynamicAdapter.getItem(state.position);
                DynamicItemBean stateItem = state.dynamicItemBeans.get(state.position);
                itemBean.setLikeNum(stateItem.getLikeNum());
                itemBean.setIsLike(stateItem.getIsLike());
                dynamicAdapter.notifyItemChanged(state.position);

                dynamicItem.setLikeNum(stateItem.getLikeNum());
                dynamicItem.setIsLike(stateItem.getIsLike());
            } else {
                HandleErrorUtils.handleErrorResult(state.flag, state.errorMsg, MultiDynamicDetailActivity.this);
            }
        });
        // The refresh spinner stops on any non-zero status, including errors. Normal and empty
        // results replace the adapter items and advance commentsPage, so an empty result advances
        // it too. Example: the first load requests page 1, after which commentsPage is 2 for the
        // next scroll load.
        commentsViewModel.liveData.observe(this, state -> {
            if (state == null || state.viewStatus == 0) {
                return;
            }

            swipeRefreshLayout.setRefreshing(false);
            if (state.viewStatus == commentsViewModel.getVIEW_STATUS_NOMAL()
                || state.viewStatus == commentsViewModel.getVIEW_STATUS_EMPTY()) {
                dynamicAdapter.updateItems(state.dynamicItemBeans);
                ++commentsPage;
            } else if (!TextUtils.isEmpty(state.errorMsg)) {
                ToastUtils.showToast(state.errorMsg);
            }
        });
        // On success, the text in errorMsg is shown as the server's message; failures go to
        // HandleErrorUtils.
        commentsViewModel.reportLiveData.observe(this, state -> {
            if (state == null || state.viewStatus == 0) {
                return;
            }
            if (state.viewStatus == commentsViewModel.getVIEW_STATUS_NOMAL()) {
                if (!TextUtils.isEmpty(state.errorMsg)) {
                    ToastUtils.showToast(state.errorMsg);
                }
            } else {
                HandleErrorUtils.handleErrorResult(state.flag, state.errorMsg, MultiDynamicDetailActivity.this);
            }
        });

        // Delete result for the post itself. The screen stays open, but dynamicItem gets its
        // original position and the delete flag, ready for onBackPressed to return it.
        commentsViewModel.delLiveData.observe(this, state -> {
            if (state == null || state.viewStatus == 0) {
                return;
            }
            if (state.viewStatus == commentsViewModel.getVIEW_STATUS_NOMAL()) {
                dynamicItem.setPosition(originalPosition);
                dynamicItem.setDelete(true);
                if (!TextUtils.isEmpty(state.errorMsg)) {
                    ToastUtils.showToast(state.errorMsg);
                }
            } else {
                HandleErrorUtils.handleErrorResult(state.flag, state.errorMsg, MultiDynamicDetailActivity.this);
            }
        });
        // The list is replaced, and the post's comment count is taken from state.commnum so the
        // returned item carries it.
        commentsViewModel.delCommentLiveData.observe(this, state -> {
            if (state == null || state.viewStatus == 0) {
                return;
            }
            if (state.viewStatus == commentsViewModel.getVIEW_STATUS_NOMAL()) {
                dynamicAdapter.updateItems(state.dynamicItemBeans);
                // 此处提示 删除成功
                ToastUtils.showToast("删除成功");
                dynamicItem.setCommnum(String.valueOf(state.commnum));
            } else if (!TextUtils.isEmpty(state.errorMsg)) {
                ToastUtils.showToast(state.errorMsg);

            }
        });

        // Paging loader that checks only when scrolling settles. Example: with 12 items and the
        // last visible index at 11, the next page is requested. A scroll that settles at the end
        // again repeats the request with the current commentsPage.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (recyclerView.getAdapter() == null || layoutManager == null) {
                        return;
                    }
                    //获得最后一个可见item的位置
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int childCount = recyclerView.getChildCount();
                    // childCount > 0 keeps an empty list from matching. There
                    // findLastVisibleItemPosition returns NO_POSITION (-1), and an empty adapter
                    // also gives itemCount - 1 = -1.
                    if (lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
                        commentsViewModel.getCommentsList(null,
                            Provider.readId(), Provider.readEncpass(), dynamicItem.getId(), commentsPage);
                    }
                }
            }
        });
        // The spinner is shown by hand for the first load, and the liveData observer clears it.
        swipeRefreshLayout.setRefreshing(true);
        commentsViewModel.getCommentsList(dynamicItem,
            Provider.readId(), Provider.readEncpass(), dynamicItem.getId(), commentsPage);

        // 发送评论时使用的动态id
        commentTv.setTag(dynamicItem.getId());
        // The dialog's send button gets the same dynamic id as commentTv, because
        // sendCommentFromView reads the id from whichever view was clicked.
        richEditDialog.getCommentView().setTag(dynamicItem.getId());

        // A successful send replaces the list, clears the input and reply target, and updates the
        // comment count on the post.
        commentsViewModel.sendCommentLiveData.observe(this, state -> {
            if (state == null || state.viewStatus == 0) {
                return;
            }
            if (state.viewStatus == commentsViewModel.getVIEW_STATUS_NOMAL()) {
                dynamicAdapter.updateItems(state.dynamicItemBeans);
                resetAfterComment();
                dynamicItem.setCommnum(String.valueOf(state.commnum));
            } else {
                HandleErrorUtils.handleErrorResult(state.flag, state.errorMsg, MultiDynamicDetailActivity.this);
            }
        });
        // The list is replaced and the row at state.position is rebound; then reward info and
        // comment count are copied into dynamicItem. Content is copied too, but only when
        // dynamicItem holds picture or video content.
        commentsViewModel.rewardLiveData.observe(this, state -> {
            if (state == null || state.viewStatus == 0)
                return;

            if (commentsViewModel.getVIEW_STATUS_NOMAL() == state.viewStatus) {
                dynamicAdapter.updateItems(state.dynamicItemBeans);
                dynamicAdapter.notifyItemChanged(state.position);

                dynamicItem.setRewardInfo(state.dynamicItemBeans.get(state.position).getRewardInfo());
                dynamicItem.setCommnum(state.dynamicItemBeans.get(state.position).getCommnum());
                if (dynamicItem.getContent() instanceof DynamicMultiPicsMsg || dynamicItem.getContent() instanceof DynamicVideoMsg
                    || dynamicItem.getContent() instanceof DynamicUploadVideoMsg || dynamicItem.getContent() instanceof DynamicNewSmallVideoMsg)
                    dynamicItem.setContent(state.dynamicItemBeans.get(state.position).getContent());

                if (!TextUtils.isEmpty(state.errorMsg)) {
                    ToastUtils.showToast(state.errorMsg);
                }
            } else {
                HandleErrorUtils.handleErrorResult(state.flag, state.errorMsg, MultiDynamicDetailActivity.this);
            }
        });


        // Subscribed last because the handlers use commentsViewModel, dynamicAdapter and the share
        // provider set up above.
        subscribeBusEvents();
    }

    @Override
    protected void onDestroy() {
        // Releases the edit dialog and, if one was created, the audio player.
        if (null != richEditDialog) {
            richEditDialog.destroy();
        }
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }

    }

    @Override
    public boolean onLongClick(View view) {
        // Only comment rows register this listener, and only for the post author or the comment
        // author. Returning true consumes the long press, so the row's click (reply) does not also
        // fire.
        if (view.getId() == R.id.commentRl) {
            DialogUtils dialogUtils = new DialogUtils(this);
            dialogUtils.createConfirmDialog(11, "提示", "确定删除此评论?",
                "取消", "确定", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int flag) {
                        CommentsItemBean itemBean = ((CommentsItemBean) view.getTag(R.id.dynamic_comment));
                        // The unkeyed tag is the dynamic id and the keyed tag is the comment bean;
                        // both were set during binding.
                        commentsViewModel.delComment((String) view.getTag(), itemBean.getUid(), itemBean.getStm());
                    }

                    @Override
                    public void negative(int flag) {
                    }
                }).show();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is paused, not stopped, when the screen leaves the foreground.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    // 评论发送成功后重置输入框
    private void resetAfterComment() {
        // Called only after a successful send. Clearing both keyed tags makes the next comment a
        // top-level one again.
        ToastUtils.showToast("评论成功");
        if (richEditDialog.isShowing()) {
            richEditDialog.dismiss();
        }
        richEditDialog.setEditText("");
        richEditDialog.setTextHint("说点好听的呗~");
        commentTv.setTag(R.id.dynamic_comment, null);
        richEditDialog.getCommentView().setTag(R.id.dynamic_comment, null);
    }

    private void subscribeBusEvents() {

        DialogUtils dialogUtils = new DialogUtils(this);
        // Operating menu results arrive on the bus for this holder id, and events flagged by
        // another screen are ignored. The subscription is tied to ON_DESTROY through
        // bindLifecycle.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicOperatingBean.class)
            .subscribeOn(AndroidSchedulers.mainThread())
            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
            .subscribe(operatingBean -> {
                if (!operatingBean.getFlag().equals(MultiDynamicDetailActivity.class.getSimpleName())) {
                    return;
                }
                switch (operatingBean.getType()) {
                    // Report and share read the adapter position carried in the bean, the same
                    // position DynamicOperatingFragment received in onClick.
                    case 0://举报
                        commentsViewModel.reportDynamic(operatingBean.getPosition());
                        break;
                    case 1://删除
                    {
                        // Deletion asks for confirmation first; DynamicDeleteListener receives
                        // this activity and the bean.
                        DialogUtils.DialogListener listener = new DynamicDeleteListener(MultiDynamicDetailActivity.this, operatingBean);
                        dialogUtils.createConfirmDialog(22, "提示", "删除此条动态?",
                            "取消", "确定", listener).show();
                        break;
                    }
                    case 3://分享
                        // Sharing is skipped when the router found no provider.
                        if (dynamicToFansGroupProvider != null) {
                            DynamicItemBean item = dynamicAdapter.getItem(operatingBean.getPosition());
                            dynamicToFansGroupProvider.shareDynamicToIm(this, item.getId());
                        }
                        break;
                }
            });


        // Reward choices from DynamicRewardDialog or the popup come back here. The tag name must
        // equal this class's simple name, which both were given. A post with isNeedReward 0 sends
        // extraNum; otherwise beckoningNum is sent.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicRewardEvent.class)
            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
            .subscribe(event -> {
                DynamicRewardInfoBean rewardInfoBean = event.getRewardInfoBean();
                if (rewardInfoBean != null && MultiDynamicDetailActivity.class.getSimpleName().equals(event.getTagName())) {
                    if ("0".equals(rewardInfoBean.isNeedReward())) {   //普通悬赏消息
                        commentsViewModel.reward(String.valueOf(rewardInfoBean.getExtraNum()), rewardInfoBean.getDynamicId(), true);
                    } else {
                        commentsViewModel.reward(rewardInfoBean.getBeckoningNum(), rewardInfoBean.getDynamicId(), true);
                    }
                }
            });
    }

    /**
     * 从主界面发评论
     */
    private void sendCommentFromView(View v) {
        // Empty text shows a toast and sends nothing. Otherwise the dynamic id comes from the
        // view's unkeyed tag and the reply target from its keyed tag; a null target sends a
        // top-level comment.
        String comment = richEditDialog.getEditText();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast("评论不能为空哦~");
        } else {
            String dynamicId = (String) v.getTag();
            CommentsItemBean itemBean = ((CommentsItemBean) v.getTag(R.id.dynamic_comment));
            commentsViewModel.sendComment(dynamicId, comment, itemBean);
        }
    }

    //编辑状态更改
    private void replyToComment(CommentsItemBean commentsBeanIn) {
        // Sets the target on both send views, then the hint, then shows the dialog, so it opens
        // already addressed to the comment's author.
        bindReplyTarget(commentsBeanIn);
        setReplyHint(commentsBeanIn);
        richEditDialog.showEditDialog(false);
    }

    // 初始化编辑框
    private void initEditDialog() {
        // The dialog's send button reuses sendCommentFromView. onDismiss does nothing, so the
        // reply target survives closing the dialog until a send succeeds.
        richEditDialog = new RichEditDialog(this);
        richEditDialog.setInputListener(new RichEditDialog.InputListener() {
            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickComment(@NotNull View v) {
                sendCommentFromView(v);
            }
        });
    }

    //提示语
    private void setReplyHint(CommentsItemBean itemBean) {
        // The hint names the author of the comment being answered.
        String hint = String.format("回复%s", itemBean.getAlias());
        richEditDialog.setTextHint(hint);
    }

    /**
     * Builds an endless spin about the view's center: one full turn every 10000 ms at constant
     * speed, which is 36 degrees per second, restarting from 0 after each turn.
     */
    final RotateAnimation createRotateAnimation() {
        RotateAnimation rotate = new RotateAnimation(
            0, 360,
            RotateAnimation.RELATIVE_TO_SELF, .5f,
            RotateAnimation.RELATIVE_TO_SELF, .5f);

        rotate.setDuration(10000);
        rotate.setRepeatCount(-1);
        rotate.setRepeatMode(RotateAnimation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());

        return rotate;
    }

    /**
     * Rebuilds a text item's transient desc from its content with the builder the list parser used
     * for its type; other types come back as they are.
     */
    private DynamicBaseMsg rebuildDesc(String type, DynamicBaseMsg content) {
        // Each cast must match the content class for its code, or a ClassCastException follows.
        // Codes 9, 10 and 15 are not listed, so their content comes back unchanged with desc still
        // null; callers handle those codes with their own builders first.
        if ("17".equals(type)) {
            return DynamicAnalysisUtils.dealGameMsg((DynamicGameMsg) content);
        } else if ("11".equals(type) || "12".equals(type)) {
            return DynamicAnalysisUtils.dealRankMsg(content);
        } else if ("13".equals(type) || "14".equals(type)) {
            return DynamicAnalysisUtils.dealFamilyMsg((DynamicFamilyMsg) content);
        } else if ("16".equals(type)) {
            return DynamicAnalysisUtils.dealAddFriendMsg((DynamicAttentionMsg) content);
        } else if ("8".equals(type)) {
            return DynamicAnalysisUtils.dealDelFriendMsg((DynamicDelFriendMsg) content);
        } else if ("7".equals(type)) {
            return DynamicAnalysisUtils.dealReceiveGiftMsg((DynamicReceivedGiftMsg) content);
        } else if ("6".equals(type)) {
            return DynamicAnalysisUtils.dealSendGiftMsg((DynamicSendGiftMsg) content);
        }
        return content;
    }

    /**
     * Fills the header and footer shared by all post layouts. Every layout passed in must contain
     * these ids; findViewById returns null for a missing one, and the first call on it would
     * throw.
     */
    private void bindCommonItem(ViewBinding binding, DynamicItemBean item) {
        View root = binding.getRoot();
        V6ImageView portrait = root.findViewById(R.id.portrait);
        TextView nickName = root.findViewById(R.id.nickName);
        TextView locationTv = root.findViewById(R.id.locationTv);
        TextView timeTv = root.findViewById(R.id.timeTv);
        TextView likeIv = root.findViewById(R.id.likeIv);
        ImageView moreIv = root.findViewById(R.id.moreIv);
        TextView commentIv = root.findViewById(R.id.commentIv);
        TextView livingIv = root.findViewById(R.id.livingIv);
        TextView tv_user_age = root.findViewById(R.id.tv_user_age);
        TextView tv_greet = root.findViewById(R.id.tv_greet);
        TextView r_iv = root.findViewById(cn.v6.dynamic.R.id.rewardIv);
        FrameLayout layoutTvGreet = root.findViewById(R.id.layout_tv_greet);
        ((ConstraintLayout) root.findViewById(R.id.top_container)).setOnClickListener(this);

        portrait.setImageURI(Uri.parse(item.getUserpic()));

        // The online label is chosen by room template and is shown only when the online info has a
        // room id that is neither empty nor 0.
        DynamicItemBean.OnLine onLine = item.getOnLine();
        if (onLine != null && !TextUtils.isEmpty(item.getOnLine().getRid()) && !TextUtils.equals("0", item.getOnLine().getRid())) {
            String template = item.getOnLine().getTemplate();
            if (TextUtils.equals("0", template)) {
                livingIv.setText("相亲中...");
            } else if (TextUtils.equals("1", template) || TextUtils.equals("3", template)) {
                livingIv.setText("交友中...");
            } else if (TextUtils.equals("10", template) || TextUtils.equals("11", template) || TextUtils.equals("12", template)) {
                livingIv.setText("在麦上...");
            } else {
                livingIv.setText("");
            }
        } else {
            livingIv.setText("");
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so setBounds with the
        // minimum size comes before each such call here.
        Drawable drawable;
        if ("1".equals(item.getSex())) {
            drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_love_boy);
            tv_user_age.setBackground(ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_7acfff_8dp));
        } else {
            tv_user_age.setBackground(ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_ff93cb_8dp));
            drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_love_girl);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_user_age.setCompoundDrawables(drawable, null, null, null);
        tv_user_age.setText(item.getAge());

        nickName.setText(item.getAlias());
        if (TextUtils.isEmpty(item.getLocation())) {
            if (locationTv.getVisibility() == View.VISIBLE)
                locationTv.setVisibility(View.GONE);
        } else {
            if (locationTv.getVisibility() == View.GONE)
                locationTv.setVisibility(View.VISIBLE);
            locationTv.setText(item.getLocation());
        }
        // The like icon follows isLike 1. Counts pass through formatCount and show 0 when it
        // returns empty.
        int likeDrawable = "1".equals(item.getIsLike()) ? cn.v6.dynamic.R.drawable.icon_dynamic_like_pressed : cn.v6.dynamic.R.drawable.icon_dynamic_like_normal;
        Drawable drawable2 = ResourcesCompat.getDrawable(ContextHolder.getContext().getResources(), likeDrawable, null);

        if (drawable2 != null) {
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            likeIv.setCompoundDrawables(drawable2, null, null, null);
        }
        likeIv.setText(TextUtils.isEmpty(formatCount(item.getLikeNum())) ? "0" : formatCount(item.getLikeNum()));

        timeTv.setText(DynamicDateUtils.dateToStr(item.getTm()));
        likeIv.setTag(item);
        commentIv.setText(TextUtils.isEmpty(formatCount(item.getCommnum())) ? "0" : formatCount(item.getCommnum()));
        commentIv.setTag(item);
        moreIv.setTag(item);
        commentIv.setOnClickListener(this);
        likeIv.setOnClickListener(this);
        moreIv.setOnClickListener(this);
        // The reward button is always clickable; onClick returns early when its tag lacks reward
        // info.
        r_iv.setOnClickListener(this);
        if (item.getRewardInfo() != null) {
            r_iv.setText(item.getRewardInfo().getRewardNum());
            r_iv.setTag(item);
        } else {
            r_iv.setText("0");
        }

        showExposeComments(this, binding, item);
        // Own posts hide the greet area. For other authors, a follow state of 1 or 2 shows greet
        // or message depending on isHello. Any other state shows follow, whose result comes back
        // through mFollowViewModel.liveData.
        if (UserInfoUtils.getLoginUID().equals(item.getUid())) {
            layoutTvGreet.setVisibility(View.GONE);
        } else {
            layoutTvGreet.setVisibility(View.VISIBLE);

            if ("1".equals(item.getIsfollow()) || "2".equals(item.getIsfollow())) {   //已关注
                if (!"0".equals(item.getIsHello())) {
                    tv_greet.setText("发消息");
                    tv_greet.setCompoundDrawables(null, null, null, null);
                    tv_greet.setCompoundDrawablePadding(DensityUtil.dip2px(0));
                } else {
                    Drawable sayhiDrawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.nearby_sayhi_icon);
                    tv_greet.setText("打招呼");
                    sayhiDrawable.setBounds(0, 0, sayhiDrawable.getMinimumWidth(), sayhiDrawable.getMinimumHeight());
                    tv_greet.setCompoundDrawables(sayhiDrawable, null, null, null);
                    tv_greet.setCompoundDrawablePadding(DensityUtil.dip2px(2));
                }
                // The lambda captures this item and button, so a recycled button always acts on
                // the item last bound to it.
                tv_greet.setOnClickListener(view -> {
                    sayHello(item, tv_greet);
                });
            } else {
                tv_greet.setText("+ 关注");
                tv_greet.setCompoundDrawables(null, null, null, null);
                tv_greet.setCompoundDrawablePadding(DensityUtil.dip2px(0));
                tv_greet.setOnClickListener(view -> {
                    mFollowViewModel.addFollow(item.getUid(), item.getPosition());
                });
            }
        }
    }


    /**
     * Renders a post's exposed comments as rows of up to two lines under the post, and skips
     * layouts without commentLl. Rows are rebuilt on each bind after removeAllViews, so a recycled
     * layout never keeps another post's comments.
     */
    private void showExposeComments(@NonNull Context context, @NonNull ViewBinding binding, @NonNull DynamicItemBean itemBean) {
        LinearLayout commentLayout = binding.getRoot().findViewById(cn.v6.dynamic.R.id.commentLl);
        if (commentLayout == null)
            return;
        List<GroupCommentsBean> commentsBeans = itemBean.getExposeComment();
        if (commentsBeans != null && commentsBeans.size() > 0) {
            if (commentLayout.getVisibility() == View.GONE)
                commentLayout.setVisibility(View.VISIBLE);
            commentLayout.removeAllViews();
            for (GroupCommentsBean commentsBean : commentsBeans) {
                RichTextView commentTextView = new RichTextView(context);
                commentTextView.setLineSpacing(DensityUtil.dip2px(4), 1);
                SpannableString spannableString = new SpannableString(String.format("%s: %s", commentsBean.getAlias(), commentsBean.getMsg()));
                commentTextView.setTextColor(Color.parseColor("#666666"));
                // The darker color covers the alias and the colon after it. Example: alias Ann and
                // message hi give "Ann: hi", and the span from 0 to 4 covers "Ann:".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, commentsBean.getAlias().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentTextView.setEmojiText(spannableString);
                LinearLayout.LayoutParams textParams = DensityUtil.paramsLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = DensityUtil.dip2px(5);
                textParams.leftMargin = DensityUtil.dip2px(13);
                textParams.rightMargin = DensityUtil.dip2px(13);
                commentTextView.setMaxLines(2);
                commentTextView.setEllipsize(TextUtils.TruncateAt.END);
                commentLayout.addView(commentTextView, textParams);

                // Tapping a row opens the comment sheet for this post, positioned by the comment's
                // stm. The context is always this activity here, so the FragmentActivity cast
                // holds.
                commentTextView.setOnClickListener(v -> {
                    DynamicCommentsFragment dynamicCommentsFragment = DynamicCommentsFragment.Companion.newInstance(itemBean.getId(), commentsBean.getStm(),
                        null, "", true);
                    dynamicCommentsFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "DynamicItemVideoProduct");
                });
            }
        } else {
            if (commentLayout.getVisibility() == View.VISIBLE)
                commentLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Formats a count string for display. Counts under 10000 are returned as given; larger ones
     * are divided by 10000 and printed with two decimals plus the 万 suffix. Example: 25000 gives
     * 2.50万, and 100000 gives 10.00万. Empty or null input returns empty, and any other text must
     * parse as an int.
     */
    private String formatCount(String count) {
        String likeNum = "";
        if (!TextUtils.isEmpty(count)) {
            int total = Integer.parseInt(count);
            if (total < 10000) {
                likeNum = count;
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                likeNum = decimalFormat.format(total / 10000.0) + "万";
            }
        }
        return likeNum;
    }

    //绑定评论
    private void bindReplyTarget(CommentsItemBean reply) {
        // Both send views get the target because sendCommentFromView reads it from whichever one
        // was clicked.
        commentTv.setTag(R.id.dynamic_comment, reply);
        richEditDialog.getCommentView().setTag(R.id.dynamic_comment, reply);
    }

    /**
     * 加载图片
     */
    private void loadThumb(V6ImageView view, String url) {

        // Empty urls are skipped, leaving whatever the view last showed. Thumbnails are requested
        // at 177 by 313 dp.
        if (!TextUtils.isEmpty(url)) {
            V6ImageLoader.getInstance().showThumb(view, Uri.parse(url), DensityUtil.dip2px(177), DensityUtil.dip2px(313));
        }
    }

    private void playMusic(String aid, DynamicItemBean itemBean) {
        // An empty audio id does nothing. The first call creates the player with the callback
        // below; later calls only switch the player to the new audio and item.
        if (TextUtils.isEmpty(aid)) {
            return;
        }
        if (audioPlayer == null) {
            audioPlayer = new NewAudioPlayer(aid, new NewAudioPlayCallback() {
                // Callbacks translate player events into play status codes on the row: 5 playing,
                // 6 paused, 11 resumed, and 8 for stopped, error, completion and a change of
                // track. Loading and progress reports are ignored.
                @Override
                public void playing(DynamicItemBean itemBean) {
                    updateMusicPlayStatus(itemBean, 5);
                }

                @Override
                public void loading(DynamicItemBean itemBean) {

                }

                @Override
                public void stopped(DynamicItemBean itemBean) {
                    updateMusicPlayStatus(itemBean, 8);

                }

                @Override
                public void pause(DynamicItemBean itemBean) {
                    updateMusicPlayStatus(itemBean, 6);
                }

                @Override
                public void resume(DynamicItemBean itemBean) {
                    updateMusicPlayStatus(itemBean, 11);
                }

                @Override
                public void handleErrorInfo(String flag, String msg, DynamicItemBean itemBean) {
                    HandleErrorUtils.handleErrorResult(flag, msg, MultiDynamicDetailActivity.this);
                }

                @Override
                public void error(int code, DynamicItemBean itemBean) {
                    updateMusicPlayStatus(itemBean, 8);

                }

                @Override
                public void onPlayComplete(DynamicItemBean itemBean) {
                    updateMusicPlayStatus(itemBean, 8);
                }

                @Override
                public void changeMusic(DynamicItemBean itemBean) {
                    updateMusicPlayStatus(itemBean, 8);
                }

                @Override
                public void onBufferingUpdate(int percent) {

                }

                @Override
                public void reportDuration(int duration) {

                }

                @Override
                public void reportCurrentTime(int currentTime) {

                }
            }, itemBean);
        } else {
            audioPlayer.changePlayAid(aid, itemBean);
        }
    }

    // 悬赏弹窗

    private void showRewardPopup(View anchorView, DynamicRewardInfoBean rewardInfoBean, boolean rewardList) {
        // Created once with this class's simple name as tag, then only refreshed. Each call
        // toggles: a showing popup is dismissed, and otherwise the popup is shown at the anchor.
        if (rewardPopupWindow == null) {
            rewardPopupWindow = new DynamicRewardPopupWindow(this, true, true, MultiDynamicDetailActivity.class.getSimpleName(), rewardInfoBean);
        } else {
            rewardPopupWindow.updateRewardInfo(rewardInfoBean, rewardList);
        }

        if (rewardPopupWindow.isShowing()) {
            rewardPopupWindow.dismiss();
        } else {
            rewardPopupWindow.showUp((anchorView));
        }
    }

    private void sayHello(@NonNull DynamicItemBean item, @NonNull TextView tvGreet) {
        // isHello 0 sends a greeting and remembers the button for the sayHelloContent observer;
        // any other value opens the chat with the author directly. Both paths need login.
        if ("0".equals(item.getIsHello())) {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            sayHelloTextView = tvGreet;
            // 打招呼
            nearbyViewModel.sayHello(item.getUid(), this, buildSayHelloUser(item),-1);

        } else {
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            // 已打招呼直接跳转会话界面
            IM6IntentUtils.startIM6Conversation(this, true, item.getUid(), item.getAlias(), null);
        }
    }

    /**
     * 播放音乐更改图标
     */
    private void updateMusicPlayStatus(DynamicItemBean itemBean, int palyStatus) {
        // Looks the row up by the position stored on the item during binding. It writes the status
        // into the forwarded content for a forward and into the item's own content otherwise, then
        // rebinds that row so the icon and listener follow the status.
        DynamicItemBean bean = dynamicAdapter.getItem(itemBean.getPosition());
        DynamicMusicMsg musicMsg;
        if ("18".equals(itemBean.getType())) {
            musicMsg = (DynamicMusicMsg) bean.getForward().getContent();
        } else {
            musicMsg = (DynamicMusicMsg) bean.getContent();
        }

        musicMsg.setPlayStatus(palyStatus);
        dynamicAdapter.notifyItemChanged(itemBean.getPosition());
    }


    /**
     * 构建打招呼对象
     */
    private MultiSayHelloUserBean buildSayHelloUser(@NonNull DynamicItemBean itemBean) {
        // Copies the post author's picture, alias, sex and age for the greeting request.
        MultiSayHelloUserBean user = new MultiSayHelloUserBean();
        user.setPicuser(itemBean.getUserpic());
        user.setAlias(itemBean.getAlias());
        user.setSex(itemBean.getSex());
        user.setAge(itemBean.getAge());
        return user;
    }
}
