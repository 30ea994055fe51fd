/*
 * Shows a paged list of PK match results in a dialog, where each row pairs the current user's
 * avatar, alias and count with one rival's. The constructor builds the views and requests page 1,
 * and show() resets to page 1 and requests again, so each opening reloads from the start. Pulling
 * from the list's end asks for the next page. One shared observer handles every response: it
 * merges pages into rivalResults, records the returned page number and turns paging off once the
 * last page arrives. Every outcome hides the spinner, ends the pull animation and updates the
 * empty view.
 */
package cn.v6.garnetro.pk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.PkRecordBean;
import cn.v6.garnetro.pk.bean.PkResultInfo;
import cn.v6.garnetro.pk.bean.PkRivalResultInfo;
import cn.v6.garnetro.pk.request.PkRecordRequest;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v6.room.dialog.RoomCommonStyleDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * pk结果
 */
public class PkRecordDialog extends RoomCommonStyleDialog {
    /**
     * Last page number confirmed by the server. It is set in onSucceed from the response, not when
     * a request is sent.
     */
    private int page = 1;
    private View emptyView;
    private View loadingView;
    private RivalResultAdapter adapter;
    private String pkId ;
    /**
     * Rows gathered across pages. They are cleared only when a response reports page 1, and handed
     * to the adapter after each merge.
     */
    private List<PkRivalResultInfo> rivalResults;
    private PkRecordRequest recordRequest;
    /**
     * Created once and reused for every request, so every page goes through the same callbacks.
     */
    private ObserverCancelableImpl<PkRecordBean> recordObserver;
    private PullToRefreshListView pullToRefreshListView;

