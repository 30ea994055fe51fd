/*
 * Abstract base for item process engines that adds exposed comments to the shared binding.
 * Subclasses call setCommonBindingData, which runs the parent binding and then rebuilds a list of
 * short comment rows under the item from the bean. Tapping a row opens a comments fragment for the
 * dynamic.
 */
package cn.v6.dynamic.process;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.GroupCommentsBean;
import cn.v6.dynamic.richtext.RichTextView;
import cn.v6.dynamic.ui.DynamicCommentsFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

public abstract class DynamicItemCommonProcessEngine extends DynamicItemBaseProcessEngine {

    /**
     * Layouts without a commentLl return at once. With a null or empty comment list, the container
     * is hidden and its old rows stay in place.
     */
    private void bindExposeComments(@NonNull Context context, @NonNull ViewBinding viewBinding, @NonNull DynamicItemBean itemBean) {
        LinearLayout commentLl = viewBinding.getRoot().findViewById(R.id.commentLl);
        if (commentLl == null) {
            return;
        }
        List<GroupCommentsBean> exposeComments = itemBean.getExposeComment();

        if (exposeComments != null && exposeComments.size() > 0) {
            if (commentLl.getVisibility() == View.GONE) {
                commentLl.setVisibility(View.VISIBLE);
            }
            // Rows are rebuilt from scratch on each bind, because a recycled holder still holds
            // the previous item's rows.
            commentLl.removeAllViews();
            for (GroupCommentsBean exposeComment : exposeComments) {
                RichTextView richTextView = new RichTextView(context);

                richTextView.setLineSpacing(DensityUtil.dip2px(4.0f), 1.0f);
                SpannableString spannableString = new SpannableString(String.format("%s: %s", exposeComment.getAlias(), exposeComment.getMsg()));
                richTextView.setTextColor(Color.parseColor("#666666"));
                // Darkens the alias and colon: alias "Ann" with message "ok" gives "Ann: ok", and
                // the span runs from 0 up to 4, covering "Ann:".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, exposeComment.getAlias().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                richTextView.setEmojiText(spannableString);

                LinearLayout.LayoutParams layoutParams = DensityUtil.paramsLinear(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtil.dip2px(5.0f);
                layoutParams.leftMargin = DensityUtil.dip2px(13.0f);
                layoutParams.rightMargin = DensityUtil.dip2px(13.0f);
                // Each row is limited to two lines and cut with an ellipsis at the end.
                richTextView.setMaxLines(2);
                richTextView.setEllipsize(TextUtils.TruncateAt.END);

                commentLl.addView(richTextView, layoutParams);

                richTextView.setOnClickListener(v -> {
                    // The fragment gets the dynamic's id and this comment's stm. The context must
                    // be a FragmentActivity for the cast on the next line.
                    DynamicCommentsFragment commentsFragment = DynamicCommentsFragment.Companion.newInstance(itemBean.getId(), exposeComment.getStm());
                    commentsFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "DynamicItemVideoProduct");
                });
            }
        } else {
            if (commentLl.getVisibility() == View.VISIBLE) {
                commentLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setCommonBindingData(Context context, ViewBinding binding, DynamicItemBean itemBean, View.OnClickListener clickListener) {
        super.setCommonBindingData(context, binding, itemBean, clickListener);
        bindExposeComments(context, binding, itemBean);
    }
}
