/*
 * Backs a stack of voice cards shown by the main tantan activity. Each card shows the user's
 * avatar, alias, fan count with formatted time, and follow state. Below that, a card shows either
 * a song block with two lyric lines (voice_type "1") or a speaking avatar, which rotates only on
 * the top card. The adapter is also the view for a CommonFollowPresenter: tapping the follow label
 * calls followOrCancel, and updateFollow writes the result into every card of that uid and tells
 * the activity. Play taps go to OnCardListener, avatar taps open the personal page, and the reply
 * or sing button opens RTantanFollowVoiceActivity after a login check.
 */
package cn.v6.garnetro.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VoiceCardBean;
import cn.v6.garnetro.ui.phone.PersonalActivity;
import cn.v6.garnetro.ui.phone.RTantanFollowVoiceActivity;
import cn.v6.garnetro.ui.phone.RTantanMainActivity;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.Collection;

public class CardAdapter extends BaseAdapter implements CommonFollowViewable {

    /**
     * Source of strings and login prompts, host for new activities, and receiver of the follow
     * result.
     */
    private RTantanMainActivity activity;
    private ArrayList<VoiceCardBean> cards = new ArrayList<>();

    /**
     * One animation instance is shared by all cards. Attaching it to a new view takes it over from
     * the old one.
     */
    private RotateAnimation rotateAnimation;
    private OnCardListener onCardListener;
    private CommonFollowPresenter followPresenter;
    /**
     * Holder of the view most recently handled by getView; each getView call reassigns it before
     * using it.
     */
    private CardViewHolder holder;

    public CardAdapter(RTantanMainActivity activity) {
        this.activity = activity;
        this.followPresenter = new CommonFollowPresenter(this);
        initRotateAnimation();
    }

    /**
     * Appends without notifying, so the list does not redraw until a later notification.
     */
    public void add(VoiceCardBean bean) {
        cards.add(bean);
    }

    public void addAll(Collection<VoiceCardBean> collection) {
        // Notifies only when the adapter was empty beforehand. Appending to cards already present
        // leaves the shown views as they are until the next notify from remove or clear.
        if (isEmpty()) {
            cards.addAll(collection);
            notifyDataSetChanged();
        } else {
            cards.addAll(collection);
        }
    }

