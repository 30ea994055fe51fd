/*
 * Supplies the attention_more layout for attention-page items of type 3 and turns its
 * ll_attention_more area into a button. On click, it returns early when FastDoubleClickUtil
 * reports a fast double click. If UserInfoUtils reports no login, it sends the user to login.
 * Otherwise it opens the follow list with an enter animation and no exit animation.
 */
package cn.v6.garnetro.adapter.delegate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * Description:关注页<搜索更多信息> convert 定义
 * <p>
 */
public class AttentionMoreDelegate implements ItemViewDelegate<WrapAttentionBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.attention_more;
    }

    @Override
    public void onViewHolderCreate(com.recyclerview.base.ViewHolder holder, View itemView) {

    }

    @Override
    public void convert(final com.recyclerview.base.ViewHolder holder, WrapAttentionBean attentionBean, int position) {
        // Each bind sets a new listener, which replaces the previous one. The listener captures
        // the holder and not the item, because the click needs nothing from the data.
        holder.getView(R.id.ll_attention_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The holder's view must have been inflated with an Activity context, because the
                // click both starts an activity and sets its transition.
                Activity context = (Activity) holder.getConvertView().getContext();
                if (!UserInfoUtils.isLogin()) {
                    // When not logged in, the user is sent to login and the click stops there. The
                    // follow list opens only on a later click after login.
                    IntentUtils.gotoLogin(context);
                    return;
                }
                // 打开关注列表页
                Intent intent = new Intent(context, FollowActivity.class);
                context.startActivity(intent);
                // 页面切换动画
                context.overridePendingTransition(R.anim.activity_in, 0);
            }
        });
    }


    @Override
    public boolean isForViewType(WrapAttentionBean item, int position) {
        // Null items match this delegate as well as type 3 items.
        if (item == null) {
            return true;
        }
        return item.getType() == 3;
    }
}
