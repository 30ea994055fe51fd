/*
 * Shows a right-side, full-height dialog with two swipeable pages: a list of live rooms loaded by
 * AllLiveEngine and a list of trace entries fetched by GetMyTraceRequest. The constructor builds
 * both network callbacks, which refill their backing lists and notify the matching adapter.
 * onCreate builds the two RecyclerViews, puts them into a ViewPager, binds a tab indicator and,
 * only for a logged-in user, fires both requests. Tapping a row in either page asks the
 * RoomActivityBusinessable to show its enter-room dialog, and touching the spare area closes the
 * dialog.
 */
package cn.v6.garnetro.dialog.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.engine.AllLiveEngine;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.user.bean.MyTraceListBean;
import cn.v6.garnetro.user.request.GetMyTraceRequest;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.title.V6PagerTitleView;
import cn.v6.garnetro.widgets.GradientIndicator;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 关注足迹弹窗
 */
public class MyTraceDialog extends AutoDismissDialog {

    /**
     * Used to build views and adapters. It is cast to LifecycleOwner in the constructor and to
     * Activity when the trace request asks for one, so it must be an Activity that is also a
     * LifecycleOwner, or a ClassCastException follows.
     */
    private Context context;

    /**
     * Pattern for counts of 10000 and more, already divided by 10000: digits grouped in threes, at
     * most one decimal, then the 万 suffix; see formatCount.
     */
    private DecimalFormat countFormat;

    private ViewPager viewPager;

    private View spaceView;

    private RecyclerView liveRecyclerView;
    private SimpleItemTypeAdapter<LiveItemBean> liveAdapter;
    /**
     * Backing list for liveAdapter. It is never reassigned after the constructor; the live
     * callback only clears and refills this same object before notifying the adapter.
     */
    private List<LiveItemBean> liveList;

    private RecyclerView traceRecyclerView;
    private SimpleItemTypeAdapter<MyTraceListBean.MyTraceBean> traceAdapter;
    /**
     * Backing list for traceAdapter. Like liveList, it is only cleared and refilled in place,
     * never replaced.
     */
    private List<MyTraceListBean.MyTraceBean> traceList;

    private MagicIndicator magicIndicator;
    /**
     * Tab labels in page order: index 0 labels the live page and index 1 the trace page, matching
     * the order initPager adds views to pageViews. The navigator reads titles by page index, so
     * both lists must stay the same length.
     */
    private List<String> titles;
    private List<View> pageViews;

    private RoomActivityBusinessable businessable;
    private GetMyTraceRequest traceRequest;
    private AllLiveEngine liveEngine;
    /**
     * Receives AllLiveEngine results. Only success acts on them; the other callbacks have empty
     * bodies.
     */
    private AllLiveEngine.OnLiveInfoCallBack liveInfoCallBack;

