/*
 * Shows one user's posts in a list that can't be pulled to refresh, filtered by the type kept in
 * dynamicType. Arguments read in onCreate and onActivityCreated supply the user id and flags, and
 * the publish button appears only when LOGIN_ENCPASS is true. Tapping a tab in the selector window
 * calls selectType, which reloads from page 1. Each loaded result posts the page total and current
 * type on the bus, and bus events show, hide or reposition the selector.
 */
package cn.v6.dynamic.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicSelectorVisibleEvent;
import cn.v6.dynamic.factory.DynamicItemProduct;
import cn.v6.dynamic.factory.DynamicItemSimpleFactory;
import cn.v6.dynamic.viewmodel.DynamicListBaseViewModel;
import cn.v6.dynamic.viewmodel.DynamicPersonalViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.event.DynamicCountEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.bus.V6RxBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/dynamic/personal")
public class DynamicPersonalFragment extends DynamicListBaseFragment implements DynamicSelectorWindow.SelectDynamicTypeListener {

    /**
     * Read from LOGIN_UID in onActivityCreated and sent with every page request.
     */
    private String loginUid;
    /**
     * Set only when arguments exist; notifyPersonalDynamic checks it for null before posting
     * counts.
     */
    private DynamicSelectorWindow selectorWindow;
    // 普通2，生活1
    private String dynamicType = DynamicSelectorWindow.NORMAL_DYNAMIC_TYPE;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_personal, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both pull gestures are turned off, so reloading from page 1 happens through
        // getFirstData, as selectType does.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        Bundle bundle = getArguments();
        // Without arguments the method stops here: no views are wired, no bus subscription is made
        // and nothing is loaded.
        if (bundle == null) {
            return;
        }
        loginUid = bundle.getString("LOGIN_UID");
        isHideWelfare = bundle.getBoolean("HIDE_WELFARE");
        ConstraintLayout layout = requireView().findViewById(R.id.cl_publish);
        TextView publishIv = requireView().findViewById(R.id.publishIv);
        selectorWindow = requireView().findViewById(R.id.select_dynamic_type);
        selectorWindow.setListener(this);
        // The publish area is shown and made clickable only when LOGIN_ENCPASS is true; otherwise
        // it is hidden and its button gets no listener.
        if (bundle.getBoolean("LOGIN_ENCPASS")) {
            if (layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
            }
            publishIv.setOnClickListener(this);
        } else if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
        }
        // The selector and its listener are wired before getFirstData, so a result handled in
        // notifyPersonalDynamic already finds selectorWindow set.
        observeRxBusEvents();
        getFirstData();
    }

    @Override
    public void initBaseViewModel() {
        // Scoped to this fragment, so each instance keeps its own list state.
        mViewModel = new ViewModelProvider(this).get(DynamicPersonalViewModel.class);
    }

    @Override
    public DynamicItemProduct getDynamicItemProduct() {
        return DynamicItemSimpleFactory.getDynamicItemProduct("TYPE_PERSONAL_DYNAMIC");
    }

    @Override
    public void notifyPersonalDynamic(DynamicListBaseViewModel.DynamicListResultBean dynamicListResultBean) {
        //设置入口
        if (selectorWindow != null) {
            DynamicCountEvent countEvent = new DynamicCountEvent();
            // pageTotal from the result is posted as the count, tagged with the type that was
            // requested, e.g. 2 for the default normal type.
            countEvent.setDynamicCount(dynamicListResultBean.pageTotal);
            countEvent.setDynamicType(getDynamicType());
            V6RxBus.INSTANCE.postEvent(countEvent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreate runs before onActivityCreated, so isUserInfo is set before the list is
            // first requested; a missing key gives false.
            isUserInfo = bundle.getBoolean("IS_USER_INFO", false);
        }
    }

    private String getDynamicType() {
        return dynamicType;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.publishIv) {
            // Opens the publish screen with this fragment as the receiver of its result.
            SendDynamicActivity.startSelfForResult(this);
        }
    }

    @Override
    public View getEmptyView() {
        return requireView().findViewById(R.id.emptyView);
    }


    //监听
    private void observeRxBusEvents() {
        // Events are filtered by this fragment's holder id, and the subscription is disposed at
        // ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(getHolderId(), DynamicSelectorVisibleEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(dynamicSelectorVisibleEvent -> {
                    // In dialog mode the selector is pinned to the end edge with a 15 dp right
                    // margin; the cast assumes its parent is a FrameLayout.
                    if (dynamicSelectorVisibleEvent.isDialog()) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                                selectorWindow.getLayoutParams();
                        layoutParams.rightMargin = 0;
                        layoutParams.gravity = Gravity.END;
                        layoutParams.rightMargin = DensityUtil.dip2px(15);
                        selectorWindow.setLayoutParams(layoutParams);
                    }
                    // Visibility follows isShow on every event, dialog or not.
                    selectorWindow.setVisibility(dynamicSelectorVisibleEvent.isShow() ? View.VISIBLE :
                            View.GONE);
                });
    }

    @Override
    public PullToRefreshRecyclerView getRefreshRecyclerView() {
        return requireView().findViewById(R.id.pullToRefreshRecyclerView);
    }

    @Override
    public void getFirstData() {
        // Resets paging so that a later getMoreData asks for page 2.
        currentPage = 1;
        ((DynamicPersonalViewModel) mViewModel).getOtherDynamicList(loginUid, 1, dynamicType);
    }

    @Override
    public void getMoreData() {
        // The page is advanced before the request: after the first data, the first call asks for
        // page 2 and the next for page 3.
        currentPage++;
        ((DynamicPersonalViewModel) mViewModel).getOtherDynamicList(loginUid, currentPage, dynamicType);
    }

    @Override
    public void selectType(String type) {
        // Example: choosing the life tab stores 1, then getFirstData requests page 1 of that type
        // for the same user.
        this.dynamicType = type;
        getFirstData();
    }
}
