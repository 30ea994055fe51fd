package cn.v6.im6moudle.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.dialog.IM6SendGiftAddFriendDialog;
import cn.v6.im6moudle.request.GetUserInfoForImRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName IM6AddFriendFragment
 *@Description 通过房间号添加好友
 */
public class IM6AddFriendFragment extends BaseFragment {

    private EditText searchEditText;
    private RecyclerView resultRecyclerView;
    private TextView emptyView;
    private SimpleItemTypeAdapter<UserBean> adapter;

    private GetUserInfoForImRequest request;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place and never
     * reassigned, so the adapter always sees the current results.
     */
    private List<UserBean> userList;


    /**
     * initData must run before initViews: initAdapter passes userList to the adapter, and in the
     * other order the adapter would get null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_imsearch, null);
        initData();
        initViews(view);
        return view;
    }

    private void initData() {
        request = new GetUserInfoForImRequest();
        userList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive while no activity is attached. hideKeyboard dereferences
        // getActivity(), so it is only called when one exists.
        if (!isVisibleToUser && getActivity() != null) {
            hideKeyboard();
        }
    }

    private void initViews(View view) {
        searchEditText = view.findViewById(R.id.et_search);
        resultRecyclerView = view.findViewById(R.id.rv_result);
        emptyView = view.findViewById(R.id.tv_empty);

        searchEditText.setOnEditorActionListener((view1, actionId, event) -> {
            LogUtils.e("etSearch", "etSearch==actionId==" + actionId);
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchUser();
            }
            // Returning true consumes every editor action, not only search, so the IME's default
            // handling never runs for this field.
            return true;
        });
        initAdapter();
    }

    private void initAdapter() {
        adapter = new SimpleItemTypeAdapter<UserBean>(getActivity(), R.layout.item_im_search_result, userList) {
            @Override
            protected void convert(ViewHolder holder, final UserBean bean, int position) {
                if (bean == null) {
                    return;
                }
                //头像
                SimpleDraweeView sdvAvatar = (V6ImageView) holder.getView(R.id.sdv_avatar);
                String picuser = bean.getPicuser();
                if (picuser != null) {
                    sdvAvatar.setImageURI(Uri.parse(picuser));
                }

                //用户昵称
                holder.setText(R.id.tv_alias, bean.getAlias());
                //用户房间号
                holder.setText(R.id.tv_rid, getString(R.string.im_search_room_id, bean.getRid()));

                //财富等级
                int wealthRank = WealthRankImageUtils.getLocationWealthRankImg(bean.getUid(), String.valueOf(bean.getWealthrank()));
                holder.setImageResource(R.id.iv_wealth_rank, wealthRank);

                //魅力等级
                int starRank = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(bean.getWealthrank()));
                ((ImageView) holder.getView(R.id.iv_wealth_rank)).setImageResource(starRank);

                //6币等级
                WealthRankImageUtils.setWealthImageView(Integer.parseInt(bean.getCoin6rank()), (ImageView) holder.getView(R.id.iv_coin6_rank));

                // Only the exact string "1" counts as a friend. Null or any other value renders
                // the add-friend state.
                final boolean isFriend = "1".equals(bean.getIsFriend());
                holder.getView(R.id.tv_status).setClickable(isFriend);
                final String statusText = (getActivity()).getString(isFriend ? R.string.search_friend_ok : R.string.search_add_friend);
                holder.getView(R.id.tv_status).setBackgroundResource(isFriend ? R.color.friend_added : R.drawable.selector_im_relation_status);
                holder.setText(R.id.tv_status, statusText);

                // The listener is rebound on every bind so it captures this row's bean and
                // isFriend, and a recycled holder never acts on an earlier user.
                holder.getView(R.id.tv_status).setOnClickListener(view -> {
                    //已经是好友
                    if (isFriend) {
                        return;
                    }
                    //尝试发消息去添加好友
                    new IM6SendGiftAddFriendDialog(getActivity(), bean.getUid(), bean.getAlias(), false).show();
                });
            }
        };
        resultRecyclerView.setAdapter(adapter);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 搜索用户
     */
    private void searchUser() {
        if (request == null) {
            return;
        }
        if (searchEditText == null) {
            return;
        }

        // Input is trimmed, so whitespace-only text shows the toast and sends no request. The same
        // trimmed text is what gets sent.
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            ToastUtils.showToast("请输入房间号");
            return;
        }

        request.getUserInfoByRid(searchEditText.getText().toString().trim(), new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<UserBean>>() {
            @Override
            public void onSucceed(List<UserBean> beans) {
                // The list is cleared before adding, so a new search replaces the old results. A
                // null or empty response leaves the list empty and shows the empty view.
                userList.clear();
                if (beans != null && beans.size() > 0) {
                    userList.addAll(beans);
                }
                adapter.notifyDataSetChanged();

                if (userList.isEmpty()) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

                hideKeyboard();
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                // On failure the list is left as it was, so the previous results stay visible and
                // the empty view is hidden.
                hideKeyboard();
                hideEmptyView();
            }

            @Override
            public void error(Throwable e) {
                hideKeyboard();
                hideEmptyView();
            }

            @Override
            public Activity getShowActivity() {
                return IM6AddFriendFragment.this.getActivity();
            }
        }));
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Requires an attached activity; callers check getActivity() or run from views that exist
        // only while attached.
        InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏空页面
     */
    private void hideEmptyView() {
        // The list and the empty view are toggled as a pair, so exactly one of them is visible.
        resultRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        resultRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
