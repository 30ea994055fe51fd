/*
 * Lists the user's special account numbers and lets them enable, take back, give or lend each one.
 * onActivityCreated finds the views and asks the presenter to load. The presenter answers through
 * updateView, which shows either an empty state or a sorted list. Tapping a row's "more" button
 * opens a bottom sheet whose items depend on the number's type. Giving or lending goes through an
 * input dialog, then a user lookup by alias, then a second dialog, and submit finally sends the
 * request. Each successful operation shows the server's message and reloads the list.
 */
package cn.v6.garnetro.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.GoodNumberAdapter;
import cn.v6.garnetro.user.bean.GoodNumberBottomDialogInfo;
import cn.v6.garnetro.user.bean.GoodNumberInfoBean;
import cn.v6.garnetro.user.dialog.GoodNumberBottomDialog;
import cn.v6.garnetro.user.dialog.GoodNumberInputDialog;
import cn.v6.garnetro.user.presenter.GoodNumberPresenter;
import cn.v6.garnetro.user.request.GoodNumberHandleRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SimpleUserInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.request.GetUserInfoRequest;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodNumberFragment extends BaseFragment implements GoodNumberPresenter.GoodNumberViewable,
        GoodNumberAdapter.onMoreClickListener, GoodNumberInputDialog.onClickListener {

    private ListView listView;
    private ImageView emptyView;
    private TextView countText;
    private GoodNumberAdapter adapter;
    private GoodNumberPresenter presenter;
    /**
     * Holds only the most recent operation request. Each handleOperation call replaces it, and
     * onDestroy cancels it.
     */
    private SimpleCancleableImpl<String> cancelable;
    public static final String TAG = GoodNumberFragment.class.getSimpleName();

    private void showOperationDialog(GoodNumberInfoBean bean) {
        GoodNumberBottomDialog dialog = new GoodNumberBottomDialog(requireActivity());
        // The callback switches on the item index set in buildDialogItems. Index 1 is the header
        // row and falls through to default.
        dialog.setCallback((GoodNumberBottomDialogInfo info) -> {
            if (null == info) {
                return;
            }
            switch (info.getIndex()) {
                case 2:
                    // For a number that is lent out (type 2), index 2 takes it back (operation 4).
                    // For any other type it enables the number (operation 1).
                    if (2 == bean.getType()) {
                        handleOperation(4, bean.getRid(), "");
                    } else {
                        handleOperation(1, bean.getRid(), "");
                    }
                    break;
                case 3:
                    // Index 3 ("赠送") opens the input dialog with operation 1, and index 4 ("借出")
                    // with operation 0. submit later maps these to a send or a loan.
                    showInputDialog(0, 1, bean.getRid());
                    break;
                case 4:
                    showInputDialog(0, 0, bean.getRid());
                    break;
                default:
                    break;
            }
        });
        dialog.setList(buildDialogItems(bean));
        dialog.show();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter is built once and reused when initData runs again after an operation.
        if (null == presenter) {
            presenter = new GoodNumberPresenter(this);
        }
        presenter.request();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void error(Throwable e) {
        // Errors are not shown once the activity is finishing.
        if (!requireActivity().isFinishing()) {
            HandleErrorUtils.showSystemErrorByRetrofit(e, requireActivity());
        }
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, requireActivity());
    }

    /**
     * 初始化View
     */
    private void initView() {
        // requireView works here because onActivityCreated runs after onCreateView has returned
        // the view.
        View view = requireView();
        listView = view.findViewById(R.id.recycler_view_good_number);
        emptyView = view.findViewById(R.id.emptyview);
        countText = view.findViewById(R.id.tx_good_number_num);

    }

    public static GoodNumberFragment newInstance() {
        return new GoodNumberFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_fragment_good_number, container, false);
    }

    @Override
    protected void onVisible(boolean visible) {
        super.onVisible(visible);
    }

    @Override
    public void updateView(List<GoodNumberInfoBean> data) {
        // Null or empty data hides the list, shows the empty image and sets the count to 0.
        if (null == data || data.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            countText.setText(getString(R.string.good_number_title, 0));
            return;
        }
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The count shows the size of the list as received.
        countText.setText(getString(R.string.good_number_title, data.size()));
        if (adapter == null) {
            adapter = new GoodNumberAdapter(requireActivity());
        }
        // The adapter is reused across loads and gets its listener, sorted data and place in the
        // ListView again each time.
        adapter.setListener(this);
        adapter.setData(sortNumbers(data));
        listView.setAdapter(adapter);
    }

    /**
     * 排序
     *
     * @param data 靓号列表
     * @return 排序后的列表
     */
    private List<GoodNumberInfoBean> sortNumbers(List<GoodNumberInfoBean> data) {
        // Builds a new list in four passes: the first in-use entry, owned unused entries (type 0),
        // entries that are lent out (type 2), and borrowed unused entries (type 1). Entries that
        // match no pass are left out. For example, [A type1 use0, B type0 use1, C type2, D type0
        // use0] becomes [B, D, C, A].
        List<GoodNumberInfoBean> result = new ArrayList<>();
        if (data.size() == 0) {
            return result;
        }
        //使用中的
        for (GoodNumberInfoBean tmp : data) {
            if ("1".equals(tmp.getIs_use())) {
                result.add(tmp);
                // Only the first entry with is_use "1" is taken.
                break;
            }
        }
        //未使用的拥有
        for (GoodNumberInfoBean tmp : data) {
            if (tmp.getType() == 0 && "0".equals(tmp.getIs_use())) {
                result.add(tmp);
            }
        }
        //出借的
        for (GoodNumberInfoBean tmp : data) {
            if (2 == tmp.getType()) {
                result.add(tmp);
            }
        }

        //借用
        for (GoodNumberInfoBean tmp : data) {
            if (1 == tmp.getType() && "0".equals(tmp.getIs_use())) {
                result.add(tmp);
            }
        }
        return result;
    }

    /**
     * 点击更多按钮
     */
    @Override
    public void onClick(GoodNumberInfoBean bean) {
        showOperationDialog(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last operation request can be cancelled here. The presenter is released and
        // cleared.
        if (null != cancelable) {
            cancelable.cancel();
        }
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    private List<GoodNumberBottomDialogInfo> buildDialogItems(GoodNumberInfoBean bean) {
        List<GoodNumberBottomDialogInfo> result = new ArrayList<>();
        // Lent-out numbers get a header naming the borrower and a take-back item. Owned numbers
        // (type 0) get a header and an enable item, plus give and lend items in some states. Every
        // other type gets only a header and an enable item.
        if (2 == bean.getType()) {
            // Index 1 is a grey, 14-size header. Choosing it does nothing in showOperationDialog.
            GoodNumberBottomDialogInfo info = new GoodNumberBottomDialogInfo(1,
                    "当前靓号已借出给用户(" + bean.getTouid() + ")");
            info.setTextColor(getResources().getColor(R.color.gray_0x99));
            info.setTextSize(14);
            result.add(info);
            result.add(new GoodNumberBottomDialogInfo(2, "收回靓号"));
        } else if (bean.getType() == 0) {
            GoodNumberBottomDialogInfo info = new GoodNumberBottomDialogInfo(1,
                    "当前靓号(" + bean.getRid() + ")");
            info.setTextColor(getResources().getColor(R.color.gray_0x99));
            info.setTextSize(14);
            result.add(info);
            result.add(new GoodNumberBottomDialogInfo(2, "启用靓号"));
            // Give and lend are offered only when cur_state is neither "3" nor "1".
            if (!"3".equals(bean.getCur_state()) && !"1".equals(bean.getCur_state())) {
                result.add(new GoodNumberBottomDialogInfo(3, "赠送"));
                result.add(new GoodNumberBottomDialogInfo(4, "借出"));
            }
        } else {
            GoodNumberBottomDialogInfo info = new GoodNumberBottomDialogInfo(1,
                    "当前靓号(" + bean.getRid() + ")");
            info.setTextColor(getResources().getColor(R.color.gray_0x99));
            info.setTextSize(14);
            result.add(info);
            result.add(new GoodNumberBottomDialogInfo(2, "启用靓号"));
        }

        return result;
    }

    private void showInputDialog(int type, int operation, String rid) {
        // The first dialog is given only the number. Its confirm leads to the user lookup.
        GoodNumberInputDialog dialog = new GoodNumberInputDialog(requireActivity(), type, operation);
        dialog.setGoodNumber(rid);
        dialog.setOnClickListener(this);
        dialog.initData();
        dialog.show();

    }

    private void handleOperation(int type, String rid, String roomId) {
        cancelable = new SimpleCancleableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast(result);
                // Reloading after success lets the list show the changed state.
                initData();
            }

            @Override
            public void error(Throwable e) {
                if (!requireActivity().isFinishing()) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, requireActivity());
                }
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                if (!requireActivity().isFinishing()) {
                    HandleErrorUtils.handleErrorResult(errorCode, errorMsg, requireActivity());
                }
            }
        });
        GoodNumberHandleRequest handleRequest = new GoodNumberHandleRequest(cancelable);
        // Type codes are 1 open, 2 send, 3 loan and 4 take back, and any other value sends
        // nothing. roomId is passed only for send and loan.
        switch (type) {
            case 1:
                handleRequest.openGoodNumber(rid);
                break;
            case 2:
                handleRequest.sendGoodNumber(rid, roomId);
                break;
            case 3:
                handleRequest.loanGoodNumber(rid, roomId);
                break;
            case 4:
                handleRequest.takeGoodNumber(rid);
                break;
            default:
                break;
        }
    }

    @Override
    public void confirm(int type, int operation, String goodNumber, String alias) {
        // Confirm does not act directly. It first looks up the user for the entered alias.
        queryUserThenShowInput(type, operation, goodNumber, alias);
    }

    private void queryUserThenShowInput(int type, int operation, String goodNumber, String alias) {
        new GetUserInfoRequest(new RetrofitCallBack<SimpleUserInfoBean>() {
            @Override
            public void onSucceed(SimpleUserInfoBean ret) {
                // With no user returned, or the screen left, no second dialog is shown.
                if (null == ret || isActivityFinish()) {
                    return;
                }
                // The looked-up user's rid becomes the roomId for the second dialog.
                showInputDialogWithUser(type, operation, goodNumber, ret.getRid(), ret.getAlias());
            }

            @Override
            public void error(Throwable e) {
                if (!isActivityFinish()) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, requireActivity());
                }
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                if (!isActivityFinish()) {
                    HandleErrorUtils.handleErrorResult(errorCode, errorMsg, requireActivity());
                }
            }
        }).getLotteryUserInfo(alias);
    }

    private void showInputDialogWithUser(int type, int operation, String goodNumber, String roomId, String alias) {
        GoodNumberInputDialog dialog = new GoodNumberInputDialog(requireActivity(), type, operation);
        dialog.setOnClickListener(this);
        dialog.setGoodNumber(goodNumber);
        // The second dialog carries the looked-up room id and alias, and its submit performs the
        // operation.
        dialog.setRoomId(roomId);
        dialog.setAlias(alias);
        dialog.initData();
        dialog.show();

    }

    @Override
    public void submit(int type, int operation, String rid, String roomId) {
        // Operation 0 (from "借出") maps to a loan (3), and any other value to a send (2).
        handleOperation(operation == 0 ? 3 : 2, rid, roomId);
    }
}
