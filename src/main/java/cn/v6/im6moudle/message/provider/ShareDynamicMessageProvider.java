/*
 * Renders a shared post as a chat bubble in the Rong IM conversation list, and opens that post's
 * detail page when it is tapped. newView inflates the layout, caches its views in a ViewHolder set
 * as the view tag, and fetches the detail-page provider from V6Router. bindView reads the holder
 * back and picks a layout: an image grid when the message has pictures, or a single video cover
 * when it has none but carries a video id. Both layouts share the title built by setTitleView and
 * a bottom tag or blank placeholder, and setRootViewWidth sizes the card to its media plus 24dp.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cn.v6.api.dynamic.EnterDynamicDetailActivityProvider;
import cn.v6.im6moudle.message.ShareDynamicMessage;
import cn.v6.im6moudle.utils.StringUtils;
import cn.v6.im6moudle.view.NineGridLayout;
import cn.v6.im6moudle.view.NineGridLayoutAdapter;
import cn.v6.im6moudle.view.RichTextView;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.qmuiteam.qmui.span.QMUIAlignMiddleImageSpan;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：分享动态消息聊天Item-Provider</p>
 */
@ProviderTag(messageContent = ShareDynamicMessage.class)
public class ShareDynamicMessageProvider extends IContainerItemProvider.MessageProvider<ShareDynamicMessage> {
    /**
     * Fetched from the router on each newView call, so it is null until the first item is
     * inflated. Both click paths check for null and then do nothing.
     */
    private EnterDynamicDetailActivityProvider mEnterDynamicDetailActivityProvider;

