/*
 * Fills the rows of a comment list. Each row shows a round avatar, the name, a formatted date and
 * the message turned from HTML to text with smileys. When the comment answers another user, the
 * message gets a reply prefix. The delete button appears only when the logged-in user matches
 * belongUid, and deleting asks for confirmation before calling the callback with messageId.
 * setBelongUid and setMessageId affect rows from their next bind onward.
 */
package cn.v6.smallvideo.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseListAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.V6Inflater;
import cn.v6.smallvideo.bean.CommentListItemBean;

import com.common.base.image.V6ImageView;
import com.selnoro.PhoneSmileyParser;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

public class CommentListAdapter extends BaseListAdapter<CommentListItemBean> {
    private Context context;
    private CommentListCallback callback;
    private String belongUid;
    private String messageId;

    public CommentListAdapter(Context context, List<CommentListItemBean> list, CommentListCallback callback) {
        super(context, list);
        this.callback = callback;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view stores its holder as a tag, and a recycled view takes it
        // back.
        ViewHolder holder = null;
        final CommentListItemBean itemBean = getItem(position);
        if (convertView == null) {
            convertView = V6Inflater.inflateView(context, R.layout.view_comment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holder.getView(R.id.header);
            holder.getView(R.id.tv_reply_name);
            holder.getView(R.id.tv_reply_date);
            holder.getView(R.id.tv_reply);
            holder.getView(R.id.tv_delete);
            holder.getView(R.id.tv_reply_content);
            holder.getView(R.id.bottom_line);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider; INVISIBLE keeps the space, and the else branch
        // restores the divider on recycled rows.
        if (getCount() - 1 == position) {
            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }
        V6ImageView header = (V6ImageView) holder.getView(R.id.header);
        // The circular hierarchy is rebuilt on every bind, recycled rows included.
        header.setHierarchy(GenericDraweeHierarchyBuilder
                .newInstance(context.getResources())
                .setRoundingParams(RoundingParams.asCircle())
                .build());
        TextView name = (TextView) holder.getView(R.id.tv_reply_name);
        TextView date = (TextView) holder.getView(R.id.tv_reply_date);
        TextView replyTxt = (TextView) holder.getView(R.id.tv_reply);
        TextView delTxt = (TextView) holder.getView(R.id.tv_delete);
        DraweeTextView content = (DraweeTextView) holder.getView(R.id.tv_reply_content);
        name.setText(itemBean.getAlias());
        date.setText(DynamicDateUtils.dateToStr(itemBean.getTm()));
        header.setImageURI(itemBean.getUserpic());
        // Each bind tags the buttons with the current bean, so the click handlers read the row's
        // comment from the clicked view.
        replyTxt.setTag(itemBean);
        delTxt.setTag(itemBean);

        Spannable span = PhoneSmileyParser.getInstance().addSmileySpans(Html2Text.convertHtmlToText(itemBean.getMsg()));
        SpannableStringBuilder ssb = new SpannableStringBuilder(span);

        // A tuid of "0" marks a reply to the video. Any other value prefixes the reply target's
        // alias: talias X gives "回复 X :" followed by the message.
        if (itemBean.getTuid().equals("0")) {  //0   回复视频
            content.setText(ssb);
        } else {     //回复评论
            ssb.insert(0, "回复" + " " + itemBean.getTalias() + " " + ":");
            content.setText(ssb);
        }

        // Both conditions are needed: an empty or unset belongUid hides delete for everyone.
        if (!TextUtils.isEmpty(belongUid) && UserInfoUtils.getLoginUID().equals(belongUid)) {
            delTxt.setVisibility(View.VISIBLE);
        } else {
            delTxt.setVisibility(View.GONE);
        }


        delTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes delete a no-op, and no dialog is shown.
                if (callback == null) return;
                new DialogUtils(context).createConfirmDialog(1, context.getResources().getString(R.string.video_tip),
                        context.getResources().getString(R.string.video_tip_delete_comment),
                        context.getResources().getString(R.string.cancel),
                        context.getResources().getString(R.string.confirm), new DialogUtils.DialogListener() {
                            @Override
                            public void positive(int which) {
                                // v is the delete view, tagged with this row's bean during bind.
                                CommentListItemBean bean = (CommentListItemBean) v.getTag();
                                callback.delComment(messageId, bean);
                            }

                            @Override
                            public void negative(int which) {

                            }
                        }).show();
            }
        });

        replyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback == null) return;
                CommentListItemBean bean = (CommentListItemBean) v.getTag();
                callback.repetComment(bean);
            }
        });

        return convertView;
    }

    public interface CommentListCallback {
        void repetComment(CommentListItemBean itemBean);

        void delComment(String messageId, CommentListItemBean itemBean);
    }

    public void setBelongUid(String uid) {
        this.belongUid = uid;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
