/*
 * Builds rows for a list of message replies in a ListView-style adapter, reusing a row's cached
 * holder when a recycled view is passed in. Each row shows the replier's avatar and name, the
 * reply text with smiley spans, an optional picture and a formatted date. The avatar and the name
 * both carry the replier's uid as their tag and share one click listener supplied through
 * setOnClick. That listener can tell users apart by reading the tag of the clicked view.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.dynamic.bean.WeiBoForwardPicBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MsgReplyBean;
import cn.v6.garnetro.v6library.base.BaseListAdapter;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.common.base.image.V6ImageView;
import com.selnoro.PhoneSmileyParser;

import java.util.ArrayList;

public class MsgReplyAdapter extends BaseListAdapter<MsgReplyBean> {

    private View.OnClickListener clickListener;

    public MsgReplyAdapter(Context context, ArrayList<MsgReplyBean> list) {
        super(context, list);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyHolder holder;
        final MsgReplyBean replyBean = getItem(position);
        if (convertView != null) {
            // Recycled rows already carry their holder as the plain tag, which was set when they
            // were first inflated.
            holder = (ReplyHolder) convertView.getTag();
        } else {
            holder = new ReplyHolder();
            convertView = View.inflate(mContext, R.layout.msg_replay_item, null);
            holder.avatarView = convertView.findViewById(R.id.reply_avatar);
            holder.nameView = convertView.findViewById(R.id.reply_name);
            holder.textView = convertView.findViewById(R.id.reply_text);
            holder.dateView = convertView.findViewById(R.id.reply_date);
            holder.picView = convertView.findViewById(R.id.reply_img);
            holder.lineView = convertView.findViewById(R.id.reply_line);
            convertView.setTag(holder);
        }
        // The bean is stored under a keyed tag, separate from the holder's plain tag. It is
        // refreshed on every call, so a recycled row always carries its current item.
        convertView.setTag(R.id.id_reply_layout, replyBean);

        final String userpic = replyBean.getUserpic();
        holder.avatarView.setImageURI(userpic);
        holder.avatarView.setTag(replyBean.getUid());
        holder.avatarView.setOnClickListener(clickListener);
        final String alias = replyBean.getAlias();
        holder.nameView.setText(alias);
        holder.nameView.setTag(replyBean.getUid());
        holder.nameView.setOnClickListener(clickListener);
        final PhoneSmileyParser smileyParser = PhoneSmileyParser.getInstance();
        final String tuid = replyBean.getTuid();
        Spannable spannableMsg;
        final String msg = Html2Text.convertHtmlToText(replyBean.getMsg());
        // A tuid of "0" gets the message alone; any other value prefixes it with a reply marker,
        // an @ and the target's alias.
        if (tuid.equals("0")) {
            spannableMsg = smileyParser.addSmileySpans(msg);
        } else {
            replyBean.getAlias();
            final String tAlias = replyBean.getTalias();
            spannableMsg = smileyParser.addSmileySpans(new StringBuilder().append("回复 ").append("@ ").append(tAlias).append(": ").append(msg));

            // Offsets count from the built string. The prefix and its space fill indices 0–2, so 3
            // to 5 + alias length covers "@ " plus the alias; for example, alias "Tom" colors
            // indices 3–7.
            spannableMsg.setSpan(
                    new ForegroundColorSpan(Color.argb(255, 0, 189, 147)), 3,
                    5 + tAlias.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.textView.setText(spannableMsg);

        // 图片预览
        final WeiBoForwardPicBean pic = replyBean.getPic();
        if (pic != null) {
            holder.picView.setVisibility(View.VISIBLE);
            String url = pic.getUrl();
            holder.picView.setImageURI(url);
        } else {
            // Hidden explicitly so a recycled row does not keep a previous reply's picture.
            holder.picView.setVisibility(View.GONE);
        }
        final String date = replyBean.getTm();
        final String reviewDate = DynamicDateUtils.dateToStr(date);
        holder.dateView.setText(reviewDate);
        return convertView;
    }

    static class ReplyHolder {
        V6ImageView avatarView;

        TextView nameView;
        DraweeTextView textView;
        TextView dateView;
        V6ImageView picView;

        View lineView;
    }


    public void setOnClick(View.OnClickListener onClick) {
        clickListener = onClick;
    }
}
