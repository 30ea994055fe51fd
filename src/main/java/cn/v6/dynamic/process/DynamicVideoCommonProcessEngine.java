/*
 * Binds a video feed item for type codes "22", "20" and "4". It first sets the shared item fields,
 * the click listener on the video frame, the play icon and, on Lollipop and later, rounded
 * clipping. For each type code it reads the matching content class, sets the thumbnail and
 * caption, and attaches a SmallVideoBean as the tag of videoFl. Finally it compares this position
 * with the base class's playing position and player proxy to pick the playing or idle look. It
 * then hands the TextureView and position to the base class's setSurfaceTextureListener.
 */
package cn.v6.dynamic.process;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicItemProcessBean;
import cn.v6.dynamic.bean.DynamicNewSmallVideoMsg;
import cn.v6.dynamic.bean.DynamicUploadVideoMsg;
import cn.v6.dynamic.bean.DynamicVideoMsg;
import cn.v6.dynamic.databinding.ItemDynamicVideoBinding;
import cn.v6.dynamic.richtext.ExpandableTextView;
import cn.v6.dynamic.util.DynamicDataUtilKt;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.utils.CustomViewOutlineProvider;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageLoader;

/**
 * 视频类型的，包括小视频 上传视频 等
 */
public class DynamicVideoCommonProcessEngine extends DynamicVideoBaseProcessEngine {

