package cn.v6.im6moudle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.bean.IMGroupIsCanCreateGroupBean;
import cn.v6.im6moudle.bean.RecommendGroupBean;
import cn.v6.im6moudle.delegate.RecommendGroupDelegate;
import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.request.IMGroupIsCanCreateGroupRequest;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMRecommendGroupViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Recommended group list. Its header adds entries to create a group, create a fans group, or
 * convert a group to a fans group.
 */
public class IM6AddGroupFragment extends AddGroupBaseFragment<RecommendGroupBean> implements View.OnClickListener {

    private View createFansGroupView;
    private View convertFansGroupView;
    private IMRecommendGroupViewModel viewModel;

    private String type;
    private String gid;

    /**
     * type and gid travel in the arguments so they survive fragment recreation. Either may be
     * null.
     */
    public static IM6AddGroupFragment newInstance(String type, String gid){
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("gid", gid);
        IM6AddGroupFragment fragment = new IM6AddGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        type = getArguments().getString("type");
        gid = getArguments().getString("gid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be assigned before setData runs, because getAdapter calls setData, which
        // dereferences viewModel.
        viewModel = new ViewModelProvider(this).get(IMRecommendGroupViewModel.class);
        viewModel.liveData.observe(getViewLifecycleOwner(), result -> {
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public MultiItemTypeAdapter<RecommendGroupBean> getAdapter() {
        // Each call to getAdapter starts a new load of the recommended list for the current type
        // and gid.
        setData();
        MultiItemTypeAdapter<RecommendGroupBean> adapter = new MultiItemTypeAdapter<>(getActivity(), contactBeans);
        adapter.addItemViewDelegate(new RecommendGroupDelegate(getActivity(), itemLayoutListener));
        return adapter;
    }

    @Override
    public void itemClick(int position) {
        IM6IntentUtils.startGroupDetailPage(getActivity(),contactBeans.get(position).getGid(),contactBeans.get(position).getAlias());
        // An empty or null type logs the group-apply click event; any other type logs the banner
        // event.
        StatiscProxy.setIMBannerClickEvent(TextUtils.isEmpty(type)?"imRecGroupApplyClick":"imRecBannerApplyClick");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribed here rather than in onCreate so the header views normally exist by the time
        // an event arrives.
        subscribeCreateFansGroupEvent();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v_create_group) {
            // Type "0" with action 1 opens contact selection for a new group when creation is
            // allowed, and toasts the server message when it is not.
            checkCanCreateGroup(getActivity(),"0",1);
        }else if(view.getId() == R.id.v_create_fans_group){
            V6Router.getInstance().build("/im6/im_direct_create_fans_group_activity")
                    .navigation(getActivity());
        } else if (view.getId() == R.id.v_convert_fans_group){
            V6Router.getInstance().build("/im6/im_my_group_list_activity")
                    .navigation(getActivity());
        }
    }

    @Override
    public void setData() {
        viewModel.getRecommendGroupList(type,gid);
    }

    @Override
    public void setHeader(MultiItemTypeAdapter<RecommendGroupBean> adapter, ViewGroup parent) {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_group_header, parent, false);
        headerView.findViewById(R.id.v_create_group).setOnClickListener(this);
        createFansGroupView = headerView.findViewById(R.id.v_create_fans_group);
        createFansGroupView.setOnClickListener(this);
        convertFansGroupView = headerView.findViewById(R.id.v_convert_fans_group);
        convertFansGroupView.setOnClickListener(this);
        adapter.addHeaderView(headerView);
    }

    /**
     * 检查是否可以创建群
     * @param activity
     * @param canCreateType
     * @param action 为1时检查通过后直接跳转
     */
    private void checkCanCreateGroup(Activity activity, final String canCreateType, int action){
        // A null bean and request errors are ignored silently. Type "1" only reveals the
        // fans-group entries when allowed and shows no toast when refused.
        IMGroupIsCanCreateGroupRequest request = new IMGroupIsCanCreateGroupRequest();
        request.isCanCreateGroup(new ObserverCancelableImpl<>(new RetrofitCallBack<IMGroupIsCanCreateGroupBean>() {
            @Override
            public void onSucceed(IMGroupIsCanCreateGroupBean imGroupIsCanCreateGroupBean) {
                if(imGroupIsCanCreateGroupBean == null) {
                    return;
                }
                if("1".equals(imGroupIsCanCreateGroupBean.getIsCanCreate())) {
                    // canCreateType must be non-null; both branches call equals on it.
                    if(canCreateType.equals("1")){
                        createFansGroupView.setVisibility(View.VISIBLE);
                        convertFansGroupView.setVisibility(View.VISIBLE);
                    }
                    if(action==1) {
                        V6Router.getInstance().build("/im6/im_6_group_contact_activity")
                                .withInt("key_group_select_contact_type", 1)
                                .navigation(activity);
                    }
                } else if ("0".equals(imGroupIsCanCreateGroupBean.getIsCanCreate())) {
                    if(!canCreateType.equals("1")) {
                        ToastUtils.showToast(imGroupIsCanCreateGroupBean.getErrmsg());
                    }
                }
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        }), canCreateType);

    }

    private void subscribeCreateFansGroupEvent(){
        // After a fans group is created, both fans entries are hidden. They are null-checked
        // because the header may not be built yet. The subscription is bound to this fragment's
        // lifecycle and ends with it.
        V6RxBus.INSTANCE.toObservable(getHolderId(), IM6CreateFansGroupSuccessEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(event -> {
                    if(createFansGroupView!=null){
                        createFansGroupView.setVisibility(View.GONE);
                    }
                    if(convertFansGroupView!=null){
                        convertFansGroupView.setVisibility(View.GONE);
                    }
                });
    }
}
