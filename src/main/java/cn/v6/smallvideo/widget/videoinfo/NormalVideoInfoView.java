/*
 * Builds the information overlay for one small video in a player: author avatar and name, live
 * badge, follow button, title, play progress, like count, share menu and a sliding comment panel
 * with a scrolling comment marquee. Server data comes back through the protected update callbacks,
 * which fill the views and the shared messageId that every later comment request carries. User
 * actions in onClick and in the dialog, pull-to-refresh and follow-presenter callbacks send
 * requests to mVideoPresenter or followPresenter, usually showing loadingLayout until the matching
 * update callback hides it again. View fields are assigned only in initViews, so binding and click
 * handling depend on it having run. The event observers attached in the constructor are detached
 * in onVideoDestroy.
 */
package cn.v6.smallvideo.widget.videoinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.RoundProgressBar;
import cn.v6.garnetro.v6library.widget.VerticalTextMarqueeView;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.SmallVideoDownloader;
import cn.v6.smallvideo.V6Inflater;
import cn.v6.smallvideo.adapter.CommentListAdapter;
import cn.v6.smallvideo.bean.AddCommentResultBean;
import cn.v6.smallvideo.bean.CommentListItemBean;
import cn.v6.smallvideo.bean.CommentListResultBean;
import cn.v6.smallvideo.bean.CommentNumBean;
import cn.v6.smallvideo.bean.MessageId;
import cn.v6.smallvideo.bean.PlayVideoPageBean;
import cn.v6.smallvideo.bean.PraiseBean;
import cn.v6.smallvideo.bean.ReportInfo;
import cn.v6.smallvideo.widget.CustomizeFrameLayout;
import cn.v6.smallvideo.widget.InputTextDialog;
import cn.v6.smallvideo.widget.RewardStarsDialog;
import cn.v6.smallvideo.widget.ShareDialog;
import cn.v6.smallvideo.widget.SmallVideoReportDialog;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Extends the base info view and acts as the listener for its own clicks, comment rows, the input
 * dialog, pull-to-refresh, follow results and report reasons, so all of these callbacks land on
 * one instance and share its fields.
 */