    public PkRecordDialog(@NonNull Context context, String pkId) {
        super(context, R.style.dialog_pk_style);
        setContentView(R.layout.dialog_pk_record);
        rivalResults = new ArrayList<>();
        this.pkId = pkId;
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_back).setOnClickListener(view -> dismiss());
        loadingView = findViewById(R.id.center_pb);
        emptyView = findViewById(R.id.iv_empty);
        pullToRefreshListView = findViewById(R.id.list);
        // Only pulling from the bottom is enabled, so the pull-up callback is the one used, to
        // load further pages.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for one page past the last confirmed page: after page 2 arrives, the next
                // pull asks for 3. A failed request leaves page unchanged, so the next pull asks
                // for the same page again.
                loadRecords(pkId , page + 1);
            }
        });
        adapter = new RivalResultAdapter(getContext());
        // The adapter goes on the ListView wrapped by the pull-to-refresh view, not on the wrapper
        // itself.
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        loadRecords(pkId, page);

        findViewById(R.id.iv_pk_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules page needs an owner activity to open from; without one the tap does
                // nothing.
                if (getOwnerActivity() == null){
                    return;
                }
                IntentUtils.gotoEventWithTitle(getOwnerActivity(), UrlStrs.PK_LEVEL_RANKING_URL, "规则");
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Resets paging and turns pull-up back on, since an earlier last page or empty result may
        // have set it to DISABLED. The page-1 response then clears the old rows.
        page = 1;
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loadRecords(pkId, page);
    }

    /**
     * 获取pk战绩
     *
     * @param pkId
     * @param page
     */
    private void loadRecords(String pkId, int page) {
        // The request and its observer are built on the first call and reused by later ones.
        if (recordRequest == null) {
            recordRequest = new PkRecordRequest();
        }
        if (recordObserver == null) {
            recordObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<PkRecordBean>() {
                @Override
                public void onSucceed(PkRecordBean pkRecordBean) {
                    // User info is set before the adapter is notified, because getItemView reads
                    // it for every row without a null check.
                    adapter.setUserInfo(pkRecordBean.getUserinfo());
                    // Page 1 replaces the list and any other page appends to it. For example,
                    // pages 1 and 2 of 10 rows each give 20 rows.
                    if (pkRecordBean.getPage() == 1) {
                        rivalResults.clear();
                    }
                    rivalResults.addAll(pkRecordBean.getList());
                    adapter.setData(rivalResults);
                    adapter.notifyDataSetChanged();
                    PkRecordDialog.this.page = pkRecordBean.getPage();
                    loadingView.setVisibility(View.GONE);
                    pullToRefreshListView.onRefreshComplete();
                    // When the returned page equals totalPage (for example page 3 of 3), pull-up
                    // is turned off and stays off until show() resets it.
                    if (pkRecordBean.getPage() == pkRecordBean.getTotalPage()) {
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    showIfActivityRunning();
                }

                @Override
                public void error(Throwable throwable) {
                    // On a transport failure the rows already loaded are kept and only a toast is
                    // shown.
                    ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable));
                    loadingView.setVisibility(View.GONE);
                    pullToRefreshListView.onRefreshComplete();
                    showIfActivityRunning();
                }

                @Override
                public void handleErrorInfo(String errCode , String errMsg) {
                    pullToRefreshListView.onRefreshComplete();
                    loadingView.setVisibility(View.GONE);
                    showIfActivityRunning();
                    HandleErrorUtils.handleErrorResult(errCode, errMsg, getOwnerActivity());

                }
            });
        }
        recordRequest.sendRequest(pkId, page, recordObserver);
    }


    /**
     * Shows the empty image and turns off pull-up when no rows have built up, and otherwise hides
     * it. It checks the whole gathered list, not just the latest page.
     */
    private void showIfActivityRunning() {
        if (rivalResults.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each row with the user's side on the left, taken from the shared pkResultInfo, and the
     * rival's side on the right, taken from that row.
     */
    static class RivalResultAdapter extends SimpleBaseAdapter<PkRivalResultInfo> {
        private PkResultInfo pkResultInfo;

        RivalResultAdapter(Context context) {
            super(context);
        }

        void setUserInfo(@NonNull PkResultInfo pkResultInfo) {
            this.pkResultInfo = pkResultInfo;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewHolder holder) {
            PkRivalResultInfo rivalResultInfo = getItem(position);
            // With no item or holder, the recycled view is returned as it was.
            if (rivalResultInfo == null || holder == null) {
                return convertView;
            }

            V6ImageView ivLeft = (V6ImageView) holder.getView(R.id.iv_left);
            V6ImageView ivRight = (V6ImageView) holder.getView(R.id.iv_right);
            TextView leftName = (TextView) holder.getView(R.id.left_name);
            TextView tvScore = (TextView) holder.getView(R.id.tv_score);
            TextView leftCoin = (TextView) holder.getView(R.id.left_coin);
            TextView rightName = (TextView) holder.getView(R.id.right_name);
            TextView rightCoin = (TextView) holder.getView(R.id.right_coin);
            ImageView ivLeftWin = (ImageView) holder.getView(R.id.iv_left_win);
            ImageView ivRightWin = (ImageView) holder.getView(R.id.iv_right_win);
            TextView tvPkTpye = (TextView) holder.getView(R.id.tv_pk_type);

            ivLeft.setImageURI(pkResultInfo.getPicuser());
            leftName.setText(pkResultInfo.getAlias());
            // Both counts come from the row: num on the left and tnum on the right. Each is
            // formatted with the locale's digit grouping, so 12345 becomes "12,345" in an English
            // locale.
            leftCoin.setText(convertView.getContext().getString(R.string.pk_record_dialog_level, String.valueOf(NumberFormat.getInstance().format(rivalResultInfo.getNum()))));

            ivRight.setImageURI(rivalResultInfo.getPicuser());
            rightName.setText(rivalResultInfo.getAlias());
            rightCoin.setText(convertView.getContext().getString(R.string.pk_record_dialog_level, String.valueOf(NumberFormat.getInstance().format(rivalResultInfo.getTnum()))));

            int iswin = rivalResultInfo.getIswin();
            // A value of 2 hides both win icons, 0 marks the left side and 1 marks the right. Any
            // other value leaves the icons as the recycled view had them.
            switch (iswin) {
                case 2:
                    //平不显示输赢
                    ivLeftWin.setVisibility(View.GONE);
                    ivRightWin.setVisibility(View.GONE);
                    break;
                case 0:
                    //左赢
                    ivLeftWin.setVisibility(View.VISIBLE);
                    ivRightWin.setVisibility(View.GONE);
                    break;
                case 1:
                    //右赢
                    ivLeftWin.setVisibility(View.GONE);
                    ivRightWin.setVisibility(View.VISIBLE);
                    break;
            }
            // The score text is filled in, but its view stays hidden.
            tvScore.setVisibility(View.GONE);
            tvScore.setText(rivalResultInfo.getScore());

            // The type text is only replaced when it is non-empty, so an empty name keeps whatever
            // the recycled view showed.
            if (!TextUtils.isEmpty(rivalResultInfo.getTypename())) {
                tvPkTpye.setText(rivalResultInfo.getTypename());
            }

            return convertView;
        }

        @Override
        protected int getItemViewLayoutRes() {
            return R.layout.dialog_item_pk_record;
        }
    }

}
