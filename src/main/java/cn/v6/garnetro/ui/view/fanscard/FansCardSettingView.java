/*
 * Shows a fan card's display setting as three radio choices (hidden, this room only, whole site)
 * above a preview of the card header. Callers push server state in through updateFansStatus, which
 * selects the matching button and draws the header. User clicks go out through
 * OnClickFansListener. The click handler and checkRadioButton share lastRadioId, which lets a
 * rejected click put the group back on the last accepted choice.
 */
package cn.v6.garnetro.ui.view.fanscard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.bean.MyFansCard;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

/**
 * <p>Title:FansCardSettingView </p>
 * <p>Description: 粉丝牌设置布局view </p>
 */

public class FansCardSettingView extends FrameLayout {

    private RadioGroup radioGroup;
    /**
     * Last accepted selection, used to restore the group after a rejected click. It starts as
     * View.NO_ID (-1), and RadioGroup.check(-1) clears the selection, so a click rejected before
     * any state was set leaves nothing checked.
     */
    private int lastRadioId = View.NO_ID;
    private RadioButton allRadioButton;
    private RadioButton roomRadioButton;
    private RadioButton closeRadioButton;
    private DraweeTextView cardHeader;
    private OnClickFansListener fansListener;

    private View arrowView;
    /**
     * One listener is shared by all three buttons and branches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The room choice has no rapid-click check, so it is always accepted and reported.
            if (id == R.id.rb_card_room) {
                lastRadioId = id;
                if (fansListener != null) {
                    fansListener.onClickCardRoom();
                }

            } else if (id == R.id.rb_card_all) {
                // CompoundButton toggles its checked state before calling the click listener, so
                // the group has already moved to this button. Re-checking lastRadioId undoes that
                // when FastDoubleClickUtil rejects the click.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    radioGroup.check(lastRadioId);
                    return;
                }
                lastRadioId = id;
                if (fansListener != null) {
                    fansListener.onClickCardAll();
                }

            } else if (id == R.id.rb_card_close) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    radioGroup.check(lastRadioId);
                    return;
                }
                lastRadioId = id;
                if (fansListener != null) {
                    fansListener.onClickCardClose();
                }
            }
        }
    };

    public void setOnClickFansListener(OnClickFansListener listener) {
        this.fansListener = listener;
    }

    public FansCardSettingView(@NonNull Context context) {
        this(context, null);
    }

    public FansCardSettingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansCardSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls in initViews can find them. It must therefore come before
        // initViews.
        LayoutInflater.from(context).inflate(R.layout.fans_card_setting_head, this, true);
        initViews();
    }

    private void initViews() {
        radioGroup = findViewById(R.id.rg_card);
        cardHeader = findViewById(R.id.fans_card_header);
        arrowView = findViewById(R.id.iv_arrow);
        allRadioButton = findViewById(R.id.rb_card_all);
        roomRadioButton = findViewById(R.id.rb_card_room);
        closeRadioButton = findViewById(R.id.rb_card_close);

        // Click listeners are used instead of a RadioGroup change listener, so programmatic checks
        // from checkRadioButton never fire fansListener callbacks.
        allRadioButton.setOnClickListener(clickListener);
        roomRadioButton.setOnClickListener(clickListener);
        closeRadioButton.setOnClickListener(clickListener);
    }

    /**
     * Records the id as the accepted state and checks the button only if it is not already
     * checked. No listener is invoked.
     */
    private void checkRadioButton(@IdRes int id) {
        lastRadioId = id;
        if (radioGroup.getCheckedRadioButtonId() != id) {
            RadioButton radioButton = radioGroup.findViewById(id);
            radioButton.setChecked(true);
        }
    }

    /**
     * A null card is ignored and leaves the current selection and header untouched.
     */
    public void updateFansStatus(MyFansCard fansCard) {
        if (fansCard == null) {
            return;
        }
        String status = fansCard.getStatus();
        String rank = fansCard.getRank();
        String content = fansCard.getContent();
        String fbbg = fansCard.getFbbg();
        //状态 0-不显示，1-全站显示，其他-房间显示
        if ("0".equals(status)) {
            checkRadioButton(R.id.rb_card_close);
        } else if ("1".equals(status)) {
            checkRadioButton(R.id.rb_card_all);
        } else {
            checkRadioButton(R.id.rb_card_room);
        }
        // Empty or null content hides the header and arrow with INVISIBLE, which keeps their space
        // in the layout.
        if (TextUtils.isEmpty(content)) {
            cardHeader.setVisibility(INVISIBLE);
            arrowView.setVisibility(INVISIBLE);
        } else {
            cardHeader.setVisibility(VISIBLE);
            arrowView.setVisibility(VISIBLE);
            BitmapUtils.setFansCradView(cardHeader, content, rank, fbbg);
        }
    }

    /**
     * Called only for user clicks that are accepted, never for updates made through
     * updateFansStatus.
     */
    public interface OnClickFansListener {
        //不显示
        void onClickCardClose();

        //房间显示
        void onClickCardRoom();

        //全站显示
        void onClickCardAll();
    }
}