public class NormalVideoInfoView
        extends BaseVideoInfoView
        implements View.OnClickListener, CommentListAdapter.CommentListCallback,
        InputTextDialog.OnTextSendListener, PullToRefreshBase.OnRefreshListener2,
        CommonFollowViewable, SmallVideoReportDialog.ReportDialogCallback {
    
    private EventObserver shareSuccessObserver;
    private ImageView praiseIconView;
    private TextView confirmView;
    private TextView commentCountView;
    private TextView addCommentView;
    private EventObserver loginObserver;
    private CommonFollowPresenter followPresenter;
    private ImageView followView;    //关注
    private ProgressBar timeProgressBar;
    private TextView shareView;
    private TextView praiseView;
    private TextView titleView;
    private TextView timeView;
    private RelativeLayout userInfoView;
    private V6ImageView avatarView;
    private TextView usernameView;
    private ImageView levelView;
    private TextView liveView;
    /**
     * Share payload rebuilt by fillShareBean from each page-info response; the share button stays
     * inert until it is non-null.
     */
    private VideoUploadResultBean shareBean;
    private AnimationDrawable praiseAnimation;
    private LinearLayout commentLayout;
    private View commentEmptyView;
    private TextView commentInputView;
    private TextView commentNumView;
    private ImageView closeCommentView;
    private VerticalTextMarqueeView marqueeView;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private View emptyView;
    private TextView emptyText;
    private CommentListAdapter commentAdapter;
    private List<CommentListItemBean> commentList;
    /**
     * Set only by the first constructor and read in updateVideoPageInfo to open the comment panel
     * as soon as page info arrives.
     */
    private boolean showCommentOnStart;
    private RelativeLayout loadingLayout;
    /**
     * Identifies the comment thread (mesId), the video owner (uid) and the video (vid); filled in
     * updateVideoPageInfo and sent with every comment list, count and input request, and used to
     * drop responses for another thread.
     */
    private MessageId messageId = new MessageId();
    /**
     * The comment whose delete request is pending; updateVideoDeleteComment removes it only when
     * the response carries its random key.
     */
    private CommentListItemBean selectedComment;
    /**
     * Next comment page to request: reset to 1 on every fresh load and advanced by
     * updateVideoCommentList only when a response for exactly this page is applied.
     */
    private int currentPage = 1; // 评论分页的页码
    private Random random = new Random(); // 评论随机数Key
    /**
     * Report reasons taken from the first page-info response that has a non-empty list; later
     * responses do not replace it.
     */
    private List<ReportInfo> reportList;
    private LinearLayout userInfoLayout;
    private SmallVideoReportDialog reportDialog;
    private GenericDraweeHierarchy hierarchy;
    private RelativeLayout dialogProgressLayout;
    private RoundProgressBar roundProgressBar;
    private SmallVideoDownloader downloader;
    private View maskBottom, maskTop;
    private ViewStub guideViewStub;
    /**
     * Current follow state of the video author, kept so toggleFollow can tell the presenter
     * whether to follow or cancel.
     */
    private boolean following;
    /**
     * Pending star-reward timer chain; disposed before a new one starts and on destroy so only one
     * chain runs at a time.
     */
    private Disposable rewardDisposable;
    private RewardStarsDialog rewardDialog;

    /**
     * Delegates with no attributes, then stores the flag; it takes effect when updateVideoPageInfo
     * runs.
     */
    public NormalVideoInfoView(@NonNull Context context, boolean shouldCommentOnStart, SmallVideoType smallVideoType) {
        this(context, null, smallVideoType);
        showCommentOnStart = shouldCommentOnStart;
    }

    /**
     * Sets up the helpers that live for the whole view: event observers, report dialog, follow
     * presenter and a downloader whose listener drives the round progress overlay (reset and show,
     * update, hide).
     */
    public NormalVideoInfoView(Context context, AttributeSet attrs, SmallVideoType smallVideoType) {
        super(context, attrs, smallVideoType);
        registerEvents();
        reportDialog = new SmallVideoReportDialog(mContext);
        reportDialog.setCallback(this);
        followPresenter = new CommonFollowPresenter(this);
        downloader = new SmallVideoDownloader(mContext);
        downloader.setOnDownloadListener(new SmallVideoDownloader.OnDownloadListener() {
            @Override
            public void onPreDownload() {
                // The overlay views are assigned in initViews, so these null checks skip updates
                // while they are still unset.
                if (dialogProgressLayout != null) {
                    roundProgressBar.setProgress(0);
                    dialogProgressLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onDownloading(int totalSize, int currentSize, boolean finished) {
                if (roundProgressBar != null) {
                    roundProgressBar.setMax(totalSize);
                    // Once finished, progress snaps to the total so the ring reads full; with
                    // total 1000 and a last reported current of 980, finished shows 1000.
                    roundProgressBar.setProgress(finished ? totalSize : currentSize);
                }
            }

            @Override
            public void onPostDownload() {
                if (dialogProgressLayout != null) {
                    dialogProgressLayout.setVisibility(GONE);
                }
            }
        });

    }

    /**
     * Opens the comment panel and requests page 1; does nothing when the user is not logged in or
     * the thread id is not yet known. updateVideoCommentList later hides the loading view and
     * fills the list.
     */
    private void loadFirstCommentPage() {
        if (!UserInfoUtils.isLoginWithTips(((Activity) mContext))) {
            return;
        }
        if (TextUtils.isEmpty(messageId.mesId)) {
            return;
        }
        if (commentLayout.getVisibility() == GONE) {
            commentLayout.setVisibility(VISIBLE);
        }
        showLoading();
        currentPage = 1;
        mVideoPresenter.getCommentList(messageId, 1);
    }

    /**
     * Same as loadFirstCommentPage, then opens the input dialog for a top-level comment right away
     * without waiting for the list response.
     */
    private void loadCommentsAndShowInput() {
        if (!UserInfoUtils.isLoginWithTips((Activity) mContext)) {
            return;
        }
        if (TextUtils.isEmpty(messageId.mesId)) {
            return;
        }
        if (commentLayout.getVisibility() == GONE) {
            commentLayout.setVisibility(VISIBLE);
        }
        showLoading();
        currentPage = 1;
        mVideoPresenter.getCommentList(messageId, 1);

        showInputDialog(null);
    }

    private void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
    }

    /**
     * Undoes registerEvents and releases the follow presenter; called from onVideoDestroy.
     */
    private void releaseResources() {
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        EventManager.getDefault().detach(shareSuccessObserver, ShareSuccessEvent.class);
        followPresenter.onDestroy();
    }

    /**
     * Flags arrive as strings and only "1" counts as true, so any other value, null included,
     * hides the live badge, shows the follow button and marks the video as not liked. The
     * user-info click listener is attached here, only after page info exists, so that click
     * handler can read mVideoPageInfo.
     */
    private void bindVideoPageInfo() {
        if (mVideoPageInfo == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        boolean isLiveValidate = "1".equals(mVideoPageInfo.getIslive());
        liveView.setVisibility(isLiveValidate ? VISIBLE : GONE);
        avatarView.setImageURI(mVideoPageInfo.getPicuser());
        usernameView.setText(mVideoPageInfo.getAlias());
        boolean isFollow = "1".equals(mVideoPageInfo.getIsfollow());
        followView.setVisibility(isFollow ? GONE : VISIBLE);
        titleView.setText(mVideoPageInfo.getTitle());
        updateCommentNum(mVideoPageInfo.getPlnum());
        praiseView.setText(SmallVideoUtils.convertNum(mVideoPageInfo.getZnum()));
        boolean isLiked = "1".equals(mVideoPageInfo.getIszan());
        praiseView.setSelected(isLiked);
        userInfoView.setOnClickListener(this);
        // An existing share dialog learns whether the viewer owns this video, comparing the author
        // uid with the logged-in uid.
        if (mShareDialog != null) {
            mShareDialog.setIsOwnVideo(mVideoPageInfo.getUid().equals(UserInfoUtils.getLoginUID()));
        }
    }

    /**
     * Each delete request is tagged with a fresh random number stored on the comment; the delete
     * response returns it as deleteId, which is how updateVideoDeleteComment finds the row. A
     * second delete before the first answer replaces selectedComment.
     */
    @Override
    public void delComment(String messageId, CommentListItemBean listItem) {
        this.selectedComment = listItem;
        selectedComment.randomNum = this.random.nextLong();

        mVideoPresenter.delComment(messageId, selectedComment.getStm(),
                selectedComment.getUid(), String.valueOf(selectedComment.randomNum));

        showLoading();
    }

    /**
     * Records the state for toggleFollow but changes the button only when the result concerns the
     * author of the video shown.
     */
    @Override
    public void initFollow(String fuid, boolean isFollow) {
        following = isFollow;
        if (mVideoPageInfo != null && !TextUtils.isEmpty(fuid) && fuid.equals(mVideoPageInfo.getUid())) {
            followView.setVisibility(isFollow ? GONE : VISIBLE);
        }
    }

    /**
     * Inflates the layout into this view, looks up every child and wires click listeners; every
     * view field is assigned here.
     */
    @Override
    protected void initViews() {

        V6Inflater.inflateView(mContext, R.layout.layout_video_info, this);

        // The empty view is inflated without a parent and handed to the pull list, which shows it
        // while the comment list has no rows.
        emptyView = V6Inflater.inflateView(mContext, R.layout.view_empty, null);
        emptyText = emptyView.findViewById(R.id.tv_empty);

        loadingLayout = findViewById(R.id.rl_progressBar);
        // 正在直播
        liveView = findViewById(R.id.liveing);
        // 头像
        avatarView = findViewById(R.id.drawee_header);
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(getResources());
        // Rounds the avatar as a circle through its Drawee hierarchy.
        hierarchy = builder.setRoundingParams(RoundingParams.asCircle()).build();
        avatarView.setHierarchy(hierarchy);
        // 用户名
        usernameView = findViewById(R.id.tv_username);
        // 等级
        levelView = findViewById(R.id.iv_user_level);
        // 关注按钮
        followView = findViewById(R.id.iv_follow);
        // 用户信息
        userInfoView = findViewById(R.id.layout_userInfo);
        // 评论数
        commentCountView = findViewById(R.id.tv_comment);
        // 播放进度
        timeProgressBar = findViewById(R.id.time_progressbar);
        // 视频标题
        titleView = findViewById(R.id.tv_title);
        // 总时长
        timeView = findViewById(R.id.tv_time);
        // 点赞数
        praiseView = findViewById(R.id.tv_praise);
        praiseView.setSelected(false);
        praiseView.requestFocus();
        //点赞动画
        praiseIconView = findViewById(R.id.iv_praise);
        // The cast requires the praise icon background in the layout to be an AnimationDrawable;
        // showRewardStars restarts it on each like.
        praiseAnimation = (AnimationDrawable) praiseIconView.getBackground();
        // 分享
        shareView = findViewById(R.id.tv_more);
        // 评论内容发送
        confirmView = findViewById(R.id.confrim_btn);
        // 评论框
        commentInputView = findViewById(R.id.tv_comment_input);
        // 评论列表
        commentLayout = findViewById(R.id.layout_comment);
        commentEmptyView = findViewById(R.id.iv_comment_empty);
        commentNumView = findViewById(R.id.tv_comment_num);
        closeCommentView = findViewById(R.id.iv_close_comment);
        marqueeView = findViewById(R.id.marquee_comment);
        addCommentView = findViewById(R.id.tv_add_comment);

        userInfoLayout = findViewById(R.id.ll_user_info_layout);
        dialogProgressLayout = findViewById(R.id.rl_dialog_progress);
        roundProgressBar = findViewById(R.id.rp_progress);
        maskBottom = findViewById(R.id.mask_bottom);
        maskTop = findViewById(R.id.mask_top);
        guideViewStub = findViewById(R.id.view_stub_guide);

        pullListView = findViewById(R.id.lv_comment);
        // BOTH enables pull-down, which reloads page 1 and the count, and pull-up, which loads the
        // next page.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(this);
        pullListView.setEmptyView(emptyView);

        // The adapter shares this list, so every change to commentList is followed by a notify
        // call on the adapter.
        commentList = new ArrayList<CommentListItemBean>();
        commentAdapter = new CommentListAdapter(mContext, commentList, this);

        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(commentAdapter);

        commentCountView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        liveView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        commentInputView.setOnClickListener(this);
        closeCommentView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        followView.setOnClickListener(this);
        addCommentView.setOnClickListener(this);
        commentEmptyView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with the stored fields.
        if (v == commentCountView) {
            loadFirstCommentPage();
            StatiscProxy.setEventTrackOfVCommentModule();
        } else if (v == addCommentView) {
            //首先进入评论页面，获取评论信息，然后设置留言信息通知dialog
            loadCommentsAndShowInput();
        } else if (v == liveView) {//点击正在直播图标
            if (mVideoPageInfo == null) {
                return;
            }
            SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
            simpleRoomBean.setUid(mVideoPageInfo.getUid());
            simpleRoomBean.setRid(mVideoPageInfo.getRid());
            IntentUtils.gotoRoomForOutsideRoom(((Activity) mContext), simpleRoomBean);
            StatisticValue.getInstance().setIsFromVideo(true);
            StatisticValue.getInstance().setFromPageId(mVideoPageInfo.getVid());

        } else if (v == userInfoView) {
            Intent intent = new Intent();
            intent.setAction(Routers.Action.ACTION_PERSONAL_ACTIVITY);
            intent.putExtra("tag", -1);
            intent.putExtra("uid", mVideoPageInfo.getUid());
            Routers.routeActivity(mContext, intent);
            StatiscProxy.informationClickStatistic(mVideoPageInfo.getVid());
        } else if (v == followView) {
            StatiscProxy.setEventTrackOfVideoFollowModule(following);
            toggleFollow();
        } else if (v == commentInputView) {//点击输入框
            showInputDialog(null);
        } else if (v == confirmView) {//点击确认
            showInputDialog(null);
        } else if (v == closeCommentView || v == commentEmptyView) {
            hideCommentLayout();
        } else if (v == praiseView) {//点赞
            clickZan();
        } else if (v == shareView) {
            // Sharing needs both the payload from page info and a share URL in the base class's
            // mShareBean; otherwise the branch falls through to the toast and re-requests page
            // info, which rebuilds shareBean.
            if (shareBean != null) {
                if (mShareBean != null && !TextUtils.isEmpty(mShareBean.getShareUrl())) {
                    // The dialog is created once and reused; its delete, report and save items
                    // route to the methods below.
                    if (mShareDialog == null) {
                        mShareDialog = new ShareDialog((Activity) mContext);
                        mShareDialog.setOnDialogItemClickListener(new ShareDialog.OnDialogItemClickListener() {
                            @Override
                            public void onDeleteClick() {
                                confirmDeleteVideo();
                            }

                            @Override
                            public void onReportClick() {
                                showReportDialog();
                                StatiscProxy.setEventTrackOfVjubaoModule();
                            }

                            @Override
                            public void onSaveClick() {
                                downloadVideoWithPermission();
                            }
                        });
                    }
                    if (mVideoPageInfo != null) {
                        mShareDialog.setIsOwnVideo(mVideoPageInfo.getUid().equals(UserInfoUtils.getLoginUID()));
                    }
                    // The share URL from mShareBean overrides the one fillShareBean copied from
                    // page info.
                    shareBean.setShareurl(mShareBean.getShareUrl());
                    mShareDialog.setVideoUploadResultBean(shareBean);
                    mShareDialog.show();
                    StatiscProxy.setEventTrackOfVshareModule();
                    return;
                }
            }
            ToastUtils.showToast("分享内容未准备好，请稍后再试");
            mVideoPresenter.getVideoPageInfo(mCurrentVid, mSmallVideoType);
        }
    }


    /**
     * Pull-down restarts paging at 1 and also refreshes the comment count.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 1;
        mVideoPresenter.getCommentList(messageId, currentPage);
        mVideoPresenter.getCommentListNum(messageId.vid);
    }

    /**
     * Requests currentPage, which already points past the last applied page; after page 1 is
     * applied it is 2.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mVideoPresenter.getCommentList(messageId, currentPage);
    }

    @Override
    public void onSendMessage(String sendMessage, String cid) {
        showLoading();
        // A top-level comment sends empty reply target fields; onSendMessageToUser fills them for
        // a reply.
        mVideoPresenter.addComment(sendMessage, cid, "", "");
    }

    @Override
    public void onSendMessageToUser(String sendMessage, String cid, String fid, String tuid) {
        showLoading();
        mVideoPresenter.addComment(sendMessage, cid, fid, tuid);
    }

    /**
     * Back first closes an open comment panel and reports the press as consumed; otherwise the
     * caller handles it.
     */
    @Override
    protected boolean onVideoBackPressed() {
        if (commentLayout != null && commentLayout.getVisibility() == VISIBLE) {
            hideCommentLayout();
            return true;
        }

        return false;
    }

    /**
     * Stops any download, cancels a pending reward timer so it cannot show a dialog afterwards,
     * then detaches observers.
     */
    @Override
    protected void onVideoDestroy() {
        if (downloader != null) {
            downloader.onDestroy();
        }

        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
        }

        releaseResources();
    }

    @Override
    protected void onVideoResume() {
        // Hides the praise icon that showRewardStars leaves visible.
        praiseIconView.setVisibility(GONE);
    }

    @Override
    protected void onVideoStop() {
        // Max and progress are both zeroed so the bar looks empty until setVideoDuration runs
        // again.
        timeProgressBar.setMax(0);
        timeProgressBar.setProgress(0);
        marqueeView.stopFlipping();
    }

    @Override
    public void repetComment(CommentListItemBean commentListItem) {
        showInputDialog(commentListItem);
    }

    /**
     * Called with the reason chosen in the report dialog; reports only when the user is logged in.
     */
    @Override
    public void select(ReportInfo info) {
        if (!UserInfoUtils.isLoginWithTips(((Activity) mContext))) {
            return;
        }

        mVideoPresenter.reportVideo(mCurrentVid, info.getType());
    }

    @Override
    protected void setVideoDuration(long duration) {
        // Duration and progress are cast to int the same way, so the bar's progress-to-max ratio
        // stays consistent.
        timeProgressBar.setMax((int) duration);
        timeView.setText(SmallVideoUtils.formatTime(duration));
    }

    @Override
    protected void setVideoProgress(long progress) {
        timeProgressBar.setProgress((int) progress);
    }

    /**
     * Same rule as initFollow: the button changes only for the author of the video shown.
     */
    @Override
    public void updateFollow(String fuid, boolean isFollow) {
        following = isFollow;
        if (mVideoPageInfo != null && !TextUtils.isEmpty(fuid) && fuid.equals(mVideoPageInfo.getUid())) {
            followView.setVisibility(isFollow ? GONE : VISIBLE);
        }

    }

    @Override
    public void updateFollowServerError(String result, String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg,
                ((Activity) mContext));
    }

    @Override
    public void updateFollowSystemError(String e, Throwable ex) {
        HandleErrorUtils.showSystemErrorByRetrofit(ex,
                ((Activity) mContext));
    }

    /**
     * Shows a newly posted comment without reloading: results for another thread are dropped, the
     * rest become a list item prepended at the top, and the list scrolls there.
     */
    @Override
    protected void updateVideoAddedComment(AddCommentResultBean bean) {
        hideLoading();
        if (bean == null) {
            return;
        }
        if (!bean.getId().equals(messageId.mesId)) {
            return;
        }
        CommentListItemBean commentListItem = new CommentListItemBean();
        commentListItem.setAlias(bean.getAlias());
        commentListItem.setUid(bean.getUid());
        commentListItem.setRid(bean.getRid());
        commentListItem.setUserpic(bean.getUserpic());
        commentListItem.setTm(bean.getTm());
        commentListItem.setStm(bean.getStm());
        commentListItem.setMsg(bean.getMsg());
        commentListItem.setTuid(bean.getTuid());
        commentListItem.setTalias(bean.getTalias());
        if (commentAdapter != null) {
            commentList.add(0, commentListItem);
            commentAdapter.setBelongUid(messageId.uid);
            commentAdapter.setMessageId(bean.getId());
            commentAdapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(0);
        }

        // Adds one locally to the stored count; with plnum 9 both counters show 10 and the stored
        // value becomes 10.
        if (mVideoPageInfo != null) {
            int plnum = mVideoPageInfo.getPlnum();
            plnum++;
            //同时更新评论个数
            updateCommentNum(plnum);
        }

        StatiscProxy.setEventTrackOfVPublishCommentModule();
    }

    /**
     * Refresh and loading indicators are stopped before the thread check, so they clear even for a
     * stale response.
     */
    @Override
    protected void updateVideoCommentList(CommentListResultBean bean) {
        pullListView.onRefreshComplete();
        hideLoading();
        if (bean == null || !bean.getId().equals(messageId.mesId)) {
            return;
        }

        // Applies only the page that was asked for: page 1 replaces the list, later pages append.
        // With currentPage 2 a response for page 2 is appended and currentPage becomes 3, while a
        // late page-1 response is ignored.
        if (currentPage == bean.getP()) {
            if (currentPage == 1) {
                commentList.clear();
            }
            currentPage++;
            commentList.addAll(bean.getContent());
            if (commentAdapter != null) {
                commentAdapter.setBelongUid(bean.getBelongUid());
                commentAdapter.setMessageId(bean.getId());
                commentAdapter.notifyDataSetChanged();
            }
        }

        // The marquee is rebuilt from the whole commentList on every response, including ones
        // whose page was not applied.
        if (marqueeView == null) {
            return;
        }
        marqueeView.stopFlipping();
        List<CharSequence> textList = new ArrayList<CharSequence>();
        // The size span is 13 in dip units; the two colour spans and the bold span split each line
        // at the alias.
        AbsoluteSizeSpan ageSpan = new AbsoluteSizeSpan(13, true);
        ForegroundColorSpan nameColor = new ForegroundColorSpan(0xFFFFFFFF);
        ForegroundColorSpan contentColor = new ForegroundColorSpan(Color.parseColor("#CCFFFFFF"));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        for (CommentListItemBean item : commentList) {
            String fullString;
            // A tuid of "0" gets the plain "alias  message" form; any other value gets reply
            // wording with the target alias. HTML in the message is converted to text first.
            if (item.getTuid().equals("0")) {
                fullString = item.getAlias() + "  " + Html2Text.convertHtmlToText(item.getMsg());
            } else {
                fullString = item.getAlias() + "  回复" + item.getTalias() + ":"
                        + Html2Text.convertHtmlToText(item.getMsg());
            }
            SpannableString sp = new SpannableString(fullString);

            // start is the first double space, the end of the alias when the alias has none; for
            // "Amy  hi" start is 3, so name styling covers 0 to 3 and content colour covers 4 to
            // 7.
            int start = fullString.indexOf("  ");
            sp.setSpan(ageSpan, 0, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(nameColor, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(boldSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(contentColor, start + 1, fullString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textList.add(sp);
        }
        marqueeView.setUseCustomAttrs(false);
        marqueeView.startFlipping(textList);
    }

    @Override
    protected void updateVideoCommentNum(CommentNumBean bean) {
        // Ignores counts for a video other than the current one.
        if (mCurrentVid.equals(bean.getVid())) {
            updateCommentNum(bean.getPlnum());
        }
    }

    @Override
    protected void updateVideoDeleteComment(String deleteId) {
        hideLoading();
        // Matches the response against the random key sent by delComment; other responses only
        // hide the loading view.
        if (selectedComment != null && String.valueOf(selectedComment.randomNum).equals(deleteId)) {
            commentList.remove(selectedComment);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs when page info arrives: ids and flags are read from mVideoPageInfo, and bean supplies
     * only the report reasons. It points messageId at the new thread, starts comment page 1,
     * rebuilds the share payload and binds the views.
     */
    @Override
    protected void updateVideoPageInfo(PlayVideoPageBean bean) {
        following = "1".equals(mVideoPageInfo.getIsfollow());
        if (reportList == null || reportList.size() == 0) {
            if (bean.getReportCase() != null) {
                reportList = bean.getReportCase();
            }
        }

        messageId.mesId = mVideoPageInfo.getTid();
        messageId.uid = mVideoPageInfo.getUid();
        messageId.vid = mVideoPageInfo.getVid();

        currentPage = 1;
        mVideoPresenter.getCommentList(messageId, 1);

        fillShareBean(mVideoPageInfo);

        bindVideoPageInfo();

        // With showCommentOnStart set, also opens the comment panel through loadFirstCommentPage.
        if (showCommentOnStart) {
            loadFirstCommentPage();
        }
    }

    @Override
    protected void updateVideoState(int error) {
        // Codes 10 and 11 only hide the loading view; 12 also ends the pull refresh and shows the
        // empty view with an error text; 14 closes the play activity; 15 clears the static
        // banScrool flag; others are ignored.
        switch (error) {
            case 10:
            case 11:
                hideLoading();
                break;
            case 12:
                hideLoading();
                pullListView.onRefreshComplete();
                pullListView.setEmptyView(emptyView);
                emptyText.setText("评论列表异常，请刷新");
                break;
            case 14:
                closePlayActivity();
                break;
            case 15:
                CustomizeFrameLayout.banScrool = false;
                break;
            default:
                break;
        }
    }

    /**
     * Applies only to the current video. The view shows the stored znum plus one, with 41 stored
     * showing 42, but the stored znum itself is not changed.
     */
    @Override
    protected void updateVideoZanNum(PraiseBean bean) {
        String vid = bean.getVid();
        String starsNum = bean.getStarsNum();
        if (!TextUtils.isEmpty(vid) && vid.equals(mCurrentVid)) {
            if (mVideoPageInfo == null) {
                return;
            }
            mVideoPageInfo.setIszan("1");
            int zanNum = mVideoPageInfo.getZnum() + 1;
            praiseView.setSelected(true);
            praiseView.setText(SmallVideoUtils.convertNum(zanNum));
            showRewardStars(starsNum);
            StatiscProxy.setEventTrackOfVlikeMoudle();
        }
    }

    @Override
    protected void updateVideoZanStatus(boolean isLiked) {
        // Stored as the same "1"/"0" string form that bindVideoPageInfo reads.
        mVideoPageInfo.setIszan(isLiked ? "1" : "0");
        // 点赞
        if (praiseView != null) {
            praiseView.setSelected(isLiked);
        }
    }

    /**
     * Does nothing once the hosting activity is finishing or the context is null.
     */
    private void dismissRewardDialog() {
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
    }

    /**
     * Downloads the current video's play URL only after storage permission is granted; a denial
     * does nothing.
     */
    private void downloadVideoWithPermission() {
        PermissionManager.checkExternalStoragePermission(((Activity) mContext), new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                downloader.downloadVideo(mCurrentSmallVideoBean.getPlayurl());
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Ignores rapid repeat taps and logged-out users, then asks for confirmation (request code
     * 101) before deleting the current video.
     */
    private void confirmDeleteVideo() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if(!UserInfoUtils.isLoginWithTips((Activity) mContext)){
            return;
        }

        DialogUtils du = new DialogUtils(mContext);
        du.createConfirmDialog(101, "是否要删除当前小视频？", new DialogUtils.DialogListener() {

            @Override
            public void positive(int requestCode) {
                mVideoPresenter.delVideo(mCurrentVid);
            }

            @Override
            public void negative(int requestCode) {
            }
        }).show();
    }

    /**
     * Clears the shared list as well, so the next open starts empty and reloads from page 1.
     */
    private void hideCommentLayout() {
        commentLayout.setVisibility(View.GONE);
        if (commentAdapter != null) {
            commentList.clear();
            commentAdapter.notifyDataSetInvalidated();
        }
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Observers are created only once, even if called again. A login event re-requests page info
     * so the follow and like flags refresh for the new user; a share-success event with a
     * non-empty type is tracked under "v_share_ok_" plus that type.
     */
    private void registerEvents() {
        if (loginObserver == null) {
            loginObserver = new EventObserver() {
                @Override
                public void onEventChange(Object object, String arg) {
                    if (object instanceof LoginEvent) {
                        mVideoPresenter.getVideoPageInfo(mCurrentVid, mSmallVideoType);
                    }
                }
            };
        }

        if (shareSuccessObserver == null) {
            shareSuccessObserver = new EventObserver() {
                @Override
                public void onEventChange(Object object, String arg) {
                    if (object instanceof ShareSuccessEvent) {
                        String shareType = ((ShareSuccessEvent) object).getStype();
                        if (!TextUtils.isEmpty(shareType)) {
                            StatiscProxy.setEventTrackOfShareSuccessModule("v_share_ok_" + shareType);
                        }
                    }
                }
            };
        }
        EventManager.getDefault().attach(shareSuccessObserver, ShareSuccessEvent.class);
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
    }

    /**
     * Reasons come from updateVideoPageInfo; with none yet, a toast is shown instead of an empty
     * dialog.
     */
    private void showReportDialog() {
        if (reportList == null || reportList.size() == 0) {
            ToastUtils.showToast("获取数据失败");
            return;
        }
        reportDialog.setList(reportList);
        reportDialog.show();
    }

    /**
     * Stores the count in mVideoPageInfo so later local increments build on it, and updates both
     * the button label and the panel header; a no-op before page info exists.
     */
    private void updateCommentNum(int plnum) {
        if (mVideoPageInfo == null) {
            return;
        }
        mVideoPageInfo.setPlnum(plnum);
        commentCountView.setText(SmallVideoUtils.convertNum(plnum));
        commentNumView.setText(SmallVideoUtils.convertNum(plnum));
    }

    //从pageBean中取出分享信息
    private void fillShareBean(PlayVideoPageBean pageBean) {
        String title = pageBean.getTitle();
        String shareurl = pageBean.getShareurl();
        String content = pageBean.getDesc();
        String sharepic = pageBean.getSharepic();
        String vid = pageBean.getVid();

        shareBean = new VideoUploadResultBean();
        shareBean.setContent(content);
        shareBean.setShareurl(shareurl);
        shareBean.setPicurl(sharepic);
        shareBean.setVid(vid);
        shareBean.setTitle(title);

    }

    //关注
    private void toggleFollow() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if(!UserInfoUtils.isLoginWithTips((Activity) mContext)){
            return;
        }

        if (mVideoPageInfo == null) {
            return;
        }

        followPresenter.followOrCancel(mVideoPageInfo.getUid(),
                UserInfoUtils.getLoginUID(),
                Provider.readEncpass(),
                following,
                null);


    }

    /**
     * Creates a new dialog each time, sized to the full screen width with the soft keyboard shown.
     * The thread id and reply target are set after show; a null listItem means a top-level
     * comment, and sending calls back into onSendMessage or onSendMessageToUser.
     */
    private void showInputDialog(CommentListItemBean listItem) {
        InputTextDialog inputDialog = new InputTextDialog(mContext, R.style.InputDialog);
        inputDialog.setmOnTextSendListener(this);
        WindowManager windowM = ((Activity) mContext).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowM.getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams localLayoutParams = inputDialog.getWindow().getAttributes();
        localLayoutParams.width = outMetrics.widthPixels;

        inputDialog.getWindow().setAttributes(localLayoutParams);
        inputDialog.setCancelable(true);
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
        inputDialog.setMsgInfo(messageId.mesId, listItem);
    }

    /**
     * Restarts the like animation on every call; a star count of "0" stops there. Otherwise, after
     * 1120 ms the reward dialog shows the count on the main thread, and 3 seconds later it is
     * dismissed on the main thread; errors are only logged.
     */
    private void showRewardStars(final String starsNum) {
        praiseIconView.setVisibility(View.VISIBLE);
        praiseAnimation.stop();
        praiseAnimation.start();
        if ("0".equals(starsNum)) {
            return;
        }
        // Cancels an earlier chain so a quick second like does not leave two dismiss timers
        // running.
        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
        }
        rewardDisposable = Observable
                .timer(1120L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The dialog is created once and reused; any copy still showing is
                        // dismissed before it is shown again with the new count.
                        if (rewardDialog == null && mContext != null) {
                            rewardDialog = new RewardStarsDialog(mContext);
                        }
                        if (rewardDialog != null) {
                            dismissRewardDialog();
                            rewardDialog.setStarsNum(starsNum);
                            rewardDialog.show();
                        }
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap(new Function<Long, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Long aLong) {
                        return Observable
                                .timer(3L, TimeUnit.SECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        dismissRewardDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("NormalVideoInfoView", throwable.getMessage());
                    }
                });

    }
}