    public void clear() {
        cards.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    public OnCardListener getOnCardListener() {
        return onCardListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView is only called for positions below getCount, so the null that getItem returns on
        // an empty list is not reached here.
        VoiceCardBean bean = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tantan_voice_card, parent, false);
            convertView.setTag(holder = new CardViewHolder());
            holder.avatarView = convertView.findViewById(R.id.sdv_avatar);
            holder.aliasView = convertView.findViewById(R.id.tv_alias);
            holder.fansAndTimeView = convertView.findViewById(R.id.tv_fans_and_time);
            holder.followStatusView = convertView.findViewById(R.id.tv_follow_status);
            holder.hintVoiceView = convertView.findViewById(R.id.tv_hint_voice);
            holder.songAndSingerView = convertView.findViewById(R.id.tv_song_and_singer);
            holder.songLayout = convertView.findViewById(R.id.fl_song);
            holder.speakAvatarView = convertView.findViewById(R.id.sdv_speak);
            holder.avatarBigBgView = convertView.findViewById(R.id.iv_avatar_big_bg);
            holder.lyricLine1View = convertView.findViewById(R.id.tv_lyric_1);
            holder.lyricLine2View = convertView.findViewById(R.id.tv_lyric_2);
            holder.operationVoiceView = convertView.findViewById(R.id.iv_operation_voice);
            holder.followVoiceView = convertView.findViewById(R.id.iv_follow_voice);
            holder.followVoiceContentView = convertView.findViewById(R.id.tv_follow_voice_content);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        holder.avatarView.setImageURI(Uri.parse(bean.getAvatar()));
        holder.aliasView.setText(bean.getAlias());
        // The string tm is turned into a long by SafeNumberSwitchUtils, then formatted by
        // TimeUtils.timeFormat2 into the fans-and-time string resource.
        holder.fansAndTimeView.setText(activity.getString(R.string.tantan_fans_and_time, bean.getFans_num(),
                TimeUtils.timeFormat2(SafeNumberSwitchUtils.switchLongValue(bean.getTm()))));

        //是否关注
        if (UserInfoUtils.getLoginUID().equals(bean.getUid())) {
            // The user's own card shows a fixed label instead of follow or followed; the click
            // handler below also skips following oneself.
            holder.followStatusView.setText("自己");
        } else {
            // Only is_follow equal to "1" counts as followed; any other value, null included,
            // shows the follow text.
            holder.followStatusView.setText("1".equals(bean.getIs_follow()) ? activity.getString(R.string.followed) : activity.getString(R.string.follow));
        }

        //是否是唱歌
        if ("1".equals(bean.getVoice_type())) {
            holder.followVoiceContentView.setText("我要接唱");
            holder.hintVoiceView.setText(activity.getString(R.string.tantan_sing));
            holder.songAndSingerView.setVisibility(View.VISIBLE);
            // With no singer, only the song name is shown; otherwise the song and singer go into
            // the combined string resource.
            if (TextUtils.isEmpty(bean.getSinger())) {
                holder.songAndSingerView.setText(bean.getMusic_mame());
            } else {
                holder.songAndSingerView.setText(activity.getString(R.string.tantan_song_and_singer, bean.getMusic_mame(), bean.getSinger()));
            }
            holder.songLayout.setVisibility(View.VISIBLE);
            holder.speakAvatarView.setVisibility(View.GONE);
            holder.avatarBigBgView.setVisibility(View.GONE);
            // The lyrics list must hold at least two lines; get(0) and get(1) throw
            // IndexOutOfBoundsException otherwise.
            holder.lyricLine1View.setText(bean.getLyrics_text().get(0));
            holder.lyricLine2View.setText(bean.getLyrics_text().get(1));

        } else {
            holder.followVoiceContentView.setText("我要回复");
            holder.hintVoiceView.setText(activity.getString(R.string.tantan_speak));
            holder.songAndSingerView.setVisibility(View.GONE);
            holder.songLayout.setVisibility(View.GONE);
            holder.speakAvatarView.setVisibility(View.VISIBLE);
            holder.avatarBigBgView.setVisibility(View.VISIBLE);
            holder.speakAvatarView.setImageURI(Uri.parse(bean.getAvatar()));

            // Only the top card spins. cancel resets the shared animation before it is attached to
            // this view. Other positions clear any animation a recycled view still carries.
            if (position == 0) {
                rotateAnimation.cancel();
                holder.speakAvatarView.setAnimation(rotateAnimation);
                rotateAnimation.start();
            } else {
                holder.speakAvatarView.clearAnimation();
            }
        }

        // Reset to the pause icon on every bind, so a recycled view does not show the state of an
        // earlier card.
        holder.operationVoiceView.setImageResource(R.drawable.ic_tantan_pause);
        holder.operationVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCardListener != null) {
                    onCardListener.clickPlayAudio(bean.getVoice_url());
                }
            }
        });

        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPersonalActivity(bean.getUid(), "");
            }
        });

        holder.followStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLoginWithTips(activity)) {
                    if (!UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                        // Passes the current follow state so the presenter can choose between
                        // follow and unfollow. The outcome comes back through updateFollow or one
                        // of the two error callbacks.
                        followPresenter.followOrCancel(bean.getUid(), Provider.readId(), Provider.readEncpass(), "1".equals(bean.getIs_follow()), null);
                    }
                }
            }
        });

        holder.followVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLoginWithTips(activity)) {
                    // Opens the follow-voice screen with this card's bean, and only if the user is
                    // logged in or has been shown the login prompt.
                    RTantanFollowVoiceActivity.startSelf(activity, bean);
                }
            }
        });

        return convertView;
    }

    /**
     * 判空
     */
    @Override
    public boolean isEmpty() {
        return cards.isEmpty();
    }

    /**
     * An out-of-range index returns null and leaves the list and views untouched.
     */
    public VoiceCardBean remove(int index) {
        VoiceCardBean bean = null;
        if (index > -1 && index < cards.size()) {
            bean = cards.remove(index);
            notifyDataSetChanged();
        }
        return bean;
    }

    public void setOnCardListener(OnCardListener onCardListener) {
        this.onCardListener = onCardListener;
    }

    /**
     * 开始或停止旋转动画
     */
    public void setRotateAnimation(V6ImageView view, boolean start) {
        // Does nothing when the view is null.
        if (null != view && null != rotateAnimation) {
            if (start) {
                view.startAnimation(rotateAnimation);
            } else {
                view.clearAnimation();
            }
        }
    }

    @Override
    public void initFollow(String uid, boolean isToFollow) {

    }

    @Override
    public void updateFollow(String uid, boolean isFollow) {
        // Every card with a matching uid is updated, since one user may have several cards in the
        // stack. The activity is then told with index 0 whichever card matched.
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getUid().equals(uid)) {
                cards.get(i).setIs_follow(isFollow ? "1" : "0");
            }
        }
        activity.updateSingleToFollow(0, isFollow);
    }

    @Override
    public void updateFollowServerError(String code, String msg, String body) {
        // Server-side failure of a follow request; the message and body go to HandleErrorUtils for
        // display on the activity.
        HandleErrorUtils.handleErrorResult(msg, body, activity);
    }

    @Override
    public void updateFollowSystemError(String uid, Throwable throwable) {
        HandleErrorUtils.showSystemErrorByRetrofit(throwable, activity);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public VoiceCardBean getItem(int position) {
        // Returns null on an empty list instead of indexing it. A non-empty list still throws for
        // an out-of-range position.
        return cards != null && cards.size() != 0 ? cards.get(position) : null;
    }

    private void initRotateAnimation() {
        // Turns 0 to 360 degrees about the view's centre. Each turn takes 5000 ms; a repeat count
        // of -1 repeats forever, and the linear interpolator keeps the speed constant.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * @param uid   用户ID
     * @param alias 用户昵称
     */

    private void startPersonalActivity(String uid, String alias) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        // Nothing happens when the uid is empty. The alias only decides whether -1 (no alias) or
        // -2 (with alias) goes to IntentUtils. The avatar click passes an empty alias, so it takes
        // the -1 branch.
        if (!TextUtils.isEmpty(uid)) {
            if (TextUtils.isEmpty(alias)) {
                IntentUtils.gotoPersonalActivity(activity,
                        -1,
                        uid,
                        null,
                        false,
                        null);
            } else {
                IntentUtils.gotoPersonalActivity(activity,
                        -2,
                        uid,
                        alias,
                        false,
                        null);
            }
            // The intent made at the top of the method gets the default tag and the uid, and is
            // started as well.
            intent.putExtra(PersonalActivity.TAG, PersonalActivity.TAG_DEFAULT);
            intent.putExtra(PersonalActivity.UID, uid);
            activity.startActivity(intent);
        }
    }

    /**
     * Caches a card's child views; stored as the row view's tag so a recycled view skips the
     * findViewById calls.
     */
    private static class CardViewHolder {
        V6ImageView avatarView;
        TextView aliasView;
        TextView fansAndTimeView;
        TextView followStatusView;
        TextView hintVoiceView;
        TextView songAndSingerView;
        RelativeLayout songLayout;
        V6ImageView speakAvatarView;
        ImageView avatarBigBgView;
        TextView lyricLine1View;
        TextView lyricLine2View;
        ImageView operationVoiceView;
        ImageView followVoiceView;
        TextView followVoiceContentView;
    }

    /**
     * 播放监听
     */
    public interface OnCardListener {
        /**
         * Receives the card's voice_url, which may be a remote address rather than a local file.
         */
        void clickPlayAudio(String filePath);
    }
}
