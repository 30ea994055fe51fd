/*
 * Shows the outcome of a lover application as a fixed background image, an optional message, and
 * the avatars and aliases of two people from a LoverApplyResultBean. All views are filled once in
 * the constructor, and the single button just dismisses.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.bean.LoverApplyResultBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.common.base.image.V6ImageView;

public class LoverApplyResultDialog extends AutoDismissDialog {

    public LoverApplyResultDialog(@NonNull Context context, LoverApplyResultBean bean) {
        super(context, R.style.Theme_dialog);

        setContentView(R.layout.multi_dialog_lover_apply_result);
        V6ImageView ivPic = findViewById(R.id.iv_bg);
        TextView tvTips = findViewById(R.id.tv_tips);
        V6ImageView ivTarget = findViewById(R.id.iv_user_target);
        V6ImageView ivOther = findViewById(R.id.iv_user_other);
        TextView tvNameTarget = findViewById(R.id.tv_name_target);
        TextView tvNameOther = findViewById(R.id.tv_name_other);

        ivPic.setImageURI(UrlUtils.getStaticDrawablePath("multi_icon_lover_apply_result_bg.png"));
        // An empty or null message leaves the tips text from the layout in place.
        if (!TextUtils.isEmpty(bean.getMsg())) {
            tvTips.setText(bean.getMsg());
        }
        // Both getUser() and getTarget() are dereferenced without checks, so the bean must carry
        // both. The views whose ids say target show the bean's user, and the views whose ids say
        // other show the bean's target.
        ivTarget.setImageURI(bean.getUser().getAvatar());
        ivOther.setImageURI(bean.getTarget().getAvatar());
        tvNameTarget.setText(bean.getUser().getAlias());
        tvNameOther.setText(bean.getTarget().getAlias());

        findViewById(R.id.iv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
