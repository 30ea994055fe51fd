/*
 * Extends the common item product so that, after the shared binding in setCommonBindingData, a
 * list item also shows its exposed comments as short clickable rows under the item. The rows are
 * rebuilt from the bean on each bind. Tapping a row opens a comments fragment built from the
 * dynamic's id and that comment's stm.
 */
package cn.v6.dynamic.factory;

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

public class DynamicListItemProduct extends CommonDynamicItemProduct {

    /**
     * Returns early when the bound layout has no commentLl, so layouts without a comment area skip
     * this step. A null or empty comment list hides the container instead of clearing it.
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
            // Clears the rows from the previous bind, because a recycled view would otherwise keep
            // stacking old comments.
            commentLl.removeAllViews();
            for (GroupCommentsBean exposeComment : exposeComments) {
                RichTextView richTextView = new RichTextView(context);

                richTextView.setLineSpacing(DensityUtil.dip2px(4.0f), 1.0f);
                SpannableString spannableString = new SpannableString(String.format("%s: %s", exposeComment.getAlias(), exposeComment.getMsg()));
                richTextView.setTextColor(Color.parseColor("#666666"));
                // Colors the alias and colon darker than the message: for alias "Tom" the text is
                // "Tom: hi", and the span runs from 0 up to 4, covering "Tom:".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, exposeComment.getAlias().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                richTextView.setEmojiText(spannableString);

                // Rows are full width, with a 5 dp top margin and 13 dp side margins, and are
                // capped at two lines with an ellipsis at the end.
                LinearLayout.LayoutParams layoutParams = DensityUtil.paramsLinear(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtil.dip2px(5.0f);
                layoutParams.leftMargin = DensityUtil.dip2px(13.0f);
                layoutParams.rightMargin = DensityUtil.dip2px(13.0f);
                richTextView.setMaxLines(2);
                richTextView.setEllipsize(TextUtils.TruncateAt.END);

                commentLl.addView(richTextView, layoutParams);

                richTextView.setOnClickListener(v -> {
                    DynamicCommentsFragment commentsFragment = DynamicCommentsFragment.Companion.newInstance(itemBean.getId(), exposeComment.getStm());
                    // The cast requires the context passed to the binding to be a
                    // FragmentActivity.
                    commentsFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "DynamicItemVideoProduct");
                });
            }
        } else {
            if (commentLl.getVisibility() == View.VISIBLE) {
                commentLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs the parent binding first, then adds the comment rows for the same bean.
     */
    @Override
    protected void setCommonBindingData(Context context, ViewBinding binding, DynamicItemBean itemBean, View.OnClickListener clickListener) {
        super.setCommonBindingData(context, binding, itemBean, clickListener);
        bindExposeComments(context, binding, itemBean);
    }
}
