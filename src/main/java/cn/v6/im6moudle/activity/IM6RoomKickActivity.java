/*
 * Shows a paged list of users from getRoomKickUserList, with pull-down to reload page one and
 * pull-up to fetch the next page, and lets each row open a ContactOperatorDialog for cancelling
 * the kick. Callbacks from getData pass each reply to setDatas, which replaces or extends
 * contactList, the list the adapter draws from. The fields page, totalCount and isLoading are
 * shared by the pull handlers, the callbacks and restorePage. isLoading makes the pull handlers
 * ignore gestures while a list request is pending, and page tells setDatas whether to replace or
 * append. cancelKickUser removes a user under a loading dialog and then reloads page one.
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
import cn.v6.im6moudle.dialog.ContactOperatorDialog;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 踢人名单
 * </pre>
 */

public class IM6RoomKickActivity extends IMNewMessageDialogBaseActivity {

    private PullToRefreshRecyclerView refreshView;
    /**
     * The adapter is given this list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ContactBean.ContactUserBean> contactList = new ArrayList<>();
    private SimpleItemTypeAdapter<ContactBean.ContactUserBean> adapter;
    protected BaseFragmentActivity mActivity;
    /**
     * Created lazily by ensureLoadingDialog on the first showLoadingDialog call.
     */
    private ImprovedProgressDialog loadingDialog;
    /**
     * Number of the page last requested; -1 until onRefreshFirst sets it to 1.
     */
    protected int page = -1;
    /**
     * Parsed from the response total and compared with page numbers in loadNextPage; while it is
     * still -1 no next page is ever requested.
     */
    private int totalCount = -1;
    private TextView emptyView;
    // 正在加载数据
    protected boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_room_kick);
        mActivity = this;
        // The first request goes out before initView has found the views.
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
        // page is advanced before the check and is not undone when no request is sent. Example:
        // with total 3, page 2 becomes 3 and page 3 is requested; a later pull-up makes it 4,
        // which is above 3, so only the indicator is stopped.
        if (++page <= totalCount)
            getData(String.valueOf(page));
        else
            refreshView.onRefreshComplete();
    }

    // 获取联系人列表
    private void getData(String page) {
        // Hides the empty text while the request is pending.
        updateEmptyView(false);
        ContactListRequest contactListRequest = new ContactListRequest();
        // Set before the call so the pull handlers skip gestures until a callback clears it.
        isLoading = true;
        contactListRequest.getRoomKickUserList(page, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<ContactBean>() {
            @Override
            public void onSucceed(ContactBean result) {
                List<ContactBean.ContactUserBean> contactUserBeanList = result.getList();
                // An empty or unparsable total leaves totalCount at its previous value and only
                // prints the parse error.
                if (!TextUtils.isEmpty(result.getTotal())) {
                    try {
                        totalCount = Integer.valueOf(result.getTotal());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // setDatas runs before the flag is cleared, and it keeps the existing rows when
                // the reply list is null.
                setDatas(contactUserBeanList);
                isLoading = false;
            }

            @Override
            public void error(Throwable throwable) {
                // On either failure path the list is left as it was. Only the flag and the pull
                // indicator are reset, and the page number goes back to the last loaded page.
                isLoading = false;
                // Passes the page string this request asked for, so a page number already changed
                // by a later refresh is left alone.
                restorePage(page);
                refreshView.onRefreshComplete();
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

            @Override
            public void handleErrorInfo(String result, String info) {
                isLoading = false;
                restorePage(page);
                refreshView.onRefreshComplete();
            }
        }));
    }

    private void initView() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pullToRefreshRecyclerView);
        // BOTH enables pull-down and pull-up, which map to the two callbacks of the listener set
        // below.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView roomRecyclerView = refreshView.getRefreshableView();
        roomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (TextView) findViewById(R.id.text_empty);
        // The first request is normally still pending here, so the empty text is shown until rows
        // arrive.
        if (contactList != null) {
            emptyView.setVisibility(contactList.size() > 0 ? View.GONE : View.VISIBLE);
        }
        adapter = new SimpleItemTypeAdapter<ContactBean.ContactUserBean>(this, R.layout.item_im_room_kick, contactList) {
            @Override
            protected void convert(ViewHolder holder, final ContactBean.ContactUserBean user, int pos) {
                if (user == null) {
                    return;
                }
                V6ImageView avatarView = (V6ImageView) holder.getView(R.id.sdv_avatar);
                if (!TextUtils.isEmpty(user.getPicuser())) {
                    avatarView.setImageURI(Uri.parse(user.getPicuser()));
                }

                String alias = user.getAlias();
                String remark = user.getRemark();
                if (!TextUtils.isEmpty(remark)) {
                    // With a remark, alias and remark are each cut to 5 characters plus "..." and
                    // joined as "alias (remark)"; alias "abcdefgh" with remark "xy" gives
                    // "abcde... (xy)". alias must not be null, since length is called on it.
                    String ridAlias = alias.length() > 5 ? alias.substring(0, 5) + "..." : alias;
                    String ridRemark = remark.length() > 5 ? remark.substring(0, 5) + "..." : remark;
                    String rid = ridAlias + " (" + ridRemark + ")";
                    holder.setText(R.id.tv_alias, rid);
                } else {
                    // Without a remark the alias alone keeps up to 10 characters, so
                    // "abcdefghijkl" becomes "abcdefghij...".
                    String ridAlias = alias.length() > 10 ? alias.substring(0, 10) + "..." : alias;
                    holder.setText(R.id.tv_alias, ridAlias);
                }

                holder.setText(R.id.tv_rid, user.getRid());
                // Both rank fields go through Integer.parseInt, so a null or non-numeric value
                // throws NumberFormatException while binding the row.
                int wealthRank = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(user.getWealthrank()));
                ImageView iv_wealth_rank = (ImageView) holder.getView(R.id.iv_wealth_rank);
                iv_wealth_rank.setImageResource(wealthRank);
                ImageView iv_coin_rank = (ImageView) holder.getView(R.id.iv_coin6_rank);
                WealthRankImageUtils.setWealthImageView(Integer.parseInt(user.getCoin6rank()), iv_coin_rank);

                TextView tv_del = (TextView) holder.getView(R.id.tv_del);
                tv_del.setText(R.string.text_out);
                tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ContactOperatorDialog(user, IM6RoomKickActivity.this, ContactOperatorDialog.Action.CANCEL_KICK).show();
                    }
                });

            }
        };
        roomRecyclerView.setAdapter(adapter);


        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A gesture made while a list request is pending starts nothing; that request's
                // callback stops the indicator.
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
        // Setting page to 1 before the request makes setDatas clear the old rows when the reply
        // arrives.
        page = 1;
        getData("1");

    }

    protected void setDatas(List<ContactBean.ContactUserBean> list) {
        refreshView.onRefreshComplete();
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        // page is read when the reply arrives: 1 replaces the list and any higher page appends to
        // it, so an empty later page leaves the rows unchanged.
        if (page == 1) {
            contactList.clear();
        }
        if (list != null && list.size() > 0) {
            contactList.addAll(list);
        }

        // The empty text reflects the whole list, not just this reply.
        updateEmptyView(contactList.isEmpty());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null, getString(R.string.text_room_kick_user),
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

    public void showLoadingDialog(int strResId) {
        ensureLoadingDialog();
        // A call while the dialog is already showing changes neither the dialog nor its message.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(strResId));
        }
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void ensureLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ImprovedProgressDialog(mActivity, "");
        }
    }


    /**
     * Public, so other code holding this activity can call it. It asks the server to remove rid
     * and reloads from page one on success; on either failure path it only hides the dialog and
     * the list stays as shown.
     */
    public void cancelKickUser(String rid) {
        ContactListRequest contactListRequest = new ContactListRequest();
        showLoadingDialog(R.string.dialog_loading_text);
        contactListRequest.delRoomKickUser(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                onRefreshFirst();
                hideLoadingDialog();
            }

            @Override
            public void error(Throwable throwable) {
                hideLoadingDialog();
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

            @Override
            public void handleErrorInfo(String result, String info) {
                hideLoadingDialog();
            }
        }), rid);
    }

    private void restorePage(String requestedPage) {
        // Steps back only a next-page number that still matches the failed request. Example: page
        // 3 fails while page is 3, so page becomes 2 and the next pull-up asks for 3 again; a
        // failed page 1 stays at 1.
        if (page > 1 && String.valueOf(page).equals(requestedPage)) {
            page--;
        }
    }

    private void updateEmptyView(boolean isVisible) {
        // Null until initView runs, yet the first getData call from onCreate reaches here before
        // that.
        if (emptyView != null) {
            emptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
