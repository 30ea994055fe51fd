/*
 * Shows the signed-in user's prop list in a sticky-header list, with a loading overlay and an
 * empty-state view. onActivityCreated binds the views, shows the overlay and posts message 1 with
 * a 500 ms delay. The handler then builds the adapter and the list request and starts the first
 * load. The adapter reports the start and the result of each open or close action through a
 * callback, which toggles the overlay and reloads the list after an item is opened. Errors from
 * either path hide the overlay and go to the host activity or a toast, and onDestroy cancels the
 * request and drops pending messages.
 */
package cn.v6.garnetro.user.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.PropListAdapter;
import cn.v6.garnetro.user.engines.PropActionEngine;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.PropBean;
import cn.v6.garnetro.v6library.engine.PropListEngine;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.PropManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import java.util.List;

public class MyPropFragment extends BaseFragment {

    public final static String TAG = MyPropFragment.class.getSimpleName();
    private StickyListHeadersListView propListView;
    private TextView emptyView;
    private RelativeLayout progressBar;
    private PropListAdapter propListAdapter;
    private TextView loadingHint;
    private PropListEngine propListEngine;
    private SimpleCancleableImpl request;

    /**
     * Message 1 is the only message handled, and it is only posted from initView after the views
     * are bound. initData therefore never runs before propListView, progressBar and loadingHint
     * have been assigned.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    initData();
                    initListener();
                    break;

                default:
                    break;
            }
        }
    };

    public MyPropFragment() {
    }

    public static MyPropFragment newInstance() {
        return new MyPropFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PropManager.getInstance().readGodsCarId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_fragment_myprop, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // request is only created once message 1 has been handled, so destroying the fragment
        // during the 500 ms delay leaves it null. Clearing the handler removes a still-pending
        // message 1 so initData cannot run on a destroyed fragment.
        if (request != null) {
            request.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
    }

    private void initListener() {
        // View.setOnClickListener makes the view clickable even with a null listener, so the
        // visible overlay consumes taps instead of passing them to the list underneath.
        progressBar.setOnClickListener(null);
    }

    private void initData() {
        PropActionEngine.CallBack propListener = new PropActionEngine.CallBack() {

            @Override
            public void result(boolean isOpen) {
                loadVisible(View.GONE, "");
                if (isOpen) {
                    loadData();
                }
            }

            @Override
            public void error(int resid) {
                loadVisible(View.GONE, "");
                ToastUtils.showToast(resid);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                loadVisible(View.GONE, "");
                MyPropFragment.this.handleErrorResult(code, msg);
            }

            @Override
            public void start(boolean opening) {
                if (opening) {
                    loadVisible(View.VISIBLE, getResources().getString(R.string.prop_car_opening));
                } else {
                    loadVisible(View.VISIBLE, getResources().getString(R.string.prop_car_closing));
                }
            }
        };
        propListAdapter = new PropListAdapter(requireActivity(), propListener);
        propListView.setAdapter(propListAdapter);
        // Every outcome of the list request hides the overlay first. On success an empty list
        // shows emptyView, and the adapter receives the list in both cases so old rows are
        // replaced.
        request = new SimpleCancleableImpl<>(new RetrofitCallBack<List<PropBean>>() {
            @Override
            public void onSucceed(List<PropBean> retData) {
                loadVisible(View.GONE, "");
                if (retData.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                propListAdapter.setDataChanged(retData);
            }

            @Override
            public void error(Throwable t) {
                loadVisible(View.GONE, "");
                HandleErrorUtils.showSystemErrorByRetrofit(t, requireActivity());
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                loadVisible(View.GONE, "");
                HandleErrorUtils.handleErrorResult(code, msg, requireActivity());
            }
        });
        // loadData goes through propListEngine, so it must not be called before this line; the
        // adapter callback can only call it after this setup has finished.
        propListEngine = new PropListEngine(request);
        loadData();
    }

    private void initView() {
        if (getView() == null) {
            return;
        }
        View view = requireView();
        propListView = view.findViewById(R.id.myprop_list);
        emptyView = view.findViewById(R.id.emptyview);
        progressBar = view.findViewById(R.id.rl_progressBar);
        loadingHint = view.findViewById(R.id.tv_loadingHint);
        loadVisible(View.VISIBLE, getResources().getString(R.string.prop_list_loading));
        handler.sendEmptyMessageDelayed(1, 500);
    }

    private void loadData() {
        // A missing user bean and an empty id are treated the same: no request is sent, and the
        // error is reported with code "203".
        String userId = UserInfoUtils.getUserBean() == null ? null : UserInfoUtils.getUserBean().getId();
        if (!TextUtils.isEmpty(userId)) {
            propListEngine.getPropList(userId, Provider.readEncpass());
            // The overlay is shown right after the request is issued and is hidden again by one of
            // the request callbacks.
            loadVisible(View.VISIBLE, getResources().getString(R.string.prop_list_loading));
        } else {
            handleErrorResult("203", getResources().getString(R.string.tip_shot_off_errro_str));
        }
    }

    private void handleErrorResult(String code, String msg) {
        // Errors are forwarded only while the host is not finishing. The cast requires the host to
        // be a BaseFragmentActivity.
        if (!requireActivity().isFinishing()) {
            ((BaseFragmentActivity) requireActivity()).handleErrorResult(code, msg, requireActivity());
        }
    }

    private void loadVisible(int visibility, String message) {
        // An empty message leaves the previous hint text in place, which is why the hide calls
        // pass "".
        progressBar.setVisibility(visibility);
        if (!TextUtils.isEmpty(message)) {
            loadingHint.setText(message);
        }
    }

}
