/*
 * Displays one contestant's card in a three-way PK: avatar, nickname, score bar, score label, and
 * a win, lose or draw badge. setData copies the uid and anchor flag from the bean and fills each
 * child view. Clicks on the avatar or the gift icon become callbacks on the nested listener, each
 * carrying that uid. The progress value, both background resource ids and the result type are read
 * as given, so the parent panel must set them on the bean before the call.
 */
package cn.v6.garnetro.pk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.MultiUserPkMsgBean;

import com.common.base.image.V6ImageView;

import io.reactivex.annotations.Nullable;

public class MultiUserPkScoreView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    /**
     * 用户uid
     */
    private String userUid;

    /**
     * 是否是房主
     */
    private boolean isAnchor;

    /**
     * This field holds the nested listener type, not the framework's View.OnClickListener.
     * setOnClickListener below is an overload that accepts this nested type.
     */
    private OnClickListener clickListener;

    private ProgressBar progressBar;
    private V6ImageView avatarView;
    private ImageView avatarBgView;
    private ImageView hostIcon;
    private ImageView sendGiftIcon;
    private TextView scoreText;
    private TextView nickText;
    private ImageView winIcon;
    private ImageView loseEqualIcon;

    public MultiUserPkScoreView(Context context) {
        this(context, null);
    }

    public MultiUserPkScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiUserPkScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_multi_user_pk_score, this, true);
        progressBar = findViewById(R.id.total_score_progress);
        avatarView = findViewById(R.id.sdv_avatar);
        avatarBgView = findViewById(R.id.iv_avatar_bg);
        hostIcon = findViewById(R.id.iv_host);
        sendGiftIcon = findViewById(R.id.iv_send_gift);
        scoreText = findViewById(R.id.tv_score);
        nickText = findViewById(R.id.tv_nick);
        winIcon = findViewById(R.id.iv_win);
        loseEqualIcon = findViewById(R.id.iv_lose_equal);

        bindClicks();
    }

    private void bindClicks() {
        avatarView.setOnClickListener(this);
        sendGiftIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been set and setData has stored a non-empty uid.
        if (clickListener == null) {
            return;
        }
        if (TextUtils.isEmpty(userUid)) {
            return;
        }
        int id = v.getId();
        if (R.id.sdv_avatar == id) {
            clickListener.onClickUserInfo(userUid);

        } else if (R.id.iv_send_gift == id) {
            clickListener.onClickGift(userUid);
        }
    }

    /**
     * A null user leaves the card showing whatever the previous call set.
     */
    public void setData(@Nullable MultiUserPkMsgBean.MultiUserPkBean.User user) {
        if (user == null) {
            return;
        }
        userUid = user.getUid();
        isAnchor = user.isRoomAnchor();
        avatarView.setImageURI(user.getPicuser());
        progressBar.setProgress(user.getProgress());
        nickText.setText(user.getAlias());
        hostIcon.setVisibility(isAnchor ? VISIBLE : GONE);
        // The parent assigns both resource ids before this call: a fixed pair for the anchor and
        // one of two alternating pairs for everyone else.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, user.getBgProgressId()));
        avatarBgView.setImageResource(user.getBgAvatarId());
        // Result type 0 means no result yet. Only then is the score shown, so a score of "1200"
        // reads "1200战力", and the gift icon appears on the anchor's card. Any result hides both.
        boolean showScore = user.getResultType() == 0;
        scoreText.setText(showScore ? String.format("%s战力", user.getScore()) : "");
        sendGiftIcon.setVisibility(isAnchor && showScore ? VISIBLE : GONE);
        // Type 1 shows the win badge. Types 2 and 3 share one badge view and swap its image
        // between lose and draw. Any other value hides both badges.
        switch (user.getResultType()) {
            case 1://胜利者
                loseEqualIcon.setVisibility(GONE);
                winIcon.setVisibility(VISIBLE);
                break;
            case 2://失败者
                winIcon.setVisibility(GONE);
                loseEqualIcon.setImageResource(R.drawable.multi_pk_lose);
                loseEqualIcon.setVisibility(VISIBLE);
                break;
            case 3://平局
                winIcon.setVisibility(GONE);
                loseEqualIcon.setImageResource(R.drawable.multi_pk_equal);
                loseEqualIcon.setVisibility(VISIBLE);
                break;
            default:
                loseEqualIcon.setVisibility(GONE);
                winIcon.setVisibility(GONE);
                break;
        }
    }

    public interface OnClickListener {
        void onClickUserInfo(String uid);

        void onClickGift(String uid);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
