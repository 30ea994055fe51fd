/*
 * Renders one followed creator's row on the follow page: avatar, nickname, video count, an
 * unread-update badge, and a horizontal strip of that creator's short videos. Each bind builds a
 * fresh AttentionSmallVideoAdapter for the strip and, after the first layout pass, tells both the
 * strip and the adapter whether to show a footer. Taps on the header, or the strip's personal-page
 * callback, open the profile. Taps on a video open the plugin's video list if the plugin is
 * installed, and otherwise start loading it. The follow button goes through one shared
 * CommonFollowPresenter, whose success callback reports the stored click position to the
 * OnFollowListener.
 */
package cn.v6.garnetro.adapter.delegate;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.AttentionSmallVideoAdapter;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.bean.SmallVideoAttentionBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.AttentionSmallVideoRecyclerView;

import com.common.base.image.V6ImageView;
import com.qihoo360.replugin.RePlugin;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 关注页面 竖屏小视频 外层这一条的 item 的 adapter
 */
public class AttentionSmallVideoDelegate implements ItemViewDelegate<WrapAttentionBean> {

    private Activity activity;
    private CommonFollowPresenter followPresenter;
    /**
     * Adapter position of the most recent follow tap. It is written just before the request and
     * read when updateFollow fires, so the reported position is whichever row was tapped last.
     */
    private int clickPosition;

    public AttentionSmallVideoDelegate(Activity activity, final OnFollowListener listener) {
        this.activity = activity;
        // One presenter is built per delegate and shared by every row. Only updateFollow acts,
        // calling onFollowSuccess with clickPosition minus one, so a tap at adapter position 3
        // reports 2.
        followPresenter = new CommonFollowPresenter(new CommonFollowViewable() {
            @Override
            public void initFollow(String result, boolean isSuccess) {

            }

            @Override
            public void updateFollow(String result, boolean isSuccess) {
                if (listener != null) {
                    listener.onFollowSuccess(clickPosition - 1);
                }
            }

            @Override
            public void updateFollowServerError(String errotNo, String errorMsg, String result) {

            }

            @Override
            public void updateFollowSystemError(String method, Throwable ex) {

            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_attention_small_video_outer;
    }

    @Override
    public boolean isForViewType(WrapAttentionBean item, int position) {
        // Claims null items as well as wrappers whose type is 1.
        return item == null || item.getType() == 1;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public void convert(final ViewHolder holder, WrapAttentionBean wrapAttentionBean, final int position) {
        // Precondition: the wrapper and its SmallVideoAttentionBean are non-null, since both are
        // dereferenced here.
        final SmallVideoAttentionBean smallVideoAttentionBean = wrapAttentionBean.getSmallVideoAttentionBean();
        ((V6ImageView) holder.getView(R.id.sdv_avatar))
                .setImageURI(Uri.parse(smallVideoAttentionBean.getPicuser()));
        holder.setText(R.id.tv_nickname, smallVideoAttentionBean.getAlias());
        holder.setText(R.id.tv_video_count, activity.getString(R.string.attention_small_video_count,
                String.valueOf(smallVideoAttentionBean.getNum())));
        int unreadNum = smallVideoAttentionBean.getUnreadNum();
        // The badge shows only for a positive unread count, so 0 hides it. Its text is still set
        // below either way.
        holder.setVisible(R.id.tv_update_num, unreadNum > 0);
        holder.setText(R.id.tv_update_num, activity.getString(R.string.attention_small_video_update,
                String.valueOf(unreadNum)));

        // Recommended creators get the add-follow button in place of the arrow, so exactly one of
        // the two is visible.
        holder.setVisible(R.id.iv_right_arrow, !smallVideoAttentionBean.isRecommend());
        holder.setVisible(R.id.iv_add_attention, smallVideoAttentionBean.isRecommend());

        holder.setOnClickListener(R.id.iv_add_attention, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加关注
                if (!UserInfoUtils.isLogin()) {
                    IntentUtils.gotoLogin(activity);
                    return;
                }
                // Stored before the request so the presenter callback can tell the listener which
                // row was followed.
                clickPosition = position;
                followPresenter.followOrCancel(String.valueOf(smallVideoAttentionBean.getUid()), UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), false, null);
            }
        });

        holder.setOnClickListener(R.id.rl_user_info, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 个人资料页
                openPersonalPage(String.valueOf(smallVideoAttentionBean.getUid()), String.valueOf(smallVideoAttentionBean.getRid()));
            }
        });
        final AttentionSmallVideoRecyclerView rv_small_video = holder.getView(R.id.rv_small_video);

