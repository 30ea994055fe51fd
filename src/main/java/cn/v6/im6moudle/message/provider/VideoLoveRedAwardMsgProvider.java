/*
 * Shows a centered, portrait-less reward notice made of a message line and an amount in yuan.
 * bindView reads the ViewHolder that newView stores as the view tag, so newView must have run for
 * that view first. The conversation list summary is a fixed label.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.VideoLoveRedAwardMsg;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
* @Description:    视频相亲 红包奖励
*/
@ProviderTag(messageContent = VideoLoveRedAwardMsg.class, showPortrait = false, centerInHorizontal = true)

public class VideoLoveRedAwardMsgProvider extends IContainerItemProvider.MessageProvider<VideoLoveRedAwardMsg> {


    /**
     * Caches the two TextViews so that bindView does not have to look them up in the layout again.
     */
    class ViewHolder {
        TextView tvContent;
        TextView tvNum;
    }

    /**
     * 创建自定义消息的View
     */
    @Override
    public View newView(Context context, ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_videolove_redaward_msg, null);

        ViewHolder holder = new ViewHolder();
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content_text);
        holder.tvNum = (TextView) view.findViewById(R.id.tv_content_num);
        view.setTag(holder);

        return view;
    }

    /**
     * 绑定数据到消息Item的View上。
     */
    @Override
    public void bindView(View v, int position, VideoLoveRedAwardMsg content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();
        // If content or its payload is null, the views keep whatever text they already had, which
        // matters for recycled rows.
        if (content != null && content.getContent() != null) {
            holder.tvContent.setText(content.getContent().getMsg());
            // Uses string concatenation, so the amount is shown exactly as returned: a value of 5
            // reads as "5元".
            holder.tvNum.setText(content.getContent().getRmb() + "元");
        }

    }

    /**
     * 会话列表中显示的消息缩略内容
     *
     * @param content 消息实体
     */
    @Override
    public Spannable getContentSummary(VideoLoveRedAwardMsg content) {
        // Ignores content, so every reward message shares this summary.
        return new SpannableString("奖励消息");
    }

    /**
     * 用户自定义响应点击事件
     *
     * @param view     被点击的view
     * @param position Item的信息
     * @param content  消息的基本
     * @param message  消息实体信息
     */
    @Override
    public void onItemClick(View view, int position, VideoLoveRedAwardMsg content, UIMessage message) {

    }
}
