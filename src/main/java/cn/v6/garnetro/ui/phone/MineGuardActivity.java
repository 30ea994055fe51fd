/*
 * Lists the logged-in user's guards, fetched as the "angel" type, with pull-down refresh and
 * pull-up paging. getData builds MineFansListEngine once and requests a page. Its callback clears
 * fansList when page "1" arrives, appends each page, shows or hides the empty tip, bans pull-up on
 * the last page and creates the adapter on the first non-empty data. The page field is advanced
 * before a pull-up request and stepped back when the request fails.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.GuardsOfFansAdapter;
import cn.v6.garnetro.bean.MineFansBean;
import cn.v6.garnetro.bean.MineFansesBean;
import cn.v6.garnetro.engine.MineFansListEngine;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的守护列表
 */
@Route(path = "/garnetro/guard_activity")
public class MineGuardActivity extends BaseFragmentActivity {

    private static final String TAG = MineGuardActivity.class.getSimpleName();
    private ReplyWeiBoListView refreshView;
    private ListView listView;
    private TextView emptyTipView;  //守护页空数据的提示
    private BaseAdapter adapter;

    /**
     * Created lazily in getData. The adapter is given this same list, so it is changed in place.
     */
    private List<MineFansBean> fansList;
    private MineFansListEngine fansEngine;

    private int page = 1;
    /**
     * Sent unchanged with every request to select which list the server returns.
     */
    private String fansType = "angel";

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.phone_activity_guard);

        //设置标题栏
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null, "我的守护", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);

        initUI();
        initListener();
        // The first load always asks for page 1.
        getData(page + "");
    }

    private void initUI() {
        refreshView = (ReplyWeiBoListView) findViewById(R.id.pullToRefresh);
        listView = (ListView) findViewById(R.id.lv_fans);
        emptyTipView = (TextView) findViewById(R.id.tip_tv);
    }

    private void initListener() {
        refreshView.setOnHeaderRefreshListener(new ReplyWeiBoListView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(ReplyWeiBoListView view) {

                page = 1;
                // A fresh load. The callback clears the old rows when page "1" arrives.
                getData(page + "");
            }
        });
        refreshView.setOnFooterRefreshListener(new ReplyWeiBoListView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(ReplyWeiBoListView view) {

                // Advanced before the request. The error callbacks step it back.
                page++;
                getData(page + "");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Rows whose item is null are ignored; a tap opens that user's center page.
                MineFansBean bean = (MineFansBean) adapter.getItem(i);
                if(bean != null) {
                    IntentUtils.gotoUserCenterActivity(mActivity,  bean.getUid(), 21);
                }
            }
        });
    }


    public void getData(String page) {
        // Requests are skipped once the activity is no longer running. The callback repeats the
        // check, because a reply can arrive after the user leaves.
        if (!getSelfProxy().isActivityRunning()) {
            return;
        }
        if (fansList == null) {
            fansList = new ArrayList<>();
        }
        if (fansEngine == null) {
            fansEngine = new MineFansListEngine(new MineFansListEngine.CallBack() {

                @Override
                public void result(MineFansesBean result) {
                    if (!getSelfProxy().isActivityRunning()) {
                        return;
                    }
                    finishRefresh();
                    // Page "1" replaces the list and re-allows pull-up, which the last-page branch
                    // below may have banned.
                    if ("1".equals(result.getP())) {
                        fansList.clear();
                        refreshView.isBanPullUpRefresh(false);
                        LogUtils.e(TAG, "clear");
                    }

                    fansList.addAll(result.getInfo());
                    // An empty list shows the tip, and the adapter is told the list was cleared.
                    if (fansList.size() == 0) {
                        emptyTipView.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyTipView.setVisibility(View.GONE);
                        // The last page is reached when p equals totalpage. For p "3" and
                        // totalpage "3", pull-up is banned and "最后一页" is shown. A single page with
                        // p "1" bans pull-up without the toast.
                        if (!TextUtils.isEmpty(result.getP()) && !TextUtils.isEmpty(result.getTotalpage()) &&
                                Integer.parseInt(result.getP()) == Integer.parseInt(result.getTotalpage())) {
                            refreshView.isBanPullUpRefresh(true);
                            if (!"1".equals(result.getP())) {
                                ToastUtils.showToast("最后一页");
                            }
                        }
                        if (adapter == null) {
                            // The adapter is created only with the first non-empty result. Later
                            // pages just notify it.
                            adapter = new GuardsOfFansAdapter(MineGuardActivity.this, fansList);
                            listView.setAdapter(adapter);
                            LogUtils.e(TAG, "setAda");
                        } else {
                            LogUtils.e(TAG, "notify");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void error(int resultCode) {
                    // Reverts the pull-up increment, but keeps the page at 1 or above.
                    if (MineGuardActivity.this.page > 1) {
                        MineGuardActivity.this.page--;
                    }
                    finishRefresh();
                    showErrorToast(resultCode);
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    if (MineGuardActivity.this.page > 1) {
                        MineGuardActivity.this.page--;
                    }
                    finishRefresh();
                    handleErrorResult(errorCode, errorMsg, MineGuardActivity.this.mActivity);
                }
            });
        }
        // The page parameter here is the string form of the field, and it shadows the field.
        fansEngine.getFansUsers(Provider.readEncpass(), UserInfoUtils.getLoginUID(), page, fansType);
    }

    private void finishRefresh() {
        // Both ends are completed, because either the header or the footer may have started the
        // load.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
    }

}
