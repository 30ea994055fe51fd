/*
 * Shows a timed result popup for a list of entries. With fewer than two entries it shows a
 * single-name panel, filled with the alias of the one entry when there is one; otherwise it shows
 * the first two entries' avatars and names, each with a border chosen by seat number. The content
 * is built once in the constructor from a private copy of the list, and the popup is transparent,
 * not focusable and ignores outside touches. Each show through showAsDropDown or showAtLocation
 * schedules an automatic dismiss after the configured duration on a Handler created with the
 * popup.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioHeartbeatBean;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class HoldHandResultPopupWindow extends PopupWindow {
    private Activity activity;
    /**
     * Filled from the caller's list in the constructor, so later changes to that list do not
     * change what the popup shows.
     */
    private List<RadioHeartbeatBean> heartbeats = new ArrayList<>();
    /**
     * Dismiss delay in milliseconds; setDuration only affects shows made after it is called.
     */
    private long durationMillis = 3000;
    private Handler handler;

    public HoldHandResultPopupWindow(Activity activity, List<RadioHeartbeatBean> heartbeats) {
        this.activity = activity;
        this.heartbeats.clear();
        this.heartbeats.addAll(heartbeats);
        // new Handler() binds to the looper of the constructing thread, so the popup must be
        // created on a thread that has one.
        handler = new Handler();
        buildContent();
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void buildContent() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_hold_hand_result, null);
        RelativeLayout no_rl = contentView.findViewById(R.id.rl_no);
        RelativeLayout content_rl = contentView.findViewById(R.id.content_container);

        // With an empty list the panel shows with no alias filled in; with one entry that entry's
        // alias is formatted into the string resource.
        if (heartbeats.size() <= 1) {
            no_rl.setVisibility(View.VISIBLE);
            content_rl.setVisibility(View.INVISIBLE);
            if (!heartbeats.isEmpty()) {
                RadioHeartbeatBean heartbeat = heartbeats.get(0);
                TextView no = contentView.findViewById(R.id.tv_no);
                String noString = String.format(activity.getString(R.string.select_love_no), heartbeat.getAlias());
                no.setText(noString);
            }
        } else {
            no_rl.setVisibility(View.INVISIBLE);
            content_rl.setVisibility(View.VISIBLE);
        }

        ImageView ivBorder1 = contentView.findViewById(R.id.iv_border1);
        ImageView ivBorder2 = contentView.findViewById(R.id.iv_border2);

        V6ImageView userIcon1 = contentView.findViewById(R.id.user_icon1);
        V6ImageView userIcon2 = contentView.findViewById(R.id.user_icon2);

        TextView nickName1 = contentView.findViewById(R.id.tv_name1);
        TextView nickName2 = contentView.findViewById(R.id.tv_name2);

        if (heartbeats.size() >= 2) {
            RadioHeartbeatBean heartbeat1 = heartbeats.get(0);
            RadioHeartbeatBean heartbeat2 = heartbeats.get(1);
            if (heartbeat1 != null) {
                userIcon1.setImageURI(heartbeat1.getPicuser());
                nickName1.setText(heartbeat1.getAlias());
                // Seats 5 and above get one border, lower seats the other; a seat that does not
                // parse counts as 0.
                if (parseSeat(heartbeat1.getSeat()) >= 5) {
                    ivBorder1.setImageResource(R.drawable.icon_radio_boy);
                } else {
                    ivBorder1.setImageResource(R.drawable.icon_radio_girl);
                }
            }
            if (heartbeat2 != null) {
                userIcon2.setImageURI(heartbeat2.getPicuser());
                nickName2.setText(heartbeat2.getAlias());
                if (parseSeat(heartbeat2.getSeat()) >= 5) {
                    ivBorder2.setImageResource(R.drawable.icon_radio_boy);
                } else {
                    ivBorder2.setImageResource(R.drawable.icon_radio_girl);
                }
            }
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed 384dp height, which show() reads back through getHeight() to position the popup.
        setHeight((int) dpToPx(384));
        setContentView(contentView);
    }

    public void setDuration(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void show(ViewGroup parent) {
        // Centers the popup vertically on the parent: showAsDropDown puts its top at the parent's
        // bottom, and moving up by half of both heights aligns the centers. For a 1000px parent
        // and a 1152px popup the offset is -1076, putting the popup center 500px above the
        // parent's bottom, at the parent's own center.
        int offsetY = -(parent.getHeight() + getHeight()) / 2;
        this.showAsDropDown(parent, 0, offsetY);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        scheduleDismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        scheduleDismiss();
    }

    private float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, activity.getResources().getDisplayMetrics());
    }

    private int parseSeat(String seat) {
        int position;
        try {
            // Integer.valueOf throws on null or non-numeric text, which the catch turns into seat
            // 0.
            position = Integer.valueOf(seat);
        } catch (Exception e) {
            position = 0;
        }
        return position;
    }

    private void scheduleDismiss() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips dismissal when the activity is finishing; otherwise dismisses only if
                    // still showing, so a popup closed earlier is left alone.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        });
                    }
                }
            }, durationMillis);
        }
    }
}
