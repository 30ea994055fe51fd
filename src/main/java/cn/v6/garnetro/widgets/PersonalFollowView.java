/*
 * Follow button whose text, leading icon and text color switch between a followed and a
 * not-followed look through setState; it starts not followed.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;

public class PersonalFollowView extends ConstraintLayout {

    private TextView statusText;

    public PersonalFollowView(Context context) {
        this(context, null);
    }

    public PersonalFollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and finds the status text before calling setState, which
     * writes to it.
     */
    public PersonalFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_personal_follow, this, true);

        statusText = findViewById(R.id.tv_operation);
        setState(State.STATE_NOT_FOLLOWED);
    }

    public enum State{
        STATE_FOLLOWED,
        STATE_NOT_FOLLOWED
    }

    public void setState(State state){
        // Any state other than STATE_FOLLOWED takes the not-followed look. A null state throws
        // NullPointerException from the switch.
        switch (state){
            case STATE_FOLLOWED:
                statusText.setText("已关注");
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_personal_state_followed, 0, 0, 0);
                statusText.setTextColor(Color.parseColor("#888888"));
                break;
            case STATE_NOT_FOLLOWED:
            default:
                statusText.setText("关注");
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_personal_state_not_followed, 0, 0, 0);
                statusText.setTextColor(Color.parseColor("#eb483f"));
                break;
        }
    }
}
