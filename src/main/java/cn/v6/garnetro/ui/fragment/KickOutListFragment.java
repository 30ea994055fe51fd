/*
 * Shows a paged list of users kicked out of a room, with pull-to-refresh and auto-load-more;
 * tapping a row frees that user. The presenter made in onCreate owns the list that the adapter
 * shows, fetches pages and answers through the IKickOutListView callbacks. Order matters: the
 * presenter must exist before onCreateView builds the adapter from its list, and the first page is
 * requested in onActivityCreated, once the views exist. A loading overlay is shown on tap and
 * hidden by the list or free-error callbacks, and onDestroy detaches the view from the presenter.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.KickOutListAdapter;
import cn.v6.garnetro.bean.KickOutUserBean;
import cn.v6.garnetro.presenter.KickOutListPresenter;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.view.interfaces.IKickOutListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

public class KickOutListFragment extends Fragment implements IKickOutListView, KickOutListAdapter.OnItemClickListener {

    private KickOutListPresenter kickOutPresenter;
    private KickOutListAdapter kickOutAdapter;
    private SixRoomPullToRefreshRecyclerView refreshView;
    /**
     * Built by initEmptyView, which must run before initRecyclerView hands it to the refresh view.
     */
    private View emptyView; // 暂无数据
    private RelativeLayout progressBar; // 解禁的时候需要显示loading


    private void initPresenter() {
        kickOutPresenter = new KickOutListPresenter();
        kickOutPresenter.attachView(this);

    }

    private void initRecyclerView() {

        // Built over the list returned by the presenter, so the presenter must already exist.
        // Changes appear only after notifyDataSetChanged in onGetUserListSuccess.
        kickOutAdapter = new KickOutListAdapter(getContext(), kickOutPresenter.getKickOutList(), this);
        refreshView.getRefreshableView().setAdapter(kickOutAdapter);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        // Pulling only works from the top and reloads page one; later pages come from the
        // auto-load footer.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setAutoLoadMoreEnabled(true);
        refreshView.setEmptyViewAsLv(emptyView); //暂无数据

        refreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                // Reaching the footer asks the presenter for the next page.
                kickOutPresenter.getNextPageData(getActivity());
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>(){
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                kickOutPresenter.getFirstPageData(getActivity());
            }
        });


    }

    public static KickOutListFragment newInstance() {

        KickOutListFragment kickOutListFragment = new KickOutListFragment();
        return kickOutListFragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch waits until the views exist, because its callbacks touch progressBar and
        // refreshView.
        kickOutPresenter.getFirstPageData(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kick_out_list, container, false);
        // The refresh view is looked up first because initEmptyView uses it as the inflate parent.
        refreshView = (SixRoomPullToRefreshRecyclerView) view.findViewById(R.id.refreshView);
        progressBar = (RelativeLayout) view.findViewById(R.id.rl_progressBar);

        initEmptyView();
        initRecyclerView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached so the presenter stops calling back into this fragment.
        kickOutPresenter.detachView();
    }

    @Override
    public void onFreeUserError() {
        // Hides the overlay that onItemClick showed.
        progressBar.setVisibility(View.GONE);
        ToastUtils.showToast("解封用户失败，请稍后重试");
    }

    @Override
    public void onFreeUserSuccess() {
        // Reloads page one so the freed user drops out of the list; the overlay stays up until the
        // list callback hides it.
        kickOutPresenter.getFirstPageData(getActivity());
    }

    @Override
    public void onGetUserListError() {
        progressBar.setVisibility(View.GONE);
        // Puts the footer into its error state.
        refreshView.onLoadError();
    }

    @Override
    public void onGetUserListSuccess(boolean isLastPage) {
        progressBar.setVisibility(View.GONE);
        // On the last page the footer is set to end so auto-load stops. Otherwise it resets for
        // the next page. The list is redrawn either way.
        if(isLastPage){
            refreshView.onLoadEnd();
        } else {
            refreshView.onLoadReset();
        }
        kickOutAdapter.notifyDataSetChanged();

    }


    @Override
    public void onItemClick(KickOutUserBean bean, int position) {
        // The overlay stays visible until a free or list callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        kickOutPresenter.freeKickOutUser(getActivity(), bean);
    }

    private void initEmptyView(){
        // The refresh view is passed as parent for layout parameters, but with false the view is
        // not attached here.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.im_common_null_data_wrapper, refreshView, false);
        emptyView.findViewById(R.id.rl_blank).setVisibility(View.VISIBLE);
        TextView tvBlank = (TextView) emptyView.findViewById(R.id.tv_blank);
        tvBlank.setText("暂无踢出房间玩家列表");
    }
}
