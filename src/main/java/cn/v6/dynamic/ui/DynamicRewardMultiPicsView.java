/*
 * Builds the reward block for a multi-picture post. The first picture is shown clearly and opens a
 * preview when tapped, while the rest of the reward is handed to a DynamicBlurPicsView together
 * with the click listener. Each call to setRewardInfo clears and re-inflates the view. isLove must
 * be set before that call, because it is copied to the blur view then.
 */
package cn.v6.dynamic.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicImgBean;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicRewardInfoBean;
import cn.v6.dynamic.bean.PreviewData;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicRewardMultiPicsView extends LinearLayout {

    private boolean isLove;

    public DynamicRewardMultiPicsView(Context context) {
        super(context);
    }

    public DynamicRewardMultiPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicRewardMultiPicsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsLove(boolean isLove) {
        this.isLove = isLove;
    }

    public void setRewardInfo(Context context, DynamicItemBean dynamicItemBean, View.OnClickListener listener) {
        // A null item or null reward info leaves the current content untouched.
        if (dynamicItemBean == null || dynamicItemBean.getRewardInfo() == null) {
            return;
        }
        // Clearing first keeps repeated binds from stacking inflated layouts.
        removeAllViews();
        DynamicRewardInfoBean infoBean = dynamicItemBean.getRewardInfo();
        LayoutInflater.from(context).inflate(R.layout.dynamic_view_multipics_reward, this, true);
        // Only the first picture is used; with an empty or null list the image keeps its layout
        // default and gets no click handler.
        if (infoBean.getFirstPic() != null && infoBean.getFirstPic().size() > 0) {
            V6ImageView imageView = findViewById(R.id.firstImageView);
            // Square size for three across, minus 46 dp of spacing; if dip2px(46) gives 138 on a
            // 1080-pixel-wide screen, each side is (1080-138)/3 = 314 pixels.
            int size = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(46)) / 3;
            List<DynamicImgBean> mData = infoBean.getFirstPic();

            // An empty URL skips loading, but the preview click still passes it.
            if (!TextUtils.isEmpty(mData.get(0).getUrl())) {
                imageView.setImageURI(Uri.parse(mData.get(0).getUrl()), size, size);
            }

            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(context, DynamicPreviewActivity.class);
                ArrayList<String> pics = new ArrayList<>();
                // The preview gets a one-item list, so it shows only this picture.
                pics.add(mData.get(0).getUrl());
                //传递图片数据、赞状态、赞数量和帖子id
                intent.putExtra("PreviewData",
                        new PreviewData(0, 0, pics,
                                dynamicItemBean.getIsLike(), dynamicItemBean.getLikeNum(), dynamicItemBean.getId()));
                context.startActivity(intent);
            });
        }
        DynamicBlurPicsView gridPicsView = findViewById(R.id.blurView);
        // Passed before the reward info, so the blur view renders with this state.
        gridPicsView.setIsLove(isLove);
        gridPicsView.setDynamicRewardInfo(context, dynamicItemBean, listener);
    }
}
