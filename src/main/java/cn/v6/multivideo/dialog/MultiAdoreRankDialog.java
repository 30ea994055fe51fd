/*
 * Bottom sheet showing a target user's adore ranking in a room: a list of current-live
 * contributors and a weekly summary with a site rank and a knight seat. The constructor binds
 * views, sets up the list, and fires two independent requests whose callbacks fill different parts
 * of the sheet in whatever order they return. A missing target uid aborts setup with a toast, so
 * no adapter or requests are created. show() pins the window to the bottom at full screen width.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiAdoreWeekRankBean;
import cn.v6.multivideo.bean.MultiCurLiveRankData;
import cn.v6.multivideo.request.MultiAdoreRankRequest;
import cn.v6.multivideo.ui.adapter.MultiAdoreRankAdapter;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 多人视频 - 好感排行榜
 */
public class MultiAdoreRankDialog extends AutoDismissDialog {

    TextView courtTab;
    View courtIndicator;
    TextView weekTab;
    View weekIndicator;

    V6ImageView myIcon;
    TextView myName;
    V6ImageView otherIcon;
    TextView otherName;
    TextView contributionNum;
    ImageView coinRankImage;
    TextView tips;
    TextView totalZuan;

    RecyclerView recyclerView;
    TextView emptyView;
    RelativeLayout progressBar;
    V6ImageView adoreRankBg;

    private MultiAdoreRankAdapter adapter;
    /**
     * Accumulates contributors from the current-live request and is the same list instance handed
     * to the adapter.
     */
    private List<MultiCurLiveRankData.ListBean> list = new ArrayList<>();

    String targetUid = null;
    String roomId = null;
    private MultiAdoreRankRequest request;
    private Context context;

    /**
     * initData runs in the constructor, so views are bound and both requests start before show()
     * is called.
     */
    public MultiAdoreRankDialog(@NonNull Context context, String targetUid, String roomId) {
        super(context, R.style.roomNameInputDialog);
        this.targetUid = targetUid;
        this.roomId = roomId;
        this.context = context;
        initData();
        setCanceledOnTouchOutside(true);
    }