    public MyTraceDialog(@NonNull Context context, RoomActivityBusinessable businessable) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        titles = new ArrayList<String>();
        titles.add("关注");
        titles.add("足迹");
        traceList = new ArrayList<>();
        liveList = new ArrayList<>();
        countFormat = new DecimalFormat(",###.#万");
        this.businessable = businessable;
        // Results replace the whole trace list, so a repeated request shows the latest data rather
        // than appending to it.
        traceRequest = new GetMyTraceRequest(new ObserverCancelableImpl<MyTraceListBean>(new ShowRetrofitCallBack<MyTraceListBean>() {
            @Override
            public void onSucceed(MyTraceListBean myTraceListBean) {
                List<MyTraceListBean.MyTraceBean> list = myTraceListBean.getData();
                traceList.clear();
                traceList.addAll(list);
                traceAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String result, String msg) {

            }

            @Override
            public Activity getShowActivity() {
                // The request receives the dialog's context as its Activity.
                return (Activity) MyTraceDialog.this.context;
            }
        }));
        // Ties the request to the host's lifecycle; this cast requires the context to implement
        // LifecycleOwner.
        traceRequest.setLifecycleOwner((LifecycleOwner)context);
        liveEngine = new AllLiveEngine();
        liveInfoCallBack = new AllLiveEngine.OnLiveInfoCallBack(){

            @Override
            public void handlerResultInfo(String result, String msg) {

            }

            @Override
            public void success(List<WrapperBean> datas, List<WrapperBean> boutiqueList, String curpage, String pages) {
                // Clearing first means each successful response replaces the live page instead of
                // adding to it.
                liveList.clear();
                for(WrapperBean wrapperBean : datas){
                    // 只取类型为10的直播条目
                    if(wrapperBean.getType() != 10){
                        continue;
                    }
                    // Each kept wrapper adds up to two items, left then right. For example,
                    // wrappers of types 10 (both sides), 5 and 10 (left only) give three items.
                    if(wrapperBean.getLeftLiveItem() != null){
                        liveList.add(wrapperBean.getLeftLiveItem());
                    }
                    if(wrapperBean.getRightLiveItem() != null){
                        liveList.add(wrapperBean.getRightLiveItem());
                    }
                }
                liveAdapter.notifyDataSetChanged();
            }

            @Override
            public void setViewAtLast() {

            }

            @Override
            public void setViewAtLast(boolean isLast) {

            }

            @Override
            public void failed(int position) {

            }
        };
    }

    private void initListener() {
        // The dialog closes on ACTION_DOWN in the spare area. Returning false leaves the touch
        // event unconsumed.
        spaceView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        });
    }

    private void setDialogSize() {
        Window win = getWindow();
        // Without a window there is nothing to size, so the defaults stay.
        if (win == null) {
            return;
        }
        WindowManager.LayoutParams params = win.getAttributes();
        // No dim behind the dialog; it is anchored to the end edge, stretched to full width and
        // height, and uses the right_in_out_anim window animations.
        params.dimAmount = 0;
        params.gravity = Gravity.END;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        win.setWindowAnimations(R.style.right_in_out_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_trace);
        // Views are looked up right after setContentView because every later step uses them.
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        spaceView = findViewById(R.id.v_space_layout);

        // Order matters here. Both RecyclerViews must exist before initPager puts them into
        // pageViews. pageViews must exist before unregisterEvents builds the navigator, whose
        // getCount reads its size. spaceView must be found before initListener.
        initTraceList();
        showIfActivityRunning();
        initPager();
        unregisterEvents();
        initListener();
        setDialogSize();
        // Data is requested only for a logged-in user; otherwise both pages stay empty.
        if(UserInfoUtils.isLogin()){
            traceRequest.getMyTrace();
            // Results arrive in liveInfoCallBack, which fills liveList.
            liveEngine.getLiveInfoByPage(UserInfoUtils.getLoginUID(), Provider.readEncpass(), true, "followList", "1", liveInfoCallBack);
        }
    }

    @Override
    public void show() {
        super.show();
        // Records a statistics event each time the dialog is shown, after the superclass has shown
        // it.
        StatiscProxy.setEventTrackOfMyTraceModule();
    }

    private void unregisterEvents() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        // Adjust mode spreads the tab titles across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 16 by 4 dp bar with 2 dp rounded corners in #fa3e3e, offset 10 dp.
                GradientIndicator indicator = new GradientIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(16));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(10));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                V6PagerTitleView commonPagerTitleView = new V6PagerTitleView(context);
                // Selected titles are white at size 13, others grey at size 12; tapping a title
                // moves the pager to that page index.
                commonPagerTitleView.setText(titles.get(index));
                commonPagerTitleView.getPaint().setFakeBoldText(true);
                commonPagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                commonPagerTitleView.setNormalColor(Color.parseColor("#A2A2A2"));
                commonPagerTitleView.setSelectedSize(13);
                commonPagerTitleView.setNormalSize(12);
                commonPagerTitleView.setOnClickListener(view -> {
                    viewPager.setCurrentItem(index);
                });
                return commonPagerTitleView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with pager scrolls and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initTraceList() {
        // Builds the trace page. Its adapter draws from traceList, which stays empty until the
        // trace request succeeds.
        traceRecyclerView = new RecyclerView(context);
        traceAdapter = new SimpleItemTypeAdapter<MyTraceListBean.MyTraceBean>(context, R.layout.item_my_trace_rv, traceList) {
            @Override
            protected void convert(ViewHolder holder, final MyTraceListBean.MyTraceBean mainListBean, int position) {
                V6ImageView sdvCover = (V6ImageView)holder.getView(R.id.sdv_cover);
                sdvCover.setImageURI(Uri.parse(mainListBean.getCover()));
                // The live status label and viewer count show only when islive is 1; the count
                // text is still set while hidden.
                holder.setVisible(R.id.tv_live_status,mainListBean.getIslive()==1);
                holder.setVisible(R.id.tv_view_num,mainListBean.getIslive()==1);
                holder.setText(R.id.tv_alias,mainListBean.getAlias());
                holder.setText(R.id.tv_view_num,formatCount(mainListBean.getViewnum()));
                // Clicking a row clears in-room event data, asks the host to show its enter-room
                // dialog with the room id before the user id, and then records a statistics event.
                holder.getConvertView().setOnClickListener(view -> {
                    final String uid = String.valueOf(mainListBean.getUid());
                    final String rid = String.valueOf(mainListBean.getRid());
                    StatiscProxy.claerInRoomEventDate();
                    businessable.showEnterRoomDialog(rid, uid);
                    StatiscProxy.setEventTrackOfMyTracePosterModule();
                });
            }
        };
        traceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        traceRecyclerView.setAdapter(traceAdapter);
    }

    /**
     * Pages a fixed list of views that are already built. Each page's key object is the view
     * itself, so isViewFromObject is an identity check; instantiateItem adds the view at that
     * position and destroyItem removes it again.
     */
    private static class ViewListAdapter extends PagerAdapter {

        private List<View> views;

        ViewListAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = views.get(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }
    }

    private void initPager() {
        pageViews = new ArrayList<>();
        // Page 0 is the live list and page 1 the trace list, matching the order of titles.
        pageViews.add(liveRecyclerView);
        pageViews.add(traceRecyclerView);
        ViewListAdapter adapter = new ViewListAdapter(pageViews);
        viewPager.setAdapter(adapter);
    }

    private void showIfActivityRunning() {
        // Builds the live page with the same row layout as the trace page. Unlike trace rows, live
        // rows always show the status label and count.
        liveRecyclerView = new RecyclerView(context);
        liveAdapter = new SimpleItemTypeAdapter<LiveItemBean>(context, R.layout.item_my_trace_rv, liveList) {
            @Override
            protected void convert(ViewHolder holder, final LiveItemBean mainListBean, int position) {
                SimpleDraweeView sdvCover = (SimpleDraweeView)holder.getView(R.id.sdv_cover);
                sdvCover.setImageURI(Uri.parse(mainListBean.getPic()));
                holder.setVisible(R.id.tv_live_status,true);
                holder.setVisible(R.id.tv_view_num,true);
                holder.setText(R.id.tv_alias,mainListBean.getUsername());
                // The count is converted with CharacterUtils.convertToInt before formatting.
                holder.setText(R.id.tv_view_num,formatCount(CharacterUtils.convertToInt(mainListBean.getCount())));
                holder.getConvertView().setOnClickListener(view -> {
                    final String uid = String.valueOf(mainListBean.getUid());
                    final String rid = String.valueOf(mainListBean.getRid());
                    StatiscProxy.claerInRoomEventDate();
                    businessable.showEnterRoomDialog(rid, uid);
                    StatiscProxy.setEventTrackOfMyTracePosterModule();
                });
            }
        };
        liveRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        liveRecyclerView.setAdapter(liveAdapter);
    }

    /**
     * Counts below 10000 print as plain integers, e.g. 9999 gives "9999". Larger ones are divided
     * by 10000 and formatted with countFormat: 123456 becomes 12.3456 and prints as 12.3万, and
     * 12345678 prints as 1,234.6万.
     */
    private String formatCount(int count) {
        if (count >= 10000) {
            return countFormat.format((float) count / 10000);
        }

        return String.valueOf(count);
    }
}
