/*
 * Shows a weekly ranking screen for one user: startSelf packs uid and rid into a Bundle under the
 * "data" extra, and onCreate unpacks them. With an empty uid, onCreate shows a toast and finishes
 * at once; otherwise it binds the views, shows the empty state and issues one week-data request.
 * On success the returned rows are appended to rankList and passed to the adapter, and bindHeader
 * fills the header with the week rank, the room info's avatar and alias, and the knight seat
 * holder with formatted contribution and wealth-rank icon. Either error path hides the loading
 * overlay and may show a toast.
 */
package cn.v6.multivideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiAdoreWeekRankBean;
import cn.v6.multivideo.request.MultiAdoreRankRequest;
import cn.v6.multivideo.ui.adapter.MultiAdoreRankAdapter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 爱豆排行榜
 * </pre>
 */
public class MultiAdoreRankActivity extends BaseFragmentActivity {

    TextView weekRankText;
    V6ImageView myIcon;
    TextView myName;
    V6ImageView otherIcon;
    TextView otherName;
    TextView contributionNum;
    ImageView coinRankIcon;
    TextView tips;
    RecyclerView recyclerView;
    TextView emptyView;
    RelativeLayout progressBar;
    V6ImageView bgImage;
    private MultiAdoreRankAdapter adapter;
    /**
     * Starts empty, so the first refreshRankList shows the empty view; onSucceed appends to it
     * instead of replacing it.
     */
    private List<MultiAdoreWeekRankBean.RankListBean> rankList = new ArrayList<>();
    private MultiAdoreRankRequest request;

    /**
     * Both ids go into a nested Bundle under the "data" extra, the only key onCreate reads; a null
     * rid is passed through unchecked.
     */
    public static void startSelf(Activity activity, String uid, String rid) {
        Intent intent = new Intent(activity, MultiAdoreRankActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("rid", rid);
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String getUidParam = null;
        String getRidParam = null;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("data");
            if (bundle != null) {
                getUidParam = bundle.getString("uid");
                getRidParam = bundle.getString("rid");
            }
        }
        final String uid = getUidParam;
        final String rid = getRidParam;
        // Only uid is validated. An empty or missing uid ends the screen before setContentView, so
        // no view lookups or request run. An empty rid still reaches the request.
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast("被查看人信息有误~");
            finish();
            return;
        }
        setContentView(R.layout.multi_activity_adore_rank);