    /**
     * Image-style and video-style views live in the same inflated layout, and bindView switches
     * between them through visibility.
     */
    static class ViewHolder {
        RichTextView tvTitleView;
        TextView tvBottomTagView;
        View vBottomNoTextView;
        NineGridLayout imageGridLayout;
        V6ImageView ivVideoCoverView;
        ImageView ivVideoCoverMaskView;
        TextView tvVideoBottomTagView;
        View vBottomVideoNoTextView;
        ConstraintLayout dynamicView;
    }


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_dynamic_message, null);
        ViewHolder holder = new ViewHolder();
        holder.dynamicView = view.findViewById(R.id.cl_dynamic_view);
        holder.tvTitleView = view.findViewById(R.id.tv_transfer_title_text);
        holder.imageGridLayout = view.findViewById(R.id.share_dynamic_image);
        holder.ivVideoCoverView = view.findViewById(R.id.iv_im_dynamic_video_type_cover);
        holder.ivVideoCoverMaskView = view.findViewById(R.id.iv_dynamic_video_mask);
        holder.tvBottomTagView = view.findViewById(R.id.tv_image_bottom_tag);
        holder.tvVideoBottomTagView = view.findViewById(R.id.tv_video_bottom_tag);
        holder.vBottomNoTextView = view.findViewById(R.id.v_no_text_bottom_image);//无标题聊天布局上显示图片title占位
        holder.vBottomVideoNoTextView = view.findViewById(R.id.v_no_text_bottom_video);//无标题聊天布局上显示视频title占位

        // bindView casts getTag() back to ViewHolder, so every view passed to bindView must come
        // from this newView.
        view.setTag(holder);
        mEnterDynamicDetailActivityProvider = V6Router.getInstance().navigation(EnterDynamicDetailActivityProvider.class);
        return view;
    }

    @Override
    public void bindView(View view, int i, ShareDynamicMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        setTitleView(content, holder);
        // Picture style: the grid reports its width through the callback once it knows it, and
        // that width sizes the card. For example, a reported 300px gives a card 300px plus 24dp
        // wide.
        if (content.getPicList() != null && content.getPicList().size() > 0) {//样式单 图片+标题
            holder.imageGridLayout.setVisibility(View.VISIBLE);
            showNineGridLayout(content, holder.imageGridLayout);
            holder.imageGridLayout.setWidthCallback(width -> setRootViewWidth(width, holder.dynamicView));
        } else {
            holder.imageGridLayout.setVisibility(View.GONE);
        }

        // Video style is chosen only when there are no pictures and the mini info has a non-empty
        // vid. Every other case takes the else branch, including a message with neither pictures
        // nor video, where only the title and bottom tag remain.
        if ((content.getPicList() == null || content.getPicList().size() == 0) && (content.getMiniInfo() != null && !TextUtils.isEmpty(content.getMiniInfo().getVid()))) {//视频+标题
            // A vid of "0" still selects the video layout and its fixed width, but hides the cover
            // and its mask.
            if ("0".equals(content.getMiniInfo().getVid())) {//没有视频id，不显示视频播放按钮
                ((ViewHolder) view.getTag()).ivVideoCoverView.setVisibility(View.GONE);
                ((ViewHolder) view.getTag()).ivVideoCoverMaskView.setVisibility(View.GONE);
            } else {
                ((ViewHolder) view.getTag()).ivVideoCoverView.setVisibility(View.VISIBLE);
                ((ViewHolder) view.getTag()).ivVideoCoverMaskView.setVisibility(View.VISIBLE);
                ((ViewHolder) view.getTag()).ivVideoCoverView.setImageURI(content.getMiniInfo().getPicurl());
            }
            // The image-style tag and placeholder are hidden, so only the video-style pair below
            // can show.
            holder.tvBottomTagView.setVisibility(View.GONE);
            holder.vBottomNoTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content.getButtonMsg())) {
                holder.tvVideoBottomTagView.setVisibility(View.VISIBLE);
                holder.vBottomVideoNoTextView.setVisibility(View.GONE);
                holder.tvVideoBottomTagView.setText(content.getButtonMsg());
            } else {
                holder.tvVideoBottomTagView.setVisibility(View.GONE);
                holder.vBottomVideoNoTextView.setVisibility(View.VISIBLE);
            }
            // The width is fixed here: 177dp for the cover, and setRootViewWidth adds 24dp, so the
            // card is 201dp wide.
            setRootViewWidth(DensityUtil.dip2px(177), holder.dynamicView);
        } else {//图标标题
            ((ViewHolder) view.getTag()).ivVideoCoverView.setVisibility(View.GONE);
            ((ViewHolder) view.getTag()).ivVideoCoverMaskView.setVisibility(View.GONE);
            // These visibilities are set before the check below, which then sets tvBottomTagView
            // again according to the button text.
            holder.tvBottomTagView.setVisibility(View.VISIBLE);
            holder.tvVideoBottomTagView.setVisibility(View.GONE);
            holder.vBottomVideoNoTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content.getButtonMsg())) {
                ((ViewHolder) view.getTag()).tvBottomTagView.setVisibility(View.VISIBLE);
                ((ViewHolder) view.getTag()).vBottomNoTextView.setVisibility(View.GONE);
                ((ViewHolder) view.getTag()).tvBottomTagView.setText(content.getButtonMsg());
            } else {
                ((ViewHolder) view.getTag()).tvBottomTagView.setVisibility(View.GONE);
                ((ViewHolder) view.getTag()).vBottomNoTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Spannable getContentSummary(ShareDynamicMessage content) {
        return new SpannableString("收到一条动态分享消息");
    }

    /**
     * The view's context is cast to FragmentActivity, so the chat list must be hosted by one.
     */
    @Override
    public void onItemClick(View view, int i, ShareDynamicMessage content, UIMessage uiMessage) {
        if (mEnterDynamicDetailActivityProvider != null) {
            mEnterDynamicDetailActivityProvider.enterDetailActivity((FragmentActivity) view.getContext(), content.getId());
        }
    }

    /**
     * 描述：话题前面增加个话题图片icon
     *
     * @param richTextView
     */
    private void setImageSpannable(RichTextView richTextView, String title) {
        // The leading no-break space at index 0 is the character the image span covers, and the
        // two spaces after it separate the icon from the title.
        SpannableString span = new SpannableString("\u00A0  " + title);
        Context context = richTextView.getContext();
        Drawable drawable = context.getResources().getDrawable(R.drawable.share_dynamic_transfer_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        span.setSpan(new QMUIAlignMiddleImageSpan(drawable, QMUIAlignMiddleImageSpan.ALIGN_MIDDLE), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        richTextView.setRichText(span);
    }


    /**
     * Widens the card to the content width plus 24dp. The view must already carry layout params,
     * or getLayoutParams gives nothing to change.
     */
    private void setRootViewWidth(int realWidth, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = realWidth + DensityUtil.dip2px(24);
        view.setLayoutParams(layoutParams);
    }


    private void showNineGridLayout(ShareDynamicMessage msg, NineGridLayout gridLayout) {
        List<V6ImageInfo> imageInfos = new ArrayList<>();
        if (msg.getPicList() != null && msg.getPicList().size() > 0) {
            for (ShareDynamicMessage.PicBean picBean : msg.getPicList()) {
                V6ImageInfo v6ImageInfo = new V6ImageInfo();
                // An empty width or height string becomes 0. Any other value goes through
                // Integer.parseInt.
                v6ImageInfo.h = TextUtils.isEmpty(picBean.getHeight()) ? 0 : Integer.parseInt(picBean.getHeight());
                v6ImageInfo.w = TextUtils.isEmpty(picBean.getWidth()) ? 0 : Integer.parseInt(picBean.getWidth());
                v6ImageInfo.uri = Uri.parse(picBean.getUrl());
                imageInfos.add(v6ImageInfo);
            }
        }
        // A new adapter is built on every bind. A tap on any image, whatever its index, opens the
        // same detail page as a tap on the bubble.
        NineGridLayoutAdapter nineGridLayoutAdapter = new NineGridLayoutAdapter(imageInfos) {
            @Override
            protected void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, List<V6ImageInfo> imageInfos) {
                if (mEnterDynamicDetailActivityProvider != null) {
                    mEnterDynamicDetailActivityProvider.enterDetailActivity((FragmentActivity) gridLayout.getContext(), msg.getId());
                }

            }
        };
        gridLayout.setAdapter(nineGridLayoutAdapter);
    }


    /**
     * Splits the text with StringUtils.filterMessageByTag and shows only its first part. The icon
     * and alias prefix are added only when tag equals 1 and that part is non-empty; for example,
     * alias "abc" with part "hello" becomes the icon followed by "abc：hello".
     */
    private void setTitleView(ShareDynamicMessage msg, ViewHolder holder) {
        String[] tags = StringUtils.filterMessageByTag(msg.getMsg());
        if (tags.length > 0 && !TextUtils.isEmpty(tags[0]) && msg.getTag() == 1) {
            String atMsg;
            //添加对人
            if (!TextUtils.isEmpty(msg.getAlias())) {
                atMsg = String.format("%s：%s", msg.getAlias(), tags[0]);
            } else {
                atMsg = tags[0];
            }
            setImageSpannable(holder.tvTitleView, atMsg);
        } else {
            holder.tvTitleView.setRichText(tags[0]);
        }

    }
}
