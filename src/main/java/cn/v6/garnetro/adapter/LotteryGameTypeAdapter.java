/*
 * Lists ongoing lottery games, drawing each one with one of two row layouts. Games whose gtype is
 * "3" use the group-call layout built in getGroupCallView; all other games use the standard layout
 * built in getView. Both layouts show the prize, the starter, the entry condition, a join button
 * and a live countdown. Countdowns are CountDownTimer objects kept in timers, keyed by the hash
 * code of the countdown TextView, so a recycled row cancels its old timer before starting a new
 * one; cancelAllTimers stops them all. Tapping join checks login and then sends the game id
 * through the chat socket of the RoomActivityBusinessable.
 */
package cn.v6.garnetro.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class LotteryGameTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<LotteryGameBean> games;

    private Activity activity;

    /**
     * Running countdowns, one per countdown TextView, keyed by that view's hashCode. An entry is
     * replaced when its row is bound again.
     */
    private SparseArray<CountDownTimer> timers;

    /**
     * Supplies the chat socket used to join a game; when it or its socket is null, joining does
     * nothing.
     */
    private RoomActivityBusinessable businessable;

    public LotteryGameTypeAdapter(Activity activity, List<LotteryGameBean> games, RoomActivityBusinessable businessable) {
        this.inflater = LayoutInflater.from(activity);
        this.games = games;
        this.activity = activity;
        this.businessable = businessable;
        timers = new SparseArray<CountDownTimer>();
    }

    /**
     * Cancels every stored timer but leaves the entries in the map; binding the same row again
     * overwrites its entry anyway.
     */
    public void cancelAllTimers() {
        if (null == timers) {
            return;
        }
        int len = timers.size();
        for (int i = 0; i < len; i++) {
            CountDownTimer t = timers.get(timers.keyAt(i));
            if (null != t) {
                t.cancel();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    /**
     * Declaring two view types makes the list reuse a convertView only for a row of the same type,
     * which keeps the holder casts in getView and getGroupCallView valid.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // gtype "3" selects the group-call layout (type 1); any other value, including null,
        // selects the standard layout (type 0).
        if ("3".equals(games.get(position).getGtype())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GameViewHolder gameViewHolder;
        int type = getItemViewType(position);
        if (type == 0) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_lottery_game_type, null);
                gameViewHolder = new GameViewHolder();
                gameViewHolder.giftIcon = convertView.findViewById(R.id.iv_gift);
                gameViewHolder.nameText = convertView.findViewById(R.id.tv_name);
                gameViewHolder.fromNameText = convertView.findViewById(R.id.from_name);
                gameViewHolder.requireText = convertView.findViewById(R.id.require);
                gameViewHolder.involveLayout = convertView.findViewById(R.id.ll_involve);
                gameViewHolder.involveText = convertView.findViewById(R.id.involve);
                gameViewHolder.downTimeText = convertView.findViewById(R.id.down_time);
                gameViewHolder.involveNumText = convertView.findViewById(R.id.involve_num);

                convertView.setTag(gameViewHolder);
            } else {
                gameViewHolder = (GameViewHolder) convertView.getTag();
            }

            // 设置礼物
            if ("0".equals(games.get(position).getGtype())) {
                // For gtype "0" the prize is a gift looked up by item id. The icon and the "title
                // 共N份" label appear only if the gift and its small image URL exist; otherwise the
                // icon is hidden and the label cleared.
                Gift tmpGift = GiftJsonParser.getInstance().getGiftBeanById(games.get(position).getPrize().getItemId());
                if (null != tmpGift && null != tmpGift.getSpic() && null != tmpGift.getSpic().getImg()) {
                    gameViewHolder.giftIcon.setImageURI(Uri.parse(tmpGift.getSpic().getImg()));
                    gameViewHolder.nameText.setText((tmpGift.getTitle() + " 共" + games.get(position).getPrize().getNums() + "份"));
                    gameViewHolder.giftIcon.setVisibility(View.VISIBLE);
                } else {
                    gameViewHolder.giftIcon.setVisibility(View.GONE);
                    gameViewHolder.nameText.setText("");
                }
            } else {
                // Other gtypes have no icon and show the prize title followed by the count and 个,
                // e.g. "A 5个".
                gameViewHolder.giftIcon.setVisibility(View.GONE);
                gameViewHolder.nameText.setText(games.get(position).getPrize().getTitle() + " " + games.get(position).getPrize().getNums() + "个");
            }

            gameViewHolder.fromNameText.setText(("发起：" + games.get(position).getUalias()));
            gameViewHolder.requireText.setText(("参与条件：" + games.get(position).getTypename()));

            // Type "2" shows a small 快去抢沙发 label on a gray button that cannot be clicked. Any
            // other type uses 15sp text. If isOnly is "1" the button is a gray 已参与; otherwise it
            // is a red 参与 button that joins the game.
            if (!"2".equals(games.get(position).getType())) {
                gameViewHolder.involveText.setTextSize(15);

                if ("1".equals(games.get(position).getIsOnly())) {
                    gameViewHolder.involveText.setText("已参与");
                    gameViewHolder.involveLayout.setClickable(false);
                    gameViewHolder.involveLayout.setBackgroundResource(R.drawable.lottery_not_involve_gray);
                } else {
                    gameViewHolder.involveText.setText("参与");
                    gameViewHolder.involveLayout.setClickable(true);
                    gameViewHolder.involveLayout.setBackgroundResource(R.drawable.voice_gradient_red_selector);
                    gameViewHolder.involveLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Returns without joining when isLoginWithTips reports that the user
                            // is not logged in.
                            if (!UserInfoUtils.isLoginWithTips()) {
                                return;
                            }
                            // The position was captured at bind time; the bound check covers a
                            // list that shrank before the tap.
                            if (position < games.size()) {
                                involveGame(games.get(position).getGid());
                            }
                        }
                    });
                }
            } else {
                gameViewHolder.involveText.setTextSize(12);
                gameViewHolder.involveText.setText(("快去抢沙发"));
                gameViewHolder.involveLayout.setClickable(false);
                gameViewHolder.involveLayout.setBackgroundResource(R.drawable.lottery_not_involve_gray);
            }

            // A play count of "0" hides the count view. Any other value is put into the
            // lottery_involve_num string and passed to formatNumberColor with the color #ff3333.
            if (!"0".equals(games.get(position).getPlayNums())) {
                gameViewHolder.involveNumText.setText(StringFormatUtil.formatNumberColor(
                        String.format(activity.getString(R.string.lottery_involve_num), games.get(position).getPlayNums()), "#ff3333"));
                gameViewHolder.involveNumText.setVisibility(View.VISIBLE);
            } else {
                gameViewHolder.involveNumText.setVisibility(View.GONE);
            }

            // Keying by the holder's countdown view means the timer left on this recycled row by
            // its previous game is stopped first; without this, two timers would write to the same
            // TextView.
            CountDownTimer ctimer = timers.get(gameViewHolder.downTimeText.hashCode());
            if (null != ctimer) {
                ctimer.cancel();
            }
            // ltm holds the remaining seconds as a decimal string; a value that does not parse
            // makes parseInt throw NumberFormatException.
            final int counter = Integer.parseInt(games.get(position).getLtm());

            if (counter > 0) {
                final GameViewHolder finalHolder = gameViewHolder;
                // Example: ltm "90" gives a 90000 ms timer that ticks every 1000 ms and ends by
                // showing 00:00. A counter of 0 or below starts no timer and shows 00:00 at once.
                CountDownTimer ct = new CountDownTimer(counter * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        finalHolder.downTimeText.setText(DateUtil.getMinuteFromMillisecond(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        finalHolder.downTimeText.setText("00:00");
                    }
                }.start();
                timers.put(gameViewHolder.downTimeText.hashCode(), ct);
            } else {
                gameViewHolder.downTimeText.setText("00:00");
            }
        } else {
            convertView = getGroupCallView(position, convertView, parent);
        }

        return convertView;
    }

    /**
     * Any Throwable from the base notification is caught and dropped, so a refresh never passes an
     * exception to its caller.
     */
    @Override
    public void notifyDataSetChanged() {
        try {
            super.notifyDataSetChanged();
        } catch (Throwable e) {
        }
    }

    /**
     * Builds the row for gtype "3" games with the same recycling, join and countdown steps as the
     * standard row. It shows a coin prize, the starter with the room id, and a two-line condition
     * whose first line names the group.
     */
    private View getGroupCallView(final int position, View convertView, ViewGroup parent) {
        final GroupCallViewHolder groupCallViewHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_lottery_game_type_group_call, null);
            groupCallViewHolder = new GroupCallViewHolder();
            groupCallViewHolder.nameText = convertView.findViewById(R.id.tv_name);
            groupCallViewHolder.fromNameText = convertView.findViewById(R.id.from_name);
            groupCallViewHolder.requireText = convertView.findViewById(R.id.require);
            groupCallViewHolder.involveLayout = convertView.findViewById(R.id.ll_involve);
            groupCallViewHolder.involveText = convertView.findViewById(R.id.involve);
            groupCallViewHolder.downTimeText = convertView.findViewById(R.id.down_time);
            groupCallViewHolder.involveNumText = convertView.findViewById(R.id.involve_num);

            convertView.setTag(groupCallViewHolder);
        } else {
            groupCallViewHolder = (GroupCallViewHolder) convertView.getTag();
        }

        // The starter is shown as alias followed by rid in parentheses, e.g. "A(123)".
        groupCallViewHolder.fromNameText.setText((games.get(position).getUalias() + "(" + games.get(position).getRid() + ")"));
        String groupName = games.get(position).getGroupAlias();
        String requireTip = games.get(position).getTypename();
        // Two numbered lines: membership of the named group, then the game's own condition from
        // getTypename.
        groupCallViewHolder.requireText.setText((
                "1.[" + groupName + "]群成员" + "\n" + "2.") + requireTip);

        // Only the 六币 suffix is shrunk. For coin6 "500" the text is "500六币", lastIndexOf returns
        // 3, and the 12dip span covers indices 3 to 5.
        String prize = games.get(position).getPrize().getCoin6() + "六币";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prize);
        int start = prize.lastIndexOf("六币");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), start, prize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        groupCallViewHolder.nameText.setText(spannableStringBuilder);
        //如果参与过，则显示已参与，否则显示参与
        if ("1".equals(games.get(position).getIsOnly())) {
            groupCallViewHolder.involveText.setText("已参与");
            groupCallViewHolder.involveLayout.setClickable(false);
            groupCallViewHolder.involveLayout.setBackgroundResource(R.drawable.lottery_not_involve_gray);
            // The countdown and label are disabled for a joined game. The other branch enables
            // them again, because this row may have been recycled from a joined game.
            groupCallViewHolder.downTimeText.setEnabled(false);
            groupCallViewHolder.involveText.setEnabled(false);
        } else {
            groupCallViewHolder.involveText.setText("参与");
            groupCallViewHolder.involveLayout.setClickable(true);
            groupCallViewHolder.involveLayout.setBackgroundResource(R.drawable.group_call_bg_yellow);
            groupCallViewHolder.downTimeText.setEnabled(true);
            groupCallViewHolder.involveText.setEnabled(true);
            groupCallViewHolder.involveLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!UserInfoUtils.isLoginWithTips()) {
                        return;
                    }
                    if (position < games.size()) {
                        involveGame(games.get(position).getGid());
                    }
                }
            });
        }

        // Same timer handling as the standard row: the previous timer on this countdown view is
        // cancelled, and a new one starts only when ltm is above zero.
        CountDownTimer ctimer = timers.get(groupCallViewHolder.downTimeText.hashCode());
        if (null != ctimer) {
            ctimer.cancel();
        }
        final int counter = Integer.parseInt(games.get(position).getLtm());

        if (counter > 0) {
            final GroupCallViewHolder finalHolder = groupCallViewHolder;
            CountDownTimer ct = new CountDownTimer(counter * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    finalHolder.downTimeText.setText(DateUtil.getMinuteFromMillisecond(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    finalHolder.downTimeText.setText("00:00");
                }
            }.start();
            timers.put(groupCallViewHolder.downTimeText.hashCode(), ct);
        } else {
            groupCallViewHolder.downTimeText.setText("00:00");
        }
        return convertView;
    }

    /**
     * Holds the group-call row's views; unlike GameViewHolder it has no gift icon.
     */
    static class GroupCallViewHolder {
        TextView nameText; // 礼物/六币名称
        TextView fromNameText; // 发起人昵称
        TextView requireText; // 参与条件

        LinearLayout involveLayout; // 参与布局
        TextView involveText; // 参与或已参与
        TextView downTimeText; // 倒计时
        TextView involveNumText; // 参与人数
    }

    static class GameViewHolder {
        V6ImageView giftIcon; // 礼物/六币图标
        TextView nameText; // 礼物/六币名称
        TextView fromNameText; // 发起人昵称
        TextView requireText; // 参与条件

        LinearLayout involveLayout; // 参与布局
        TextView involveText; // 参与或已参与
        TextView downTimeText; // 倒计时
        TextView involveNumText; // 参与人数
    }

    /**
     * 参与游戏
     */
    private void involveGame(String gid) {
        // The join request is sent only when both the business object and its chat socket are
        // present; otherwise the tap has no effect.
        if (businessable != null && businessable.getChatSocket() != null) {
            businessable.getChatSocket().sendInvolveLotteryGame(gid);
        }
    }
}