        adapter = new MultiAdoreRankAdapter(this);
        myIcon = findViewById(R.id.iv_my_icon);
        myName = findViewById(R.id.tv_my_name);
        otherIcon = findViewById(R.id.iv_other_icon);
        otherName = findViewById(R.id.tv_other_name);
        contributionNum = findViewById(R.id.tv_contribution_num);
        coinRankIcon = findViewById(R.id.iv_coin6rank);
        tips = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.tv_empty);
        progressBar = findViewById(R.id.rl_progressBar);
        bgImage = findViewById(R.id.iv_adore_rank_bg);
        weekRankText = findViewById(R.id.tv_totle_zuan);

        bgImage.setImageURI(UrlUtils.getStaticDrawablePath("icon_adore_rank_bg.png"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Runs before any data arrives, so it hides the list and shows the empty view; the loading
        // overlay is hidden only by the callbacks below.
        refreshRankList();

        request = new MultiAdoreRankRequest();
        // The trailing empty braces create an anonymous subclass of ObserverCancelableImpl with no
        // overrides of its own.
        request.requestWeekData(rid, uid, new ObserverCancelableImpl<MultiAdoreWeekRankBean>(new RetrofitCallBack<MultiAdoreWeekRankBean>() {
            @Override
            public void onSucceed(MultiAdoreWeekRankBean multiAdoreWeekRankBean) {
                // A null result changes nothing, leaving the overlay and the empty view as they
                // were.
                if (multiAdoreWeekRankBean != null) {
                    if (multiAdoreWeekRankBean.getRankList() != null && multiAdoreWeekRankBean.getRankList().size() > 0) {
                        rankList.addAll(multiAdoreWeekRankBean.getRankList());
                    }
                    bindHeader(multiAdoreWeekRankBean);

                    // Repeats the refreshRankList visibility logic, but only when the progressBar
                    // lookup succeeded.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        if (rankList != null && rankList.size() > 0) {
                            adapter.setData(rankList);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void error(Throwable e) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                ToastUtils.showToast("加载失败，请稍后重试");
            }

            @Override
            public void handleErrorInfo(String msg, String errType) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Only errType is shown, msg is ignored, and an empty errType shows no toast at
                // all.
                if (!TextUtils.isEmpty(errType)) {
                    ToastUtils.showToast(errType);
                }
            }
        }) {
        });
    }

    /**
     * Non-numeric input gives "0". From 10000 up it shows ten-thousands plus one truncated digit:
     * 123456 gives 12 and 3456/1000=3, so "12.3万", and 19999 gives "1.9万". Below 10000 it groups
     * thousands, so 9876 becomes "9,876".
     */
    private String formatContribution(String num) {
        if (CharacterUtils.isNumeric(num)) {
            long con = Long.parseLong(num);
            if (con >= 10000) {
                int wan = (int) (con / 10000);
                int qian = (int) ((con % 10000) / 1000);
                return String.format("%s.%s万", wan, qian);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat(",###");// 千分位
                String format = decimalFormat.format(con);
                return format;
            }
        } else {
            return "0";
        }
    }

    /**
     * Unparsable input returns 0 after printing the stack trace; for example "12" gives 12 and
     * "abc" gives 0.
     */
    private int parseRankInt(String s) {
        int rank = 0;
        try {
            rank = Integer.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rank;
    }


    private void refreshRankList() {
        if (rankList != null && rankList.size() > 0) {
            adapter.setData(rankList);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bean must be non-null, which onSucceed checks before calling.
     */
    private void bindHeader(MultiAdoreWeekRankBean bean) {

        if (weekRankText != null) {
            weekRankText.setText(TextUtils.isEmpty(bean.getWeekRank()) ? getResources().getString(R.string.multi_love_week_rank, "0") : getResources().getString(R.string.multi_love_week_rank, bean.getWeekRank()));
        }

        MultiAdoreWeekRankBean.RoomInfoBean roomInfo = bean.getRoomInfo();
        if (roomInfo != null) {
            myIcon.setImageURI(roomInfo.getPicuser());
            myName.setText(roomInfo.getAlias());
        }

        MultiAdoreWeekRankBean.KnightSeatBean knightSeat = bean.getKnightSeat();
        // The seat counts as filled only when it has a non-empty uid; otherwise the vacant branch
        // runs.
        if (knightSeat != null && !TextUtils.isEmpty(knightSeat.getUid())) {
            otherIcon.setImageURI(knightSeat.getPicuser());
            otherName.setText(knightSeat.getAlias());
            contributionNum.setText(getResources().getString(R.string.multi_adore_rank_last_week_num, formatContribution(knightSeat.getNum())));
            contributionNum.setVisibility(View.VISIBLE);
            // An empty coin6rank hides the icon. An unparsable one still shows it with rank 0.
            if (!TextUtils.isEmpty(knightSeat.getCoin6rank())) {
                WealthRankImageUtils.setWealthImageView(parseRankInt(knightSeat.getCoin6rank()), coinRankIcon);
                coinRankIcon.setVisibility(View.VISIBLE);
            } else {
                coinRankIcon.setVisibility(View.GONE);
            }
            tips.setText(getResources().getString(R.string.multi_adore_rank_knight_on));
        } else {
            // The vacant branch resets the name, count and rank icon but leaves otherIcon as laid
            // out.
            tips.setText(getResources().getString(R.string.multi_adore_rank_knight_off));
            otherName.setText("虚位以待");
            contributionNum.setVisibility(View.GONE);
            coinRankIcon.setVisibility(View.GONE);
        }
    }
}
