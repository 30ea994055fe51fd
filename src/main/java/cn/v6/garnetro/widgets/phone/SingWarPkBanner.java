/*
 * Inflates a single-button banner for a sing-war PK and forwards a tap on its see-game text to
 * SingWarPkBannerClickListener.onSeeGame.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;

public class SingWarPkBanner extends RelativeLayout implements View.OnClickListener {

    private SingWarPkBannerClickListener clickListener;
    private TextView seeGameView;

    public SingWarPkBanner(Context context, SingWarPkBannerClickListener clickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.phone_room_singwarpk_banner, this, true);
        this.clickListener = clickListener;
        bindViews();
    }

    private void bindViews() {
        seeGameView = findViewById(R.id.see_game);
        seeGameView.setOnClickListener(this);
    }

    /**
     * Only the see-game view has this listener, so every call here is that tap and needs no id
     * check.
     */
    @Override
    public void onClick(View v) {
        clickListener.onSeeGame();
    }

    public interface SingWarPkBannerClickListener {

        void onSeeGame();
    }

}
