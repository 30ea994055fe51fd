/*
 * Friend button whose text and leading icon switch between a friend look and a not-friend look
 * through setState; it starts as not a friend.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;

public class PersonalFriendView extends ConstraintLayout {

    private TextView statusText;

    public PersonalFriendView(Context context) {
        this(context, null);
    }

    public PersonalFriendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates the layout into this view and finds the status text before calling setState,
        // which writes to it.
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_personal_friend, this, true);

        statusText = findViewById(R.id.tv_operation);
        setState(State.STATE_NOT_FRIEND);
    }

    public enum State{
        STATE_FRIEND,
        STATE_NOT_FRIEND
    }

    public void setState(State state){
        // Only the text and icon change; the text color stays as the layout set it. A null state
        // throws NullPointerException from the switch.
        switch (state){
            case STATE_FRIEND:
                statusText.setText("聊天");
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_personal_state_friend, 0, 0, 0);
                break;
            case STATE_NOT_FRIEND:
            default:
                statusText.setText("好友");
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_personal_state_not_frient, 0, 0, 0);
                break;
        }
    }


}
