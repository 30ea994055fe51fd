/*
 * A dialog for choosing a poster from a grid and applying it. The constructor finds the views,
 * hides the content, wires the clicks and builds the request with two cancelable observers. show()
 * then asks for the poster list; the result replaces posters, marks the entry with status "1" as
 * selected and refreshes the grid. Tapping a poster moves the selection and confirm sends its id;
 * on success the callback gets that poster's URL before a toast and a dismiss. onDestroy cancels
 * both observers.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SettingPosterAdapter;
import cn.v6.garnetro.bean.PosterListBean;
import cn.v6.garnetro.request.RoomPosterListRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import com.v6.room.util.RoomDialogLayoutParamsUtils;
import com.v6.room.util.RoomTypeUitl;

import java.util.ArrayList;
import java.util.List;

public class SettingPosterDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The adapter is built on this same list, so changes show after notifyDataSetChanged.
     */
    private List<PosterListBean.PosterBean> posters = new ArrayList<>();

    private View cancelView, h5View, confirmView, bottomLayout, emptyLayout;
    private GridView posterGrid;

    private SettingPosterAdapter posterAdapter;
    private RoomPosterListRequest posterListRequest;
    private ObserverCancelableImpl<PosterListBean> posterListObserver;
    private ObserverCancelableImpl<String> usingPosterObserver;

    private String selectedPosterId;
    /**
     * Starts at 0; it is the index the confirm success path reads from posters.
     */
    private int selectedPosition;
    private UpdatePosterCallBack updatePosterCallBack;

    public SettingPosterDialog(Activity mActivity) {
        super(mActivity);
        // initView must run first, because initListener attaches to the views it finds.
        initView();
        initListener();
        // Builds the request and observers that show() and the confirm button use; it does not
        // show the dialog.
        showIfActivityRunning();
    }

    private void initListener() {
        cancelView.setOnClickListener(this);
        h5View.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        posterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                if (posters == null) {
                    return;
                }

                selectedPosition = pos;
                selectedPosterId = posters.get(pos).getId();
                // Exactly one entry ends with status "1": tapping index 2 of four gives 0, 0, 1,
                // 0.
                for (int i = 0; i < posters.size(); i++) {
                    posters.get(i).setStatus(i == pos ? "1" : "0");
                }
                unregisterEvents();
            }
        });
    }

    private void initView() {
        cancelView = findViewById(R.id.tv_cancle);
        h5View = findViewById(R.id.tv_h5);
        confirmView = findViewById(R.id.tv_confirm);
        bottomLayout = findViewById(R.id.rl_bottom);
        emptyLayout = findViewById(R.id.rl_empty);
        posterGrid = findViewById(R.id.gv_poster);

        setContentVisibility(View.GONE);
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_setting_poster, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancle) {
            dismiss();
        } else if (id == R.id.tv_h5) {
            IntentUtils.gotoEventWithTitle(mActivity, H5UrlUtil.generateH5Url("https://m.liveroom.example/operations/anchor/poster"), getContext().getResources().getString(R.string.upload_poster));
        } else if (id == R.id.tv_confirm) {
            // Sends the id last loaded or tapped; the reply arrives in usingPosterObserver.
            posterListRequest.usingPoster(selectedPosterId);
            // 统计更换直播封面
            StatiscProxy.setEventTrackOfChangeLiveCoverModule();
        }
    }

    @Override
    public void onDestroy() {
        if (posterListObserver != null) {
            posterListObserver.cancel();
        }

        if (usingPosterObserver != null) {
            usingPosterObserver.cancel();
        }
        // After this, getShowActivity in both observers returns null.
        mActivity = null;
    }

    @Override
    public void setLayout(int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The width is 375 dp converted to pixels. Landscape full screen uses a background rounded
        // only at the top left; other layouts round both top corners.
        WindowManager.LayoutParams attributes = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window, DensityUtil.dip2px(375));
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            window.setBackgroundDrawableResource(R.drawable.bg_white_shape_corners_top_left_10dp);
        } else {
            window.setBackgroundDrawableResource(R.drawable.bg_white_shape_corners_top_10dp);
        }
        window.setAttributes(attributes);
    }

    public void setUpdatePosterCallBack(UpdatePosterCallBack updatePosterCallBack) {
        this.updatePosterCallBack = updatePosterCallBack;
    }

    @Override
    public void show() {
        if (posterListRequest != null) {
            // The list is fetched again on every show, not only the first.
            posterListRequest.getShowPosters();
        }
        super.show();
    }

    private void unregisterEvents() {
        if (posterAdapter == null) {
            // The adapter is created on first use and reuses posters, so later calls only notify.
            posterAdapter = new SettingPosterAdapter(mActivity, posters);
            posterGrid.setAdapter(posterAdapter);
        }
        posterAdapter.notifyDataSetChanged();
    }

    private void showIfActivityRunning() {
        if (posterListRequest == null) {
            posterListRequest = new RoomPosterListRequest();
            posterListObserver = new ObserverCancelableImpl<PosterListBean>(new ShowRetrofitCallBack<PosterListBean>() {
                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String code, String msg) {

                }

                @Override
                public void onSucceed(PosterListBean data) {
                    // Null data or a null list leaves the dialog as it was; an empty list hides
                    // the grid and bottom bar and shows the empty layout.
                    if (data == null) {
                        return;
                    }
                    if (data.getList() == null) {
                        return;
                    }
                    setContentVisibility(data.getList().size() > 0 ? View.VISIBLE : View.GONE);
                    posters.clear();
                    posters.addAll(data.getList());
                    // If several entries have status "1", the last one wins; if none do, the
                    // previous selection is kept.
                    for (int i = 0; i < posters.size(); i++) {
                        if ("1".equals(posters.get(i).getStatus())) {
                            selectedPosterId = posters.get(i).getId();
                            selectedPosition = i;
                        }
                    }
                    unregisterEvents();
                }

                @Override
                public Activity getShowActivity() {
                    return mActivity;
                }
            });
            posterListRequest.setShowPosterListCallBack(posterListObserver);

            usingPosterObserver = new ObserverCancelableImpl<String>(new ShowRetrofitCallBack<String>() {
                @Override
                public void error(Throwable throwable) {
                }

                @Override
                public void handleErrorInfo(String s, String s1) {

                }

                @Override
                public void onSucceed(String s) {
                    // Reads posters at selectedPosition, so the list must still hold that index
                    // when the reply arrives.
                    if (updatePosterCallBack != null) {
                        // Uses the position of the last marked or tapped poster.
                        updatePosterCallBack.updatePoster(posters.get(selectedPosition).getPoster());
                    }
                    ToastUtils.showToast(s);
                    dismiss();
                }

                @Override
                public Activity getShowActivity() {
                    return mActivity;
                }
            });
            posterListRequest.setUsingPosterListCallBack(usingPosterObserver);
        }
    }

    private void setContentVisibility(int visibility) {
        bottomLayout.setVisibility(visibility);
        posterGrid.setVisibility(visibility);
        // The empty layout always takes the opposite state: VISIBLE content hides it, and any
        // other value shows it.
        emptyLayout.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public interface UpdatePosterCallBack {
        void updatePoster(String posterUrl);
    }
}
