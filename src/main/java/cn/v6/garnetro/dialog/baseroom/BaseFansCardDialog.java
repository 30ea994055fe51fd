/*
 * Abstract base for a room's fans dialog: subclasses supply the layout through setSubContentView
 * and can bind views in initRecycleView, both run from onCreate around the window sizing.
 * getRoomFansInfo loads fans-card data for the current room. A success stores it in
 * roomFansCardBean and binds recyclerView to a rank list built by showIfActivityRunning, so a
 * subclass must have assigned recyclerView by then. setHeaderSelect switches between the two
 * header tabs and hides or shows the list, and dismiss tears down the request. The remaining
 * methods open web pages, the fans-card settings dialog or a user's info dialog.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FansCradRankAdapter;
import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.dialog.FansCardSettingDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.request.FansInfoRequest;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.user.bean.FansCard;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.util.RoomDialogLayoutParamsUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFansCardDialog extends RoomCommonStyleDialog {
    private final static String TAG = BaseFansCardDialog.class.getSimpleName();
    protected BaseRoomActivity mActivity;
    /**
     * Resolved once in the constructor. It stays null when the room has no wrapped room info, and
     * then getRoomFansInfo sends no request.
     */
    protected RoominfoBean       roominfoBean;
    protected RoomFansCardBean   roomFansCardBean;
    protected RoomFragmentBusinessable  mRoomFragmentBusinessable;
    protected RoomActivityBusinessable  mRoomActivityBusinessable;
    protected RecyclerView       recyclerView;                                  // 展示榜单的RecykeView;
    protected FansInfoRequest    infoRequest;
    protected List<RoomFansCardBean.RankItemBean> rankList = new ArrayList<>(); // 从接口返回的结构提出来的排行榜单

    /**
     * Built lazily by showFansCardSetting and reused on every later call.
     */
    protected FansCardSettingDialog mFansCardSettingDialog;

    protected BaseFansCardDialog(@NonNull BaseRoomActivity context, RoomActivityBusinessable roomActivityBusinessable,RoomFragmentBusinessable roomFragmentBusinessable) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.mActivity = context;
        this.mRoomActivityBusinessable = roomActivityBusinessable;
        this.mRoomFragmentBusinessable = roomFragmentBusinessable;
        // getWrapRoomInfo is checked for null before its RoominfoBean is read, but
        // mRoomActivityBusinessable itself is dereferenced here, so it must be non-null at
        // construction even though other methods check it.
        this.roominfoBean = mRoomActivityBusinessable.getWrapRoomInfo() == null?null:mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean();
    }

    /**
     * Called first in onCreate, so a subclass sets its content view here before the window layout
     * and initRecycleView run.
     */
    public abstract void setSubContentView();

    /**
     * Empty hook run last in onCreate; subclasses can find and configure recyclerView here.
     */
    protected void initRecycleView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView();
        setDialogLayout();
        initRecycleView();
    }

    /**
     * Binds recyclerView to a new vertical adapter fed with the rebuilt rank list plus the bean's
     * content and fbbg values. It requires recyclerView to be assigned and roomFansCardBean to be
     * set; getFansInfoSuccess sets the bean just before calling it.
     */
    private void unregisterEvents() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        FansCradRankAdapter adapter = new FansCradRankAdapter(getContext(), showIfActivityRunning(), this.roomFansCardBean.getContent(), this.roomFansCardBean.getFbbg());
        adapter.setOnItemClickListener(new FansCradRankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click handler rebuilds the list from the current bean and indexes it by
                // adapter position, so positions rely on the same order that showIfActivityRunning
                // produced when binding.
                String uid = showIfActivityRunning().get(position).getUid();
                if (mRoomFragmentBusinessable != null) {
                    mRoomFragmentBusinessable.getUserInfoDialog().show(uid);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void getRoomFansInfo() {
        //加取消网络请求接口
        if (infoRequest == null) {
            // The request and its callbacks are created once and reused by later calls. Both
            // failure paths first report the error through HandleErrorUtils, then call the
            // getFansInfoError hook.
            infoRequest = new FansInfoRequest(new ObserverCancelableImpl<RoomFansCardBean>(new RetrofitCallBack<RoomFansCardBean>() {
                @Override
                public void onSucceed(RoomFansCardBean roomFansCardBean) {
                    getFansInfoSuccess(roomFansCardBean);
                }

                @Override
                public void error(Throwable throwable) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, mActivity);
                    getFansInfoError();
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    HandleErrorUtils.handleErrorResult(errorCode, errorMsg, mActivity);
                    getFansInfoError();
                }
            }));
        }
        // Without a non-empty room id no request is made and neither callback fires.
        if (roominfoBean != null && !TextUtils.isEmpty(roominfoBean.getId())) {
            infoRequest.getFansInfo(roominfoBean.getId());
        }
    }

    /**
     * No-op by default; subclasses override it to react to either kind of failure.
     */
    protected void getFansInfoError() {
    }

    /**
     * Subclass overrides that skip super leave roomFansCardBean unset and the list unbound.
     */
    protected void getFansInfoSuccess(RoomFansCardBean roomFansCardBean) {
        this.roomFansCardBean = roomFansCardBean;
        unregisterEvents();
    }

    /**
     * 设置对话框尺寸与背景
     */
    private void setDialogLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int height = DensityUtil.getResourcesDimension(R.dimen.fans_card_dialog_height);
        // Height comes from a dimension resource; the rest of the layout params are produced by
        // RoomDialogLayoutParamsUtils for that height.
        WindowManager.LayoutParams params = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window, height);
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        window.setAttributes(params);
    }

    /**
     * @param tvFans     "粉丝"头部按钮TextView
     * @param tvFansCard "粉丝卡"头部按钮TextView
     */
    protected void setHeaderSelect(TextView tvFans, TextView tvFansCard) {
        // The caller sets tvFans's selected state first, and that state alone picks the branch.
        // The selected tab gets 15sp, the darker colour and fake bold. The other tab gets 14sp,
        // the cc-alpha colour and normal weight. The list is shown only when the fans-card tab is
        // active.
        SpannableString spanString1 = new SpannableString(tvFans.getText());
        SpannableString spanString2 = new SpannableString(tvFansCard.getText());
        TextPaint paint = tvFans.getPaint();
        TextPaint paint2 = tvFansCard.getPaint();
        if (tvFans.isSelected()) {
            spanString1.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.phone_sc_15sp)), 0, spanString1.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString1.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, spanString1.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFans.setSelected(true);
            paint.setFakeBoldText(true);
            // The fixed ranges 0 to 2 here and below assume header texts of at least that
            // many characters. Shorter text makes setSpan throw.
            spanString2.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.phone_sc_14sp)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#cc222222")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            paint2.setFakeBoldText(false);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Fans tab not selected: the styles are swapped, and tvFansCard is marked selected.
            spanString1.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.phone_sc_14sp)), 0, spanString1.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString1.setSpan(new ForegroundColorSpan(Color.parseColor("#cc222222")), 0, spanString1.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFans.setSelected(false);
            paint.setFakeBoldText(false);
            spanString2.setSpan(new AbsoluteSizeSpan((int) getContext().getResources().getDimension(R.dimen.phone_sc_15sp)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFansCard.setSelected(true);
            paint2.setFakeBoldText(true);
            recyclerView.setVisibility(View.VISIBLE);
        }
        tvFans.setText(spanString1);
        tvFansCard.setText(spanString2);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only a request created by getRoomFansInfo exists to destroy; if none was made, dismiss
        // does nothing extra.
        if (infoRequest != null) {
            infoRequest.onDestroy();
        }
    }

    public void showFansCardCrowdFunding() {
        // Each link of the room-info chain is checked, so a missing one silently skips opening the
        // page. The page address carries the room's rid and passes through H5UrlUtil.generateH5Url
        // before IntentUtils.gotoEvent opens it with an event tag.
        if (mRoomActivityBusinessable != null) {
            if (mRoomActivityBusinessable.getWrapRoomInfo() != null) {
                if (mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean() != null) {
                    String url = "http://m.live.example/appmate/fans-funding?rid=" + mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getRid();
                    url = H5UrlUtil.generateH5Url(url);
                    LogUtils.d(TAG,url);
                    IntentUtils.gotoEvent(mActivity, url, "fans_founding");
                }
            }
        }

    }

    public void showFansCardRule() {
        // Same flow as the crowdfunding page, but with a fixed address and an empty event tag.
        String url = "https://v.live.example/js/test/fans-group-intro.html";
        url = H5UrlUtil.generateH5Url(url);
        IntentUtils.gotoEvent(mActivity, url, "");
    }

    protected void showFansCardSetting() {
        // Created once with its callback; later calls only show the existing instance.
        if (mFansCardSettingDialog == null) {
            mFansCardSettingDialog = new FansCardSettingDialog(mActivity, new FansCardSettingDialog.OnCallback() {
                @Override
                public void onItemClick(FansCard fansCard) {
                    // A card whose isLive is "1" clears in-room event statistics and then opens
                    // the enter-room dialog for its rid and uid. Any other card, or a missing
                    // activity interface, opens the user's info dialog instead.
                    if ("1".equals(fansCard.getIsLive()) && mRoomActivityBusinessable != null) {
                        StatiscProxy.claerInRoomEventDate();
                        mRoomActivityBusinessable.showEnterRoomDialog(fansCard.getRid(),fansCard.getUid());
                    } else {
                        if (mRoomFragmentBusinessable != null) {
                            mRoomFragmentBusinessable.getUserInfoDialog().show(fansCard.getUid());
                        }
                    }
                }
            });
        }
        mFansCardSettingDialog.show();
    }

    /**
     * Rebuilds the shared rankList in place and returns that same instance. Each non-empty
     * section, ex first and then rank, gets a header bean followed by its items, numbered from 1
     * by setNo on the item beans themselves. Example: ex with 2 items and rank with 3 gives 7
     * entries: ex header, ex items 1 and 2, rank header, rank items 1 to 3. A null bean or null
     * ranking gives an empty list.
     */
    private List<RoomFansCardBean.RankItemBean> showIfActivityRunning() {
        rankList.clear();
        if (roomFansCardBean == null) {
            return rankList;
        }
        if (roomFansCardBean.getRanking() == null) {
            return rankList;
        }
        if (roomFansCardBean.getRanking().getEx() != null) {
            if (roomFansCardBean.getRanking().getEx().size() > 0) {
                // The ex header carries only the anchor's fb number and goes to index 0, ahead of
                // its items.
                RoomFansCardBean.RankItemBean bean = new RoomFansCardBean.RankItemBean();
                bean.setAnchorFbNum(roomFansCardBean.getAnchorFbNum());
                rankList.add(0, bean);
                //置号
                for (int index = 0; index < roomFansCardBean.getRanking().getEx().size(); index++) {
                    roomFansCardBean.getRanking().getEx().get(index).setNo(index + 1);
                }
                rankList.addAll(roomFansCardBean.getRanking().getEx());
            }
        }
        if (roomFansCardBean.getRanking().getRank() != null) {
            if (roomFansCardBean.getRanking().getRank().size() > 0) {
                RoomFansCardBean.RankItemBean bean = new RoomFansCardBean.RankItemBean();
                // The rank header takes its value from getMyRanking, so that must be non-null
                // whenever rank has items.
                bean.setRankAll(roomFansCardBean.getMyRanking().getRank());
                rankList.add(bean);
                //置号
                for (int index = 0; index < roomFansCardBean.getRanking().getRank().size(); index++) {
                    roomFansCardBean.getRanking().getRank().get(index).setNo(index + 1);
                }
                rankList.addAll(roomFansCardBean.getRanking().getRank());
            }
        }
        return rankList;
    }
}
