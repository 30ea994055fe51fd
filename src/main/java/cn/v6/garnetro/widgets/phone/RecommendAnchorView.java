/*
 * Shows recommendations after a live broadcast stops: a grid of anchors and a grid of short videos
 * fetched over the network. getRecLiveAfterStopLiveData sets the heading text, builds one observer
 * and one request on its first call and reuses them afterwards, then asks for data by room id. A
 * non-null result goes through setData, which fills both grids and hides a section whose list is
 * null or empty. Anchor clicks go to the listener set by setOnItemClickListener. Video clicks
 * either start loading the video plugin or open a video list screen. onDestory cancels the
 * observer.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RecommendAnchorAdapter;
import cn.v6.garnetro.adapter.RecommendSmallVideoAdapter;
import cn.v6.garnetro.bean.RecommendAnchorUserInfo;
import cn.v6.garnetro.request.RecLiveAfterStopLiveRequest;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

public class RecommendAnchorView extends RelativeLayout {

    private TextView smallVideoDescView;
    private GridView smallVideoGridView;
    private TextView anchorDescView;
    private GridView anchorGridView;

    private RecommendSmallVideoAdapter smallVideoAdapter;
    private RecommendAnchorAdapter anchorAdapter;

    /**
     * The last successful result; both click handlers index into its lists, so the grids and these
     * lists stay in step. It is null until data arrives.
     */
    private RecommendAnchorUserInfo userInfo;

    /**
     * Created once and shared with the request, so later calls reuse the same callback.
     */
    private ObserverCancelableImpl<RecommendAnchorUserInfo> recLiveObserver;
    private RecLiveAfterStopLiveRequest recLiveRequest;

    private OnItemClickListener onItemClickListener;
    /**
     * Kept for building adapters and for the Activity cast in the error handler.
     */
    private Context context;

    public RecommendAnchorView(Context context) {
        super(context);
        inflateView(context);
    }

    public RecommendAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public RecommendAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }


    private void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_room_anchor_recommend, this, true);
        this.context = context;
        initViews();
        bindItemClickListeners();
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    /**
     * Stores the result before filling the grids, so a click always resolves against the lists
     * currently shown.
     */
    private void setData(RecommendAnchorUserInfo userInfo) {
        this.userInfo = userInfo;
        setAnchorData(userInfo.getLive());
        setMiniVideoData(userInfo.getMinivideo());
    }

    private void setAnchorData(List<RecommendAnchorUserInfo.LiveBean> liveBeans) {
        if (liveBeans == null || liveBeans.isEmpty()) {
            anchorDescView.setVisibility(GONE);
            anchorGridView.setVisibility(GONE);
            return;
        }

        anchorDescView.setVisibility(VISIBLE);
        anchorGridView.setVisibility(VISIBLE);
        // The first non-empty list creates the adapter and attaches it to the grid; later lists
        // update that adapter and refresh it.
        if (anchorAdapter != null) {
            anchorAdapter.update(liveBeans);
            anchorAdapter.notifyDataSetChanged();
        } else {
            anchorAdapter = new RecommendAnchorAdapter(context, liveBeans);
            anchorGridView.setAdapter(anchorAdapter);
        }
    }

    /**
     * Same pattern as setAnchorData, applied to the short-video section.
     */
    private void setMiniVideoData(List<RecommendAnchorUserInfo.MinivideoBean> minVideoBeans) {
        if (minVideoBeans == null || minVideoBeans.isEmpty()) {
            smallVideoDescView.setVisibility(GONE);
            smallVideoGridView.setVisibility(GONE);
            return;
        }

        smallVideoDescView.setVisibility(VISIBLE);
        smallVideoGridView.setVisibility(VISIBLE);
        if (smallVideoAdapter != null) {
            smallVideoAdapter.update(minVideoBeans);
            smallVideoAdapter.notifyDataSetChanged();
        } else {
            smallVideoAdapter = new RecommendSmallVideoAdapter(context, minVideoBeans);
            smallVideoGridView.setAdapter(smallVideoAdapter);
        }
    }

    public void getRecLiveAfterStopLiveData(String rid, String nickName) {
        // With an empty nickname the heading keeps the text from the layout; otherwise the
        // nickname is formatted into the recommend_small_video string.
        if (!TextUtils.isEmpty(nickName)) {
            smallVideoDescView.setText(String.format(getResources().getString(R.string.recommend_small_video), nickName));
        }
        // The observer is built only on the first call. The request below is then built once
        // around it, so repeated calls only issue a new getRecommendData.
        if (recLiveObserver == null) {
            recLiveObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<RecommendAnchorUserInfo>() {
                @Override
                public void onSucceed(RecommendAnchorUserInfo result) {
                    // A null result is ignored and the grids keep their previous content.
                    if (result == null) {
                        return;
                    }
                    setData(result);
                }

                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    // Casts the stored context to Activity, so this view must be created with an
                    // Activity context.
                    HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
                }
            });
        }
        if (recLiveRequest == null) {
            recLiveRequest = new RecLiveAfterStopLiveRequest(recLiveObserver);
        }
        // Issues a new fetch by room id on every call.
        recLiveRequest.getRecommendData(rid);
    }

    /**
     * Cancels the observer so no result is applied after teardown; the request object is kept.
     */
    public void onDestory() {
        if (recLiveObserver != null) {
            recLiveObserver.cancel();
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickAnchor(RecommendAnchorUserInfo.LiveBean bean);
    }

    private void initViews() {
        smallVideoDescView = findViewById(R.id.tv_small_video_desc);
        smallVideoGridView = findViewById(R.id.gv_small_video);
        anchorDescView = findViewById(R.id.tv_anchor_desc);
        anchorGridView = findViewById(R.id.gv_anchor);
    }

    private void bindItemClickListeners() {
        smallVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the plugin is missing, the tap only shows a toast and starts loading it; the
                // user has to tap again to open the video.
                if (!RePlugin.isPluginInstalled("small_video_plugin")) {
                    ToastUtils.showToast("正在加载功能……");
                    PluginManager.getInstance().loadPlugin("small_video_plugin");
                } else {
                    // Each MinivideoBean is copied field by field into a SmallVideoBean. The
                    // copies keep list order, so a grid position indexes the same video.
                    List<RecommendAnchorUserInfo.MinivideoBean> list = userInfo.getMinivideo();
                    ArrayList<SmallVideoBean> oldSmallVideoBeansList = new ArrayList<>();
                    for (RecommendAnchorUserInfo.MinivideoBean bean : list) {
                        SmallVideoBean smallVideoBean = new SmallVideoBean();
                        smallVideoBean.setAlias(bean.getAlias());
                        smallVideoBean.setBigpicurl(bean.getBigpicurl());
                        smallVideoBean.setPicurl(bean.getPicurl());
                        smallVideoBean.setPicuser(bean.getPicuser());
                        smallVideoBean.setPlayurl(bean.getPlayurl());
                        smallVideoBean.setSec(bean.getSec());
                        smallVideoBean.setTitle(bean.getTitle());
                        smallVideoBean.setVid(bean.getVid());
                        smallVideoBean.setVnum(bean.getVnum());
                        oldSmallVideoBeansList.add(smallVideoBean);
                    }

                    // For example, tapping the third video passes position 2: the vid of the third
                    // copied bean, plus the whole copied list for the next screen.
                    V6Router.getInstance().build("/smallvideo/video_list_activity")
                            .withString("vid", oldSmallVideoBeansList.get(position).getVid())
                            .withString("uid", oldSmallVideoBeansList.get(position).getUid())
                            .withSerializable("type", SmallVideoType.PERSONAL)
                            .withSerializable("small_video_list", oldSmallVideoBeansList)
                            .navigation();

                    // Records a tracking event only after the navigation path, not on the
                    // plugin-loading path.
                    StatiscProxy.setEventTrackOfSmallVideoModule("not_live_smallvideo");
                }

            }
        });


        anchorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener the click is dropped and no tracking event is recorded.
                if (onItemClickListener == null) {
                    return;
                }
                // The position indexes the anchor list stored by setData, which is the same list
                // the anchor adapter was built from.
                onItemClickListener.onItemClickAnchor(userInfo.getLive().get(position));
                StatiscProxy.setEventTrackOfNotLiveRecModule();
            }
        });
    }



}
