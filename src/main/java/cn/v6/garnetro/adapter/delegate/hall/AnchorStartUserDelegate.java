/*
 * Binds the hall row of type 300, which shows a star user's avatar beside a banner carousel of
 * events. Tapping the avatar or a banner item goes through AnchorStartUserCallback, with the bound
 * bean's ids or the tapped event. The delegate keeps the banner from the latest bind in a field.
 * The owner must call onPause, onResume and onDestroy to pass lifecycle on to that banner.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.LabelPageStarUserBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class AnchorStartUserDelegate implements ItemViewDelegate<WrapperRoom> {

    /**
     * Only the most recently bound banner is kept, so the lifecycle methods below reach just that
     * one.
     */
    private HallCenterBannerLayout bannerLayout;
    private AnchorStartUserCallback callback;

    public AnchorStartUserDelegate(AnchorStartUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor_start_user;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 300;
    }


    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }


    @Override
    public void convert(ViewHolder holder, WrapperRoom room, int position) {
        LabelPageStarUserBean starUserBean = room.getStarUserBean();
        String picuser = starUserBean.getPicuser();
        SimpleDraweeView faceView = holder.getView(R.id.faceView);
        if (!TextUtils.isEmpty(picuser)) {
            faceView.setImageURI(picuser);
            holder.getView(R.id.imageLayout).setVisibility(View.VISIBLE);
            // With an avatar, the banner's end margin becomes 63 dp in pixels to leave room for
            // it; without one it is reset to 0 because holders are reused. The cast requires the
            // banner to sit in a ConstraintLayout.
            ViewGroup.MarginLayoutParams linearParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.banner).getLayoutParams();
            linearParams.setMarginEnd(DensityUtil.dip2px(63));
        } else {
            holder.getView(R.id.imageLayout).setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams linearParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.banner).getLayoutParams();
            linearParams.setMarginEnd(0);
        }
        View imageLayout = holder.getView(R.id.imageLayout);
        // The listener reads the bean back from the view tag at click time, so it acts on whatever
        // bean this view was last bound to.
        imageLayout.setTag(starUserBean);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LabelPageStarUserBean tag = (LabelPageStarUserBean) v.getTag();
                if (tag != null) {
                    if (callback != null) {
                        callback.enterStarList(tag.getRid(), tag.getUid());
                    }
                }
            }
        });

        bannerLayout = holder.getView(R.id.banner);
        // 添加数据
        List<EventBean> eventBeans = starUserBean.getEventBeans();
        // With no events the whole row collapses to height 0; the else branch restores
        // WRAP_CONTENT because a reused row may have been collapsed.
        if (eventBeans == null || eventBeans.size() == 0) {
            View item = holder.getConvertView();
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            layoutParams.height = 0;
        } else {
            holder.getConvertView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bannerLayout.initBannerView(eventBeans);//设置轮播的数据
            // The click index reads straight from the eventBeans list captured in this bind.
            bannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    EventBean item = eventBeans.get(i);
                    if (item != null) {
                        if (callback != null) {
                            callback.onClickBannerItem(item);
                        }
                    }
                }
            });
            // onResume is called right after the data is set, so a newly bound banner does not
            // wait for the owner's onResume.
            bannerLayout.onResume();
        }
    }

    public void onDestroy() {
        if (bannerLayout != null) {
            bannerLayout.onDestroy();
        }
    }

    public void onPause() {
        if (bannerLayout != null) {
            bannerLayout.onPause();
        }
    }

    public void onResume() {
        if (bannerLayout != null) {
            bannerLayout.onResume();
        }
    }

    /**
     * Implemented by the owner: enterStarList gets the tapped bean's room and user ids, and
     * onClickBannerItem gets the tapped event.
     */
    public interface AnchorStartUserCallback {
        void enterStarList(String rid, String uid);

        void onClickBannerItem(EventBean eventBean);
    }

}
