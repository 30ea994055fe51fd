/*
 * A dialog that shows a reward message, with the star count placed into a string resource, and
 * closes from its close icon. The same style serves as the dialog theme and as its window
 * animation. Views are looked up in the constructor, so setStarsNum works any time after
 * construction.
 */
package cn.v6.smallvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.smallvideo.R;

public class RewardStarsDialog extends Dialog {
    private ImageView closeButton;
    private TextView rewardText;

    public RewardStarsDialog(@NonNull Context context) {
        super(context, R.style.rewardAnimation);
        setContentView(R.layout.dialog_reward_stars);
        getWindow().setWindowAnimations(R.style.rewardAnimation);
        closeButton = findViewById(R.id.iv_reward_close);
        rewardText = findViewById(R.id.tv_reward);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setStarsNum(String rewardStarts){
        // The count is a String inserted as given into the reward_info format; no number parsing
        // happens here.
        rewardText.setText(getContext().getString(R.string.reward_info,rewardStarts));
    }
}
