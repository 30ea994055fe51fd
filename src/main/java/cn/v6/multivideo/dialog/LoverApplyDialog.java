/*
 * Shows an incoming lover application: a fixed top image, the applicant's avatar and alias, and an
 * optional gift price. Both buttons report a choice plus the applicant's uid to a ClickBtnListener
 * and then close the dialog. Everything is built in the constructor from the LoverApplyBean passed
 * in, and the listener may be set afterwards.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.bean.LoverApplyBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.common.base.image.V6ImageView;

public class LoverApplyDialog extends AutoDismissDialog {

    /**
     * Read at click time rather than captured in the constructor, so a listener set after
     * construction is still used; a null listener just means clicks only dismiss.
     */
    private ClickBtnListener clickListener;

    public LoverApplyDialog(@NonNull Context context, LoverApplyBean bean) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.multi_dialog_lover_apply);
        V6ImageView ivTop = findViewById(R.id.iv_top);
        V6ImageView ivUserIcon = findViewById(R.id.iv_user_icon);
        TextView tvUserName = findViewById(R.id.tv_user_name);
        TextView tvPrice = findViewById(R.id.tv_price);

        ivTop.setImageURI(UrlUtils.getStaticDrawablePath("icon_multi_lover_apply_top.png"));
        // When the bean has no user, the avatar and name are left as laid out and neither button
        // gets a click handler, because both handlers need the user's uid.
        if (bean.getUser() != null) {
            ivUserIcon.setImageURI(bean.getUser().getPicuser());
            tvUserName.setText(bean.getUser().getAlias());

            findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The option strings "refused" and "agree" are the only two values this
                        // dialog ever passes as the first argument.
                        clickListener.onClickBtn("refused", bean.getUser().getUid());
                    }

                    dismiss();
                }
            });

            findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickBtn("agree", bean.getUser().getUid());
                    }

                    dismiss();
                }
            });
        }

        // The price line is filled only when a gift exists and its price string is non-empty;
        // otherwise the layout's default text stays. The formatted resource string goes through
        // Html.fromHtml, so markup in that resource is rendered.
        if (bean.getGift() != null && !TextUtils.isEmpty(bean.getGift().getPrice())) {
            tvPrice.setText(Html.fromHtml(ContextHolder.getContext().getResources().getString(R.string.multi_lover_apply_price, bean.getGift().getPrice())));
        }
    }

    public interface ClickBtnListener {
        void onClickBtn(String option, String uid);
    }

    public void setClickListener(ClickBtnListener clickListener) {
        this.clickListener = clickListener;
    }
}
