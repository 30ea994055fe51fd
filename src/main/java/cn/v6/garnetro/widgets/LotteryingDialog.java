/*
 * Shows a list of ongoing lotteries in a full-screen dialog and opens a room when an entry is
 * tapped. Each call to show starts a list fetch and displays the dialog at once. The reply later
 * refills the list the adapter was built on and refreshes it. An item click looks up the entry at
 * the tapped position and passes its rid to the room business object.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.LotteryingAdapter;
import cn.v6.garnetro.bean.LotteryingBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.LotteryingListRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class LotteryingDialog extends AutoDismissDialog implements View.OnClickListener {
    private Activity activity;
    private ImageView closeView;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter, which receives this same list object, so it is changed in place and
     * never reassigned.
     */
    private List<LotteryingBean> lotteryList = new ArrayList<>();
    private LotteryingAdapter adapter;
    private RoomActivityBusinessable roomBusiness;
    private LotteryingListRequest listRequest;

    public LotteryingDialog(Activity activity, RoomActivityBusinessable roomBusiness) {
        super(activity, R.style.CommonEvent_NoTitle);
        this.activity = activity;
        this.roomBusiness = roomBusiness;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lotterying);
        initView();
        initListener();
    }

    private void initListener() {
        closeView.setOnClickListener(this);
    }

    private void initView() {
        closeView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LotteryingAdapter(ContextHolder.getContext(), lotteryList);
        adapter.setOnItemClickListener(new LotteryingAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position indexes lotteryList directly, including the blank entry placed at
                // index 0 when data arrives.
                roomBusiness.showEnterRoomDialog(lotteryList.get(position).getRid(),"");
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            this.dismiss();
        }
    }

    @Override
    public void show() {
        // The fetch starts before super.show(), so the dialog opens with the previous list and
        // updates when the reply arrives.
        showIfActivityRunning();
        super.show();
    }

    private void showIfActivityRunning() {
        if (listRequest==null) {
            listRequest = new LotteryingListRequest(new RetrofitCallBack<List<LotteryingBean>>() {

                @Override
                public void onSucceed(List<LotteryingBean> data) {
                    // A null or empty reply leaves the list empty. Otherwise a blank
                    // LotteryingBean goes first and the data follows, so 3 returned items give 4
                    // rows.
                    lotteryList.clear();
                    if (data == null || data.size() == 0){
                    }else {
                        lotteryList.add(0,new LotteryingBean());
                        lotteryList.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void handleErrorInfo(String errCode, String msg) {
                    HandleErrorUtils.handleErrorResult(errCode, msg, activity);
                }

                @Override
                public void error(Throwable e) {

                }
            });
        }
        listRequest.getLotteryingList();
    }

}
