/*
 * A group-chat menu strip with four tappable items, each reporting its click to a single listener
 * as an id constant. updateMenu fills the announcement red dot, the sign-in state and the game
 * entry from a GroupInitBean, and it caches the game for the game click. showOrClose toggles the
 * strip with a 100 ms scale-and-fade animation, and the showing flag tracks which way it last
 * went.
 */
package cn.v6.im6moudle.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import com.example.im6moudle.R;
import com.example.im6moudle.databinding.ImConversationGroupMenuBinding;

public class IMGroupConversationMenu extends FrameLayout {

    /**
     * Ids passed to onItemClick; only ITEM_ID_GAME is sent with an object, the others pass null.
     */
    public final static int ITEM_ID_ANNOUNCEMENT = 1;
    public final static int ITEM_ID_SIGN_IN = 2;
    public final static int ITEM_ID_GAME = 3;
    public final static int ITEM_ID_WELFARE = 4;

    /**
     * Starts true, so the first showOrClose collapses the strip. It flips as soon as an animation
     * starts, not when it finishes.
     */
    private boolean showing = true;
    private ImConversationGroupMenuBinding binding;

    private OnMenuItemClickListener itemClickListener;

    public IMGroupConversationMenu(Context context) {
        this(context, null);
    }

    public IMGroupConversationMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IMGroupConversationMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the root's layout_ attributes are not applied and addView
        // gives it FrameLayout's default match-parent params.
        View root = LayoutInflater.from(context).inflate(R.layout.im_conversation_group_menu, null);
        addView(root);

        // Every later view update goes through this binding, so it must be set before the click
        // lambdas or setters run.
        binding = DataBindingUtil.bind(root);

        binding.announcementWrap.setOnClickListener(v -> {
            // Taps that FastDoubleClickUtil reports as rapid repeats are dropped before the
            // listener is reached; the same guard is on every item.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ITEM_ID_ANNOUNCEMENT, null);
            }
        });
        binding.signInWrap.setOnClickListener(v -> {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ITEM_ID_SIGN_IN, null);
            }
        });
        binding.gameWrap.setOnClickListener(v -> {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (itemClickListener != null) {
                // Sends the game cached by the last updateGame. It is null before any updateMenu
                // or when the bean has no default game.
                itemClickListener.onItemClick(ITEM_ID_GAME, game);
            }
        });
        binding.welfareWrap.setOnClickListener(v -> {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ITEM_ID_WELFARE, null);
            }
        });
    }

    /**
     * Swaps both the icon and the title, so the two always show the same signed or unsigned state.
     */
    private void setSignInState(boolean isSigned) {
        if (isSigned) {
            binding.signIn.setImageResource(R.drawable.im_group_sign_ined);
            binding.signInTitle.setText(R.string.im_group_sign_ined);
        } else {
            binding.signIn.setImageResource(R.drawable.im_group_sign_in);
            binding.signInTitle.setText(R.string.im_group_sign_in);
        }
    }

    private void setAnnouncementRedDot(boolean isShow) {
        binding.announcementRedDot.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Kept so the game click can hand the current game to the listener.
     */
    private GroupInitBean.Game game;

    /**
     * The remote picture and name are used only when a game exists and both its name and picture
     * URL are non-empty. Otherwise the built-in icon and title are restored, so an earlier game
     * does not linger.
     */
    private void updateGame(GroupInitBean bean) {
        game = bean.getDefalutGame();
        if (game != null && !TextUtils.isEmpty(game.getName()) && !TextUtils.isEmpty(game.getPicurl())) {

            binding.game.setImageURI(game.getPicurl());
            binding.gameTitle.setText(game.getName());
        } else {
            binding.game.setImageResource(R.drawable.im_group_game);
            binding.gameTitle.setText(R.string.im_group_game);
        }
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int id, Object obj);
    }

    /**
     * Only the string "1" counts as true; any other value, including null, clears the red dot and
     * shows the unsigned state. bean itself must be non-null.
     */
    public void updateMenu(GroupInitBean bean) {
        setAnnouncementRedDot("1".equals(bean.getIsShowNewNotice()));
        setSignInState("1".equals(bean.getIsSign()));

        updateGame(bean);
    }

    public void close() {
        // Scale and alpha run together from full to zero. When reached through showOrClose, the
        // pivot at the top makes the strip fold upward.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "scaleY", 1, 0);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "alpha", 1, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator1, objectAnimator2);

        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only at the end so the fold stays visible; it also removes the view
                // from layout.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.setDuration(100).start();
        // Set right away, so isShow reports false while the close animation is still running.
        showing = false;
    }

    /**
     * Mirror of close. The view is GONE after a close, so visibility has to be restored when the
     * animation starts, not at its end.
     */
    private void open() {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "scaleY", 0, 1);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "alpha", 0, 1);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator1, objectAnimator2);

        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.setDuration(100).start();
        showing = true;
    }

    public boolean isShow() {
        return showing;
    }

    public void showOrClose() {
        // Puts the scale pivot at the top edge before either animation. A direct call to close()
        // keeps whatever pivot the view already has.
        setPivotY(0);
        if (showing) {
            close();
        } else {
            open();
        }
    }
}
