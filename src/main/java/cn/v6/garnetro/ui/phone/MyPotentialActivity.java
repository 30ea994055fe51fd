/*
 * Lists potential users for the anchor in a RecyclerView, filled by a server request. onCreate
 * styles the window, sets the layout and title bar, and builds the adapter over the shared users
 * list before the first request runs. The request callback rewrites that same list in place and
 * notifies the adapter. Tapping a row opens a call dialog whose success callback calls getData
 * again, so the list reloads after each successful call.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.PotentialAdapter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.AnchorMinVoiceListBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.request.GetAnchorPotentialListRequest;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.widgets.PotentialCallDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/garnetro/my_potential_activity")
public class MyPotentialActivity extends BaseFragmentActivity{

    private RecyclerView recyclerView;
    /**
     * Shared with PotentialAdapter by reference and mutated in place, never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<AnchorMinVoiceListBean.User> users = new ArrayList<>();
    private PotentialAdapter adapter;
    private PotentialCallDialog callDialog;
    /**
     * Created on the first getData and reused, so every refresh goes through the same callback.
     */
    private GetAnchorPotentialListRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set; here the request also
        // precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_potential);

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector)
                ,null, null,getResources().getString(R.string.my_potential)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
        initView();
        getData();
    }

    private void getData() {
        if (request == null) {
            request = new GetAnchorPotentialListRequest(new RetrofitCallBack<AnchorMinVoiceListBean>() {
                @Override
                public void onSucceed(AnchorMinVoiceListBean retBean) {
                    // Clearing first makes a refresh replace the rows rather than append; a null
                    // or empty response leaves the list empty.
                    users.clear();
                    List<AnchorMinVoiceListBean.User> list = retBean.getPetenList();
                    if (list != null && list.size() != 0) {
                        // When entries exist, a blank User built from the response goes to index 0
                        // ahead of them; e.g. 3 returned users give 4 rows.
                        users.add(0, retBean.new User());
                        users.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }

                // Transport errors leave the current list on screen unchanged.
                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String result, String msg) {
                    // Server-reported error codes go to the shared handler together with this
                    // activity.
                    HandleErrorUtils.handleErrorResult(result, msg, mActivity);
                }
            });
        }
        request.getAnchorPotentialList("list");
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PotentialAdapter(this, users);
        adapter.setOnItemClickListener(new PotentialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnchorMinVoiceListBean.User user) {
                // The dialog and its success callback are built once and then reused for every
                // tapped user.
                if (callDialog == null) {
                    callDialog = new PotentialCallDialog(MyPotentialActivity.this);
                    callDialog.setRequestSuccess(new PotentialCallDialog.RequestSuccess() {
                        @Override
                        public void onSuccess() {
                            getData();
                        }
                    });
                }
                callDialog.showDialog(user);
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