    private void initData() {
        setContentView(R.layout.dialog_multi_adore_rank);
        // Binds every view field; it must run right after setContentView and before anything below
        // touches those fields.
        unregisterEvents();
        // With no target uid there is nothing to query: a toast is shown, the dialog is dismissed
        // and setup stops, leaving adapter and request null.
        if (TextUtils.isEmpty(targetUid)) {
            ToastUtils.showToast("被查看人信息有误~");
            dismiss();
            return;
        }
        adapter = new MultiAdoreRankAdapter(context);
        adoreRankBg.setImageURI(UrlUtils.getStaticDrawablePath("icon_adore_rank_bg.png"));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Called before any data arrives, so it selects the court tab and, with list still empty,
        // shows the empty view until the first response.
        showIfActivityRunning();

        request = new MultiAdoreRankRequest();
        request.requestCurLiveData(roomId, targetUid, new ObserverCancelableImpl<>(new RetrofitCallBack<MultiCurLiveRankData>() {
            @Override
            public void onSucceed(MultiCurLiveRankData data) {
                // Only a non-empty result is appended; a null or empty one leaves the list as it
                // was.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    list.addAll(data.getList());
                }
                // The progressBar check gates the whole visibility update, so the list/empty
                // switch runs only when that view was found.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                    if (list != null && list.size() > 0) {
                        adapter.setData(list);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void error(Throwable e) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }));

        // The weekly request runs in parallel with the current-live one; its failures are ignored,
        // leaving the weekly header at its layout defaults.
        request.requestWeekData(roomId, targetUid, new ObserverCancelableImpl<MultiAdoreWeekRankBean>(new RetrofitCallBack<MultiAdoreWeekRankBean>() {
            @Override
            public void onSucceed(MultiAdoreWeekRankBean bean) {
                if (bean != null) {
                    showWeekRank(bean);
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }) {
        });
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show(): gravity bottom, width equal to
        // DensityUtil.getScreenWidth(), and height wrapping content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DensityUtil.getScreenWidth();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * Looks up each view used later by id from the content view set just before; fields whose ids
     * are missing from the layout stay null.
     */
    private void unregisterEvents() {
        courtTab = findViewById(R.id.tv_court_tab);
        courtIndicator = findViewById(R.id.view_court_indicator);
        weekTab = findViewById(R.id.tv_week_tab);
        weekIndicator = findViewById(R.id.view_week_indicator);
        myIcon = findViewById(R.id.iv_my_icon);
        myName = findViewById(R.id.tv_my_name);
        otherIcon = findViewById(R.id.iv_other_icon);
        otherName = findViewById(R.id.tv_other_name);
        contributionNum = findViewById(R.id.tv_contribution_num);
        coinRankImage = findViewById(R.id.iv_coin6rank);
        tips = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.tv_empty);
        progressBar = findViewById(R.id.rl_progressBar);
        adoreRankBg = findViewById(R.id.iv_adore_rank_bg);
        totalZuan = findViewById(R.id.tv_totle_zuan);
    }

    /**
     * Fills the weekly header: the site rank line, the room owner from roomInfo, and the knight
     * seat when one is occupied.
     */
    private void showWeekRank(MultiAdoreWeekRankBean bean) {
        if (totalZuan != null) {
            // An empty site rank is shown as "0" in the same string resource instead of being left
            // blank.
            totalZuan.setText(TextUtils.isEmpty(bean.getSiteRank()) ? context.getResources().getString(R.string.multi_love_site_rank, "0") : context.getResources().getString(R.string.multi_love_site_rank, bean.getSiteRank()));
        }
        MultiAdoreWeekRankBean.RoomInfoBean roomInfo = bean.getRoomInfo();
        if (roomInfo != null) {
            myIcon.setImageURI(roomInfo.getPicuser());
            myName.setText(roomInfo.getAlias());
        }
        MultiAdoreWeekRankBean.KnightSeatBean knightSeat = bean.getKnightSeat();
        // A knight seat counts as taken only when it exists and has a non-empty uid; otherwise the
        // placeholder branch below hides the count and rank badge.
        if (knightSeat != null && !TextUtils.isEmpty(knightSeat.getUid())) {
            otherIcon.setImageURI(knightSeat.getPicuser());
            otherName.setText(knightSeat.getAlias());
            // The contribution count is formatted by formatCoinNum, for example "123456" becomes
            // "12.3万" inside the resource string.
            contributionNum.setText(context.getResources().getString(R.string.multi_adore_rank_last_week_num, formatCoinNum(knightSeat.getNum())));
            contributionNum.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(knightSeat.getCoin6rank())) {
                // The rank string is parsed with parseIntSafe, so a non-numeric value reaches
                // WealthRankImageUtils as level 0.
                WealthRankImageUtils.setWealthImageView(parseIntSafe(knightSeat.getCoin6rank()), coinRankImage);
                coinRankImage.setVisibility(View.VISIBLE);
            } else {
                coinRankImage.setVisibility(View.GONE);
            }
            tips.setText(context.getResources().getString(R.string.multi_adore_rank_knight_on));
        } else {
            tips.setText(context.getResources().getString(R.string.multi_adore_rank_knight_off));
            otherName.setText("虚位以待");
            contributionNum.setVisibility(View.GONE);
            coinRankImage.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from parsing, such as for "abc", is printed and level 0 is returned.
     */
    private int parseIntSafe(String coin6rank) {
        int level = 0;
        try {
            level = Integer.valueOf(coin6rank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * Styles the court tab as selected (15sp, bold, white, indicator shown) and the week tab as
     * unselected (14sp, normal, white_80, indicator hidden), then shows the list or the empty view
     * depending on whether list has entries.
     */
    private void showIfActivityRunning() {
        courtTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        courtTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        courtTab.setTextColor(context.getResources().getColor(R.color.white));

        weekTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        weekTab.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        weekTab.setTextColor(context.getResources().getColor(R.color.white_80));

        courtIndicator.setVisibility(View.VISIBLE);
        weekIndicator.setVisibility(View.GONE);

        if (list != null && list.size() > 0) {
            adapter.setData(list);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Numbers of 10000 or more become ten-thousands with one truncated decimal: 123456 gives wan
     * 12 and qian 3, so "12.3万". Smaller numbers get thousands separators: 9876 gives "9,876".
     * Input that CharacterUtils.isNumeric rejects yields "0".
     */
    private String formatCoinNum(String num) {
        String result = "0";
        if (CharacterUtils.isNumeric(num)) {
            long numLong = Long.parseLong(num);
            if (numLong >= 10000) {
                int wan = (int) (numLong / 10000);
                // The remainder is taken before dividing, so 123456 % 10000 = 3456 and 3456 / 1000
                // = 3; digits below the thousands place are dropped, not rounded.
                int qian = (int) (numLong % 10000 / 1000);
                result = String.format("%s.%s万", wan, qian);
            } else {
                DecimalFormat format = new DecimalFormat(",###");
                result = format.format(numLong);
            }
        }
        return result;
    }
}
