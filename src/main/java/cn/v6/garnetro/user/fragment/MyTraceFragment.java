/*
 * Lists the rooms the user has visited and opens the tapped one. onActivityCreated reads the
 * title-bar argument, binds the list to traceList through the adapter, and builds the request tied
 * to this fragment's lifecycle. Each onResume refetches and refills traceList in place, so the
 * adapter and the click handler both read the same list.
 */
package cn.v6.garnetro.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.MyTraceAdapter;
import cn.v6.garnetro.user.bean.MyTraceListBean;
import cn.v6.garnetro.user.request.GetMyTraceRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user6/mytrace")
public class MyTraceFragment extends BaseFragment {

    private MyTraceAdapter adapter;
    private List<MyTraceListBean.MyTraceBean> traceList;
    private GetMyTraceRequest request;
    /**
     * Key for the title-bar flag; when the key is absent from the arguments, the flag defaults to
     * true.
     */
    private static String showTitleBarKey = "SHOW_TITLE_BAR";

    private void initView() {
        ListView listView = requireView().findViewById(R.id.lv_history);
        listView.setEmptyView(requireView().findViewById(R.id.iv_empty));

        adapter = new MyTraceAdapter(requireContext(), traceList);
        listView.setAdapter(adapter);
        // The position indexes traceList directly because the adapter was built over that same
        // list. The uid and rid are converted to strings for the room bean.
        listView.setOnItemClickListener(((parent, view, position, id) -> {
            MyTraceListBean.MyTraceBean myTraceBean = traceList.get(position);
            IntentUtils.gotoRoomForOutsideRoom(requireActivity(), new SimpleRoomBean(String.valueOf(myTraceBean.getUid()), String.valueOf(myTraceBean.getRid())));
        }));
    }

    /**
     * @param showTitleBar 是否显示标题栏
     */
    public static MyTraceFragment newInstance(boolean showTitleBar) {
        Bundle bundle = new Bundle();
        MyTraceFragment fragment = new MyTraceFragment();
        bundle.putBoolean(showTitleBarKey, showTitleBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        traceList = new ArrayList<>();
        Bundle arguments = getArguments();
        // Without arguments the title bar is neither hidden nor initialised.
        if (arguments != null) {//判断是否显示标题栏
            boolean showTitleBar = arguments.getBoolean(showTitleBarKey, true);
            if (!showTitleBar)
                requireView().findViewById(R.id.titlebar_default).setVisibility(View.GONE);
            else
                initDefaultTitleBar(
                        null,
                        getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                        null,
                        null,
                        getResources().getString(R.string.my_trace),
                        v -> {
                            // The back button finishes the host only while the fragment is still
                            // attached.
                            if (getActivity() != null)
                                getActivity().finish();
                        },
                        null);
        }
        initView();
        request = new GetMyTraceRequest(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<MyTraceListBean>() {
            @Override
            public Activity getShowActivity() {
                return requireActivity();
            }

            @Override
            public void onSucceed(MyTraceListBean retData) {
                // Clearing and refilling keeps the list instance the adapter holds; assigning a
                // new list would leave the adapter showing the old one.
                List<MyTraceListBean.MyTraceBean> data = retData.getData();
                traceList.clear();
                traceList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(Throwable t) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }));
        request.setLifecycleOwner(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_trace, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume, so request is already built here; the list is
        // refetched on every resume.
        request.getMyTrace();
    }

}
