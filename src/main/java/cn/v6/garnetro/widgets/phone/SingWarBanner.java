/*
 * Shows a sing-war status banner built from a ChangzhanStatusBean. The top part holds the stage
 * name, the favour score with a 票 suffix and the rank, and up to two detail rows sit below. The
 * constructor inflates the layout, bindViews looks up the child views and wires clicks, and
 * initData then fills the texts. initData is public and can be called again with fresh data.
 * Tapping the top area collapses or expands the lower part and the vote icon, and a tap on the
 * vote icon is forwarded to the SingWarBannerClickListener.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ChangzhanStatusBean;
import cn.v6.garnetro.bean.ChangzhanStatusMsgBean;

import java.util.List;

public class SingWarBanner extends RelativeLayout implements View.OnClickListener {

    private SingWarBannerClickListener clickListener;
    private ImageView switchBannerView;
    private LinearLayout bottomLayout;
    private RelativeLayout topLayout;
    private LinearLayout stageLayout;
    private LinearLayout timeLayout;
    private TextView stageNameView;
    private TextView favValueView;
    private TextView favRankView;
    private TextView stageTitleView;
    private TextView stageValueView;
    private TextView stageRankView;
    private TextView timeTitleView;
    private TextView timeValueView;
    private ImageView voteView;

    /**
     * clickListener must be non-null by the time the vote icon is tapped, since onClick calls it
     * directly.
     */
    public SingWarBanner(Context context, ChangzhanStatusBean data, SingWarBannerClickListener clickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.phone_room_singwar_banner, this, true);
        this.clickListener = clickListener;

        bindViews();
        initData(data);
    }

    private void bindViews() {
        stageNameView = findViewById(R.id.singwar_stage_name);
        // Fake bold thickens the drawn glyphs, so the stage name looks bold without needing a bold
        // typeface.
        stageNameView.getPaint().setFakeBoldText(true);
        favValueView = findViewById(R.id.singwar_fav_value);
        favRankView = findViewById(R.id.singwar_fav_rank);
        stageTitleView = findViewById(R.id.singwar_stage_titile);
        stageValueView = findViewById(R.id.singwar_stage_value);
        stageRankView = findViewById(R.id.singwar_stage_rank);
        timeTitleView = findViewById(R.id.singwar_time_title);
        timeValueView = findViewById(R.id.singwar_time_value);
        stageLayout = findViewById(R.id.ll_singwar_stage);
        timeLayout = findViewById(R.id.ll_singwar_time);
        bottomLayout = findViewById(R.id.ll_singwar_banner_bottom);
        topLayout = findViewById(R.id.rl_singwar_banner_top);
        topLayout.setOnClickListener(this);
        switchBannerView = findViewById(R.id.singwar_switch_banner);
        voteView = findViewById(R.id.singwar_vote);
        voteView.setOnClickListener(this);
    }

    public void initData(ChangzhanStatusBean data) {
        stageNameView.setText(data.getSchtag());
        favValueView.setText(data.getFavscore() + " 票");
        favRankView.setText(data.getFavrank());
        List<ChangzhanStatusMsgBean> msg = data.getMsg();
        // With no message list, the detail rows keep their previous visibility and texts.
        if (msg == null) {
            return;
        }
        // The list size alone decides which rows appear; a size above 3 matches no case and leaves
        // the rows unchanged.
        switch (msg.size()) {
            case 0:
                stageLayout.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
                break;
            // A single message always fills the time row, whatever its atline value.
            case 1:
                stageLayout.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                timeTitleView.setText(msg.get(0).getTitle() + ":");
                timeValueView.setText(msg.get(0).getValue());
                break;
            case 2:
                stageLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                // Only entries with atline "1" are used: index 0 sets the stage title and vote
                // value and index 1 sets the rank, so an entry with another atline leaves its text
                // as it was.
                for (int i = 0; i < msg.size(); i++) {
                    ChangzhanStatusMsgBean statusMsgBean = msg.get(i);
                    if ("1".equals(statusMsgBean.getAtline())) {
                        if (i == 0) {
                            stageTitleView.setText(statusMsgBean.getTitle() + ":");
                            stageValueView.setText(statusMsgBean.getValue() + " 票");
                        } else {
                            stageRankView.setText(statusMsgBean.getValue());
                        }
                    }
                }
                break;
            case 3:
                // isstage is true until the first atline "1" entry is seen; that entry fills the
                // stage title and value, and each later one overwrites the rank.
                boolean isstage = true;
                stageLayout.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.VISIBLE);
                for (ChangzhanStatusMsgBean statusMsgBean : msg) {
                    if ("1".equals(statusMsgBean.getAtline())) {
                        if (isstage) {
                            stageTitleView.setText(statusMsgBean.getTitle() + ":");
                            stageValueView.setText(statusMsgBean.getValue() + " 票");
                            isstage = false;
                        } else {
                            stageRankView.setText(statusMsgBean.getValue());
                        }
                    }

                    // An atline "2" entry fills the time row; if there are several, the last one
                    // wins.
                    if ("2".equals(statusMsgBean.getAtline())) {
                        timeTitleView.setText(statusMsgBean.getTitle() + ":");
                        timeValueView.setText(statusMsgBean.getValue());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_singwar_banner_top) {
            // The bottom rows and the vote icon are shown and hidden together, and the arrow image
            // flips to match.
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                bottomLayout.setVisibility(View.GONE);
                voteView.setVisibility(View.GONE);
                switchBannerView.setImageResource(R.drawable.singwar_switch_down);
            } else {
                voteView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                switchBannerView.setImageResource(R.drawable.singwar_switch_up);
            }
        } else if (id == R.id.singwar_vote) {
            clickListener.onVoteClick();
        }
    }

    public interface SingWarBannerClickListener {

        void onVoteClick();
    }
}
