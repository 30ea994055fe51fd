/*
 * Shows a read-only, paged list of users from getRoomLimitUserList, with pull-down to reload page
 * one and pull-up to fetch the next page. Callbacks from getData pass each reply to setDatas,
 * which replaces or extends contactList, the list the adapter draws from. page, totalCount and
 * isLoading are shared between the pull handlers and the callbacks. isLoading makes the pull
 * handlers skip new requests while one is pending, and page decides whether a reply replaces or
 * appends.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   :  限制进入直播间名单
 * </pre>
 */

public class IM6RoomLimitActivity extends IMNewMessageDialogBaseActivity {

    private PullToRefreshRecyclerView refreshView;
    /**
     * Passed to the adapter, so updates are made in place and announced with notifyDataSetChanged.
     */
    private List<ContactBean.ContactUserBean> contactList = new ArrayList<>();
    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> adapter;
    protected BaseFragmentActivity mActivity;
    /**
     * Page last requested; -1 until onRefreshFirst sets it to 1.
     */
    protected int page = -1;
    /**
     * Total from the last reply that carried a parsable value, compared with page numbers; while
     * it is -1 no next page is requested.
     */
    private int totalCount = -1;
    private TextView emptyView;
    // 正在加载数据
    protected boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_room_limit);
        mActivity = this;
        // The first request is sent before initView, so updateEmptyView may run while emptyView is
        // still null.
        onRefreshFirst();
        initTitleBar();
        initView();
    }

    private void loadNextPage() {
        refreshView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        // page grows even when no request is made. With total 2, a pull-up from page 1 requests
        // page 2; the next one makes page 3, sends nothing and only stops the indicator.
        if (++page <= totalCount)
            getData(String.valueOf(page));
        else
            refreshView.onRefreshComplete();
    }

    // 获取联系人列表
    private void getData(String page) {
        updateEmptyView(false);
        ContactListRequest contactListRequest = new ContactListRequest();
        // Raised before the call; the pull handlers skip gestures until a callback clears it.
        isLoading = true;
        contactListRequest.getRoomLimitUserList(page, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<ContactBean>() {
            @Override
            public void onSucceed(ContactBean result) {
                List<ContactBean.ContactUserBean> contactUserBeanList = result.getList();
                // A blank or non-numeric total keeps the previous totalCount.
                if (!TextUtils.isEmpty(result.getTotal())) {
                    try {
                        totalCount = Integer.valueOf(result.getTotal());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                setDatas(contactUserBeanList);
                isLoading = false;
            }

            @Override
            public void error(Throwable throwable) {
                // Failures leave the current rows untouched, step a next-page number back and
                // reset the flag and the indicator.
                if (IM6RoomLimitActivity.this.page > 1) {
                    IM6RoomLimitActivity.this.page--;
                }
                isLoading = false;
                refreshView.onRefreshComplete();
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

            @Override
            public void handleErrorInfo(String result, String info) {
                if (IM6RoomLimitActivity.this.page > 1) {
                    IM6RoomLimitActivity.this.page--;
                }
                isLoading = false;
                refreshView.onRefreshComplete();
            }
        }));
    }

    private void initView() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pullToRefreshRecyclerView);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView roomRecyclerView = refreshView.getRefreshableView();
        roomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (TextView) findViewById(R.id.text_empty);
        if (contactList != null) {
            emptyView.setVisibility(contactList.size() > 0 ? View.GONE : View.VISIBLE);
        }
        // Uses the same row layout, item_im_room_kick, as the kick list.
        adapter = new SimpleItemTypeAdapter<ContactBean.ContactUserBean>(this, R.layout.item_im_room_kick, contactList) {
            @Override
            protected void convert(ViewHolder holder, final ContactBean.ContactUserBean user, int pos) {
                if (user == null) {
                    return;
                }
                SwipeMenuLayout layout = ((SwipeMenuLayout) holder.getView(R.id.swipe_menu_layout_standard));
                // Turns off the row's swipe menu; no click handlers are attached here, so rows
                // only display data.
                layout.setSwipeEnable(false);

                V6ImageView avatarView = (V6ImageView) holder.getView(R.id.sdv_avatar);
                if (!TextUtils.isEmpty(user.getPicuser())) {
                    avatarView.setImageURI(Uri.parse(user.getPicuser()));
                }

                String alias = user.getAlias();
                String remark = user.getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    // With a remark both texts are cut to 5 characters plus "...", giving
                    // "abcde... (xy)" for alias "abcdefgh" and remark "xy"; alias must be
                    // non-null.
                    String ridAlias = alias.length() > 5 ? alias.substring(0, 5) + "..." : alias;
                    String ridRemark = remark.length() > 5 ? remark.substring(0, 5) + "..." : remark;
                    String rid = ridAlias + " (" + ridRemark + ")";
                    holder.setText(R.id.tv_alias, rid);
                } else {
                    // The alias shown alone keeps up to 10 characters before "..." is added.
                    String ridAlias = alias.length() > 10 ? alias.substring(0, 10) + "..." : alias;
                    holder.setText(R.id.tv_alias, ridAlias);
                }

                holder.setText(R.id.tv_rid, user.getRid());
                // parseInt throws on a null or non-numeric rank, which fails the row bind.
                int wealthRank = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(user.getWealthrank()));
                ImageView iv_wealth_rank = (ImageView) holder.getView(R.id.iv_wealth_rank);
                iv_wealth_rank.setImageResource(wealthRank);
                ImageView iv_coin_rank = (ImageView) holder.getView(R.id.iv_coin6_rank);
                WealthRankImageUtils.setWealthImageView(Integer.parseInt(user.getCoin6rank()), iv_coin_rank);

            }
        };
        roomRecyclerView.setAdapter(adapter);


        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Gestures are skipped while a request is pending; that request's callback stops
                // the indicator.
                if (!isLoading) {
                    onRefreshFirst();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!isLoading) {
                    loadNextPage();
                }
            }
        });
    }

    public void onRefreshFirst() {
        // Setting page first makes setDatas clear the old rows when page one arrives.
        page = 1;
        getData("1");

    }

    protected void setDatas(List<ContactBean.ContactUserBean> list) {
        refreshView.onRefreshComplete();
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        // page at reply time decides: 1 replaces the rows and a later page appends, so an empty
        // reply for a later page leaves them as they are.
        if (page == 1) {
            contactList.clear();
        }
        if (list != null && list.size() > 0) {
            contactList.addAll(list);
        }
        // The empty text follows the combined list, so it appears only when no rows remain.
        updateEmptyView(contactList.isEmpty());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null, getString(R.string.text_room_limit_user),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
                , null);
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
    }

    private void updateEmptyView(boolean isVisible) {
        // Guards against the call from onCreate's first request, which runs before initView finds
        // the view.
        if (emptyView != null) {
            emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
