/*
 * Shows the final-round contestants in a grid through SingWarFinalUserAdapter, with a vote button
 * and a collapsible lower area. The adapter reports eliminate and enable taps back here. The
 * static noEnabledOfOut flag records whether the vote button was disabled by an eliminate tap, so
 * that only such a disable is undone. Item taps set the adapter's selection and are forwarded with
 * their position to the SingWarFinalBannerClickListener, as is the vote tap.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SingWarFinalUserAdapter;
import cn.v6.garnetro.bean.ChangzhanFinalUserBean;

import java.util.List;

public class SingWarFinalBanner extends RelativeLayout implements View.OnClickListener {

    private SingWarFinalBannerClickListener clickListener;
    private GridView gridView;
    private ImageView voteButton;
    private ImageView switchBannerView;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private SingWarFinalUserAdapter adapter;
    private List<ChangzhanFinalUserBean> data;
    private Context context;

    public SingWarFinalBanner(Context context, SingWarFinalBannerClickListener clickListener,
                              List<ChangzhanFinalUserBean> data) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.singwar_final_banner, this, true);
        this.context = context;
        this.clickListener = clickListener;
        this.data = data;
        // The flag is static, so each new banner clears any state left by an earlier one before
        // the adapter can raise callbacks.
        noEnabledOfOut = false;
        bindViews();
        initData();
        bindItemClick();
    }

    public SingWarFinalUserAdapter getAdapter() {
        return adapter;
    }

    public List<ChangzhanFinalUserBean> getData() {
        return data;
    }

    public GridView getGridView() {
        return gridView;
    }

    /**
     * Creates a fresh adapter over the same data list on each call and attaches it to the grid.
     */
    public void initData() {
        adapter = new SingWarFinalUserAdapter(context, data, new SingWarFinalUserAdapter.NotifyDataListener() {
            @Override
            public void onClickTempToBeEnable() {
                // Re-enables only when the button was disabled by an eliminate tap, not when it
                // was disabled from outside through setVoteEnabled.
                if (noEnabledOfOut) {
                    noEnabledOfOut = false;
                    setVoteEnabled(true);
                }

            }

            @Override
            public void onClickTempToBeOut() {
                //按钮如果是可点击状态，点了淘汰后，按钮变为不可点击
                if (voteButton.isEnabled()) {
                    noEnabledOfOut = true;
                    setVoteEnabled(false);
                }
            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_singwar_banner_top) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
                switchBannerView.setImageResource(R.drawable.singwar_switch_down);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                switchBannerView.setImageResource(R.drawable.singwar_switch_up);
            }
        } else if (id == R.id.singwar_final_vote) {
            clickListener.onVote();
        }
    }

    /**
     * Merges by uid into the existing list: matching entries take the new num and out values,
     * unmatched results are ignored, and no entries are added or removed. No adapter notify call
     * is made here.
     */
    public void setData(List<ChangzhanFinalUserBean> result) {
        for (int i = 0; i < result.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (result.get(i).getUid().equals(data.get(j).getUid())) {
                    data.get(j).setNum(result.get(i).getNum());
                    data.get(j).setOut(result.get(i).getOut());
                }
            }

        }

    }

    public void setVoteEnabled(boolean enabled) {
        voteButton.setEnabled(enabled);
    }

    // 投票按钮因点了淘汰而被禁用时为true
    public static boolean noEnabledOfOut;

    private void bindItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored and the grid redrawn before the listener hears of the
                // tap, so the highlight is already in place when the callback runs.
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                clickListener.onUserItemClick(position);
            }
        });
    }

    private void bindViews() {
        gridView = findViewById(R.id.singwar_final_gv);
        voteButton = findViewById(R.id.singwar_final_vote);
        switchBannerView = findViewById(R.id.singwar_switch_banner);
        topLayout = findViewById(R.id.rl_singwar_banner_top);
        bottomLayout = findViewById(R.id.rl_singwar_banner_bottom);
        topLayout.setOnClickListener(this);
        voteButton.setOnClickListener(this);
    }

    public interface SingWarFinalBannerClickListener {

        void onUserItemClick(int position);

        void onVote();
    }

}
