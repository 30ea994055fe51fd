/*
 * Shows a fans ranking for the id given through startActivity, with period tabs above a list and
 * an image shown when the list is empty. initView wires the views and asks FansRankingPresenter
 * for that id's list. The presenter answers through FansRankingViewable: showLoading and
 * hideLoading toggle the progress view, setRanking decides how many tabs exist and builds the
 * indicator, and updateFansView fills the adapter. A tab tap asks the presenter for the list at
 * that index. A row tap opens the fan's personal page unless IdPropertyUtil flags the uid with
 * isMysteryMan or isLegionRoomType. onDestroy passes on to the presenter.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FansRankingAdapter;
import cn.v6.garnetro.presenter.FansRankingPresenter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 功能说明:粉丝排行页面
 */
@Route(path = "/garnetro/fans_rank_activity")
public class FansRankingActivity extends BaseFragmentActivity implements View.OnClickListener,
        FansRankingPresenter.FansRankingViewable {
    private View progressBar;
    ;
    private ListView listView;
    private FansRankingAdapter adapter;
    private FansRankingPresenter presenter;
    /**
     * Read from the "id" extra in initView and used once to request the list.
     */
    private String rankingId;
    ImageView emptyView;
    private MagicIndicator indicator;
    private FragmentContainerHelper fragmentContainerHelper;
    /**
     * Tab labels set by setRanking. The navigator adapter reads both their count and their text
     * from here.
     */
    private String[] titles;

    /**
     * initView reads the id from the intent extras, so the launching intent must carry extras.
     * Launching through this method ensures that.
     */
    public static void startActivity(Context context, String rankingId){
        Intent intent = new Intent(context, FansRankingActivity.class);
        intent.putExtra("id",rankingId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        indicator = findViewById(R.id.indicator);
        ivBack.setOnClickListener(this);
        listView = findViewById(R.id.lv_fans_rank);
        // The empty image is added to the list's parent at index 0. Its width and height are set
        // after addView because that is when the parent has given it layout params.
        emptyView = new ImageView(this);
        ((ViewGroup) listView.getParent()).addView(emptyView, 0);
        emptyView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        emptyView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        emptyView.setScaleType(ImageView.ScaleType.CENTER);
        emptyView.setImageResource(R.drawable.hall_empty);
        // The ListView swaps visibility with the empty image whenever there are no rows, including
        // before any adapter is set.
        listView.setEmptyView(emptyView);
        progressBar = findViewById(R.id.rl_progressBar);
        presenter = new FansRankingPresenter(this);
        rankingId = getIntent().getExtras().getString("id");
        // The request is sent only after the presenter and rankingId are assigned.
        presenter.getSupperSortFansList(rankingId);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so the tap position is handed straight to the
                // presenter to look up the fan.
                FansBean fans = presenter.getCurrentFans(position);
                gotoUserInfoPage(fans.getUid());

            }
        });
    }

    /**
     * Returns silently for uids that isMysteryMan or isLegionRoomType flags, so those rows open
     * nothing.
     */
    protected void gotoUserInfoPage(String uid) {
        if (IdPropertyUtil.isMysteryMan(uid)) {
            return;
        }
        if (IdPropertyUtil.isLegionRoomType(uid)) {
            return;
        }
        IntentUtils.gotoPersonalActivity(mActivity, -1, uid, null, false, "pro_fans_list");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_fans_ranking);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * titles must be set before initIndicator, since getCount and getTitleView read them. For
     * example, 0 gives one tab "7天", 1 gives two tabs, and any other value, such as 2 or -1, gives
     * three tabs.
     */
    @Override
    public void setRanking(int switchType) {
        if (switchType == 0) {
            titles = new String[]{ "7天"};
        } else if (switchType == 1) {
            titles = new String[]{ "7天","30天"};
        } else {
            titles = new String[]{"7天","30天","超级"};
        }
        initIndicator();
    }

    /**
     * A new helper and navigator are built on each call, so a later setRanking replaces the tabs
     * rather than adding to them.
     */
    private void initIndicator() {
        fragmentContainerHelper = new FragmentContainerHelper(indicator);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.5f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                // A line height of zero leaves only the triangle as the selection marker.
                indicator.setLineHeight(0);
                indicator.setTriangleHeight(UIUtil.dip2px(FansRankingActivity.this, 5));
                indicator.setLineColor(Color.parseColor("#ff342e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView titleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(UIUtil.dip2px(FansRankingActivity.this, 20), 0, UIUtil.dip2px(FansRankingActivity.this, 20), 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#222222"));
                simplePagerTitleView.setTextSize(16);
                // Normal and selected colors are the same, so the selected tab is shown only by
                // the triangle, not by the text.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the triangle to the tapped tab, then has the presenter switch to
                        // the list at the same index. Tab order must therefore match the
                        // presenter's list order.
                        fragmentContainerHelper.handlePageSelected(index);
                        presenter.changeToFansList(index);
                    }
                });
                titleView.setInnerPagerTitleView(simplePagerTitleView);
                // Each title is wrapped in a BadgePagerTitleView with automatic badge clearing
                // turned off.
                titleView.setAutoCancelBadge(false);
                return titleView;
            }
        });
        indicator.setNavigator(navigator);
    }


    @Override
    public void updateFansView(List<FansBean> fansBeans) {
        // Data is dropped when there is no self proxy or the activity is no longer running.
        if (getSelfProxy() == null || !getSelfProxy().isActivityRunning()) {
            return;
        }

        // The adapter is created on the first data, so the empty image shows until then. Later
        // calls reuse it with new data.
        if (adapter == null) {
            adapter = new FansRankingAdapter(mActivity);
            listView.setAdapter(adapter);
        }
        adapter.setData(fansBeans);
        adapter.notifyDataSetChanged();
    }

}