        rv_small_video.setOnShowPersonalPageListener(new AttentionSmallVideoRecyclerView.OnShowPersonalPageListener() {
            @Override
            public void onShowPersonalPage() {
                openPersonalPage(String.valueOf(smallVideoAttentionBean.getUid()), String.valueOf(smallVideoAttentionBean.getRid()));
            }
        });
        // A new adapter and layout manager are created on every bind, replacing whatever the
        // recycled strip held before.
        AttentionSmallVideoAdapter adapter = new AttentionSmallVideoAdapter(activity,
                smallVideoAttentionBean.getVideoAry());
        adapter.setUid(smallVideoAttentionBean.getUid() + "");
        adapter.setOnItemClickListener(new AttentionSmallVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int realPosition, List<SmallVideoBean> mData) {
                openVideoList(activity, realPosition, mData);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_small_video.setLayoutManager(manager);
        rv_small_video.setAdapter(adapter);
        // The footer decision needs measured item positions, so it waits for the first layout; the
        // listener removes itself so it runs once per bind. With getItemCount 5 and last visible
        // index 2, 2 < 4 shows the footer; if index 4 is visible, 4 < 4 is false and it stays
        // hidden.
        rv_small_video.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rv_small_video.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                rv_small_video.setShowFooter(manager.findLastVisibleItemPosition() < adapter.getItemCount() - 1);
                adapter.setShowFooter(manager.findLastVisibleItemPosition() < adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Position must be a valid index into videoData. With the plugin installed, it routes to the
     * video list with the tapped video's ids, a RECOMMEND or FOLLOW type taken from its recommend
     * flag, and the whole list cast to Serializable, then records a tracking event. Without the
     * plugin it shows a loading toast and asks PluginManager to load it, so nothing opens on that
     * tap.
     */
    private void openVideoList(Activity activity, int position, List<SmallVideoBean> videoData) {
        boolean smallPlugin = RePlugin.isPluginInstalled("small_video_plugin");
        if (smallPlugin) {
            SmallVideoBean smallVideoBean = videoData.get(position);
            V6Router.getInstance().build("/smallvideo/video_list_activity")
                    .withString("vid", smallVideoBean.getVid())
                    .withString("uid", smallVideoBean.getUid())
                    .withSerializable("type", smallVideoBean.isRecommend() ? SmallVideoType.RECOMMEND : SmallVideoType.FOLLOW)
                    .withSerializable("small_video_list", (Serializable) videoData)
                    .navigation();
            StatiscProxy.setEventTrackOfVideoRoomInEvent("follow_video_follow", smallVideoBean.getRecid(), smallVideoBean.getVid(), smallVideoBean.getUid());
        } else {
            ToastUtils.showToast("正在加载功能……");
            PluginManager.getInstance().loadPlugin("small_video_plugin");
        }
    }

    /**
     * Does nothing for an empty uid. An empty rid selects mode -1 with a null rid; otherwise mode
     * -2 passes the rid. Both tag the source as fl_video_profile.
     */
    private void openPersonalPage(String uid, String rid) {
        if (!TextUtils.isEmpty(uid)) {
            if (TextUtils.isEmpty(rid)) {
                IntentUtils.gotoPersonalActivity(activity, -1, uid, null, false, "fl_video_profile");
            } else {
                IntentUtils.gotoPersonalActivity(activity, -2, uid, rid, false, "fl_video_profile");
            }
        }
    }


    /**
     * Receives the position reported after a follow request succeeds, which is clickPosition minus
     * one.
     */
    public interface OnFollowListener {
        void onFollowSuccess(int position);
    }
}