    @Override
    public void processDynamicItem(@NonNull DynamicItemProcessBean processBean) {
        DynamicItemBean dynamicItemBean = processBean.dynamicItemBean;
        // The holder must use ItemDynamicVideoBinding; any other binding makes this cast throw.
        ItemDynamicVideoBinding videoBinding = (ItemDynamicVideoBinding) processBean.holder.getBinding();
        setCommonBindingData(processBean.context, videoBinding, dynamicItemBean, processBean.onClickListener);
        // The listener and play icon are set on every bind because holders are recycled between
        // items.
        videoBinding.videoLl.videoFl.setOnClickListener(processBean.onClickListener);
        V6ImageLoader.getInstance().displayFromRes(videoBinding.videoLl.palyerIv, R.drawable.icon_dynamic_video_play);
        ExpandableTextView expandTextView = videoBinding.videoLl.expandableForwardLayout.expandTextView;
        // This only takes effect when the caption's inner text view is a RichTextView; otherwise
        // ExpandableTextView ignores it.
        expandTextView.setNeedForceEventToParent(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setOutlineProvider and setClipToOutline exist only from API 21, so older devices
            // show the frame with square corners. The corner size is 5dp converted to pixels.
            videoBinding.videoLl.videoFl.setOutlineProvider(new CustomViewOutlineProvider(DensityUtil.dip2px(5.0F)));
            videoBinding.videoLl.videoFl.setClipToOutline(true);
        }
        // New small video: the caption comes from getMsg, and the tag carries a vid but no link.
        if ("22".equals(dynamicItemBean.getType())) {
            DynamicNewSmallVideoMsg dynamicMsg = (DynamicNewSmallVideoMsg) dynamicItemBean.getContent();
            SmallVideoBean smallVideoBean = new SmallVideoBean();
            // The tag's picture URL is the same URL used for the thumbnail below.
            smallVideoBean.setPicurl(dynamicMsg.getUrl());
            smallVideoBean.setPlayurl(dynamicMsg.getPlayurl());
            smallVideoBean.setVid(dynamicMsg.getVid());
            smallVideoBean.setTitle(dynamicMsg.getMsg());
            videoBinding.videoLl.videoFl.setTag(smallVideoBean);
            // Visibility is changed only when it differs from the target state, which avoids
            // redundant calls when a recycled holder already matches.
            if (TextUtils.isEmpty(dynamicMsg.getMsg())) {
                if (expandTextView.getVisibility() == View.VISIBLE) {
                    expandTextView.setVisibility(View.GONE);
                }
            } else {
                if (expandTextView.getVisibility() == View.GONE) {
                    expandTextView.setVisibility(View.VISIBLE);
                }
                // Only this type sets its caption through DynamicDataUtilKt with the whole item
                // bean; the other two types use plain setText.
                DynamicDataUtilKt.setRichTextForExpandTextView(processBean.context, expandTextView, dynamicItemBean, dynamicMsg.getMsg());
            }
            setVideoThumb(videoBinding.videoLl.imageView, dynamicMsg.getUrl());
        } else if ("20".equals(dynamicItemBean.getType())) {
            DynamicUploadVideoMsg dynamicUploadVideoMsg = (DynamicUploadVideoMsg) dynamicItemBean.getContent();
            setVideoThumb(videoBinding.videoLl.imageView, dynamicUploadVideoMsg.getUrl());
            if (TextUtils.isEmpty(dynamicUploadVideoMsg.getTitle())) {
                if (expandTextView.getVisibility() == View.VISIBLE) {
                    expandTextView.setVisibility(View.GONE);
                }
            } else {
                if (expandTextView.getVisibility() == View.GONE) {
                    expandTextView.setVisibility(View.VISIBLE);
                }
                expandTextView.setText(dynamicUploadVideoMsg.getTitle());
            }
            SmallVideoBean smallVideoBean = new SmallVideoBean();
            smallVideoBean.setPicurl(dynamicUploadVideoMsg.getUrl());
            smallVideoBean.setPlayurl(dynamicUploadVideoMsg.getPlayurl());
            smallVideoBean.setVid(dynamicUploadVideoMsg.getVid());
            smallVideoBean.setTitle(dynamicUploadVideoMsg.getTitle());
            videoBinding.videoLl.videoFl.setTag(smallVideoBean);
        } else if ("4".equals(dynamicItemBean.getType())) {
            DynamicVideoMsg dynamicVideoMsg = (DynamicVideoMsg) dynamicItemBean.getContent();
            setVideoThumb(videoBinding.videoLl.imageView, dynamicVideoMsg.getUrl());
            if (TextUtils.isEmpty(dynamicVideoMsg.getTitle())) {
                if (expandTextView.getVisibility() == View.VISIBLE) {
                    expandTextView.setVisibility(View.GONE);
                }
            } else {
                if (expandTextView.getVisibility() == View.GONE) {
                    expandTextView.setVisibility(View.VISIBLE);
                }
                expandTextView.setText(dynamicVideoMsg.getTitle());
            }
            SmallVideoBean smallVideoBean = new SmallVideoBean();
            smallVideoBean.setPicurl(dynamicVideoMsg.getUrl());
            smallVideoBean.setPlayurl(dynamicVideoMsg.getPlayurl());
            smallVideoBean.setLink(dynamicVideoMsg.getLink());
            smallVideoBean.setTitle(dynamicVideoMsg.getTitle());
            videoBinding.videoLl.videoFl.setTag(smallVideoBean);
        }
        // Only the item at the base class's playing position, and only while the proxy reports
        // playback, shows the mute button and hides the thumbnail and play icon. Every other item
        // restores them, which resets a recycled holder that was playing before.
        if (getMPlayVideoPosition() == processBean.position && getMDynamicVideoPlayerProxy().isPlaying()) {
            videoBinding.videoLl.ivMute.setVisibility(View.VISIBLE);
            videoBinding.videoLl.imageView.setVisibility(View.GONE);
            videoBinding.videoLl.palyerIv.setVisibility(View.GONE);
        } else {
            videoBinding.videoLl.ivMute.setVisibility(View.GONE);
            videoBinding.videoLl.imageView.setVisibility(View.VISIBLE);
            videoBinding.videoLl.palyerIv.setVisibility(View.VISIBLE);
        }
        // The position is passed so the base class can link this TextureView's surface to this
        // list item.
        setSurfaceTextureListener(videoBinding.videoLl.tvSmallvideo, processBean.position);
    }

}
