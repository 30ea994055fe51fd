/*
 * Renders a shared-group card showing the group's picture, name, number, member count, and the
 * creator's alias and rid. The card is aligned to the right side for messages the logged-in user
 * sent and to the left for others. The card's detail button first asks the server for the group's
 * info through IMGroupGetInfoRequest. A null result is reported as a dissolved group; otherwise
 * the app routes to the group-share page with the returned GroupInfoBean. Tapping the row itself
 * does nothing, so the button is the only action.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.im6moudle.bean.GroupShareContentBean;
import cn.v6.im6moudle.message.GroupShareMessage;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = GroupShareMessage.class)
public class GroupShareMessageProvider extends IContainerItemProvider.MessageProvider<GroupShareMessage> {
    /**
     * Set in newView and later used for strings in bindView and for navigation in checkGroupExist,
     * so both use the context of the latest inflation.
     */
    private Context mContext;

    /**
     * Caches the card's child views once per inflated row so bindView can reuse them.
     */
    static class ViewHolder {
        ImageView groupShareBgIv;
        TextView titleTv;
        TextView nameTv;
        TextView numberTv;
        TextView memberTv;
        TextView creatorTv;
        TextView creatorRidTv;
        V6ImageView headIcon;
        TextView detailBtn;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.item_group_share_message,
                                                    null);
        ViewHolder holder = new ViewHolder();
        holder.groupShareBgIv = view.findViewById(R.id.iv_group_share_bg);
        holder.titleTv = view.findViewById(R.id.tv_group_share_title);
        holder.nameTv = view.findViewById(R.id.tv_group_name);
        holder.numberTv = view.findViewById(R.id.tv_group_number);
        holder.memberTv = view.findViewById(R.id.tv_group_member);
        holder.creatorTv = view.findViewById(R.id.tv_group_creator);
        holder.creatorRidTv = view.findViewById(R.id.tv_group_creator_rid);
        holder.headIcon = view.findViewById(R.id.siv_group_share_head_icon);
        holder.detailBtn = view.findViewById(R.id.btn_group_share_detail);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v,
                         int position,
                         GroupShareMessage content,
                         UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        // The message counts as "mine" when the sender id equals the logged-in uid, and
        // getLoginUID must return non-null for this comparison.
        boolean isMine = UserInfoUtils.getLoginUID().equals(message.getSenderUserId());
        ConstraintLayout.LayoutParams ivLp =
                (ConstraintLayout.LayoutParams) holder.groupShareBgIv.getLayoutParams();
        // Setting the opposite side to UNSET clears the constraint from a previous bind, so a
        // recycled row is never pinned to both sides at once.
        ivLp.leftToLeft = isMine ? ConstraintLayout.LayoutParams.UNSET : ConstraintLayout.LayoutParams.PARENT_ID;
        ivLp.rightToRight = isMine ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.UNSET;
        // Mine rows get a 10dp right margin and others a 10dp left margin, so the card always
        // keeps a 10dp gap from the edge it is pinned to.
        ivLp.rightMargin = isMine ? DensityUtil.dip2px(10f) : 0;
        ivLp.leftMargin = isMine ? 0 : DensityUtil.dip2px(10f);
        // The edited params must be set back on the view for the new constraints to take effect.
        holder.groupShareBgIv.setLayoutParams(ivLp);

        final GroupShareContentBean contentBean = content.getContent();
        holder.titleTv.setText(mContext.getString(R.string.share_group_title));
        holder.headIcon.setImageURI(contentBean.getgPic());
        // Each text field is set only when non-empty, so an empty value leaves the text from an
        // earlier bind on a recycled row.
        if (!TextUtils.isEmpty(contentBean.getgName())) {
            holder.nameTv.setText(contentBean.getgName());
        }

        if (!TextUtils.isEmpty(contentBean.getGid())) {
            // The id is wrapped in full-width parentheses; for example, gid "123" shows as
            // "（123）".
            holder.numberTv.setText(String.format("（%s）", contentBean.getGid()));
        }

        if (!TextUtils.isEmpty(contentBean.getgNum())) {
            holder.memberTv.setText(contentBean.getgNum());
        }

        if (!TextUtils.isEmpty(contentBean.getAlias())) {
            holder.creatorTv.setText(contentBean.getAlias());
        }

        if (!TextUtils.isEmpty(contentBean.getRid())) {
            holder.creatorRidTv.setText(String.format("（%s）", contentBean.getRid()));
        }

        // The listener is replaced on every bind, so it always captures the bean of the message
        // currently shown.
        holder.detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkGroupExist(contentBean);
            }
        });
    }

    /**
     * Requests the group's info by gid. Opening the group page waits on this reply, so it depends
     * on the group's state at tap time rather than at send time.
     */
    private void checkGroupExist(GroupShareContentBean contentBean) {
        IMGroupGetInfoRequest infoRequest = new IMGroupGetInfoRequest();
        infoRequest.getGroupInfo(contentBean.getGid(), new ObserverCancelableImpl<>(new RetrofitCallBack<GroupInfoBean>() {
            @Override
            public void onSucceed(GroupInfoBean bean) {
                // A successful reply with a null bean is taken to mean the group was dissolved.
                if (bean == null) {
                    ToastUtils.showToast("该群已被解散!");
                    return;
                }
                // Passes the fetched GroupInfoBean to the routed page under "key_group_info".
                V6Router.getInstance().build("/im6/im_6_group_share_activity").withSerializable("key_group_info", bean).navigation(mContext);
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String info, String code) {
                // The code parameter, not info, is what gets shown, and only when it is non-empty.
                if (!TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(code);
                }
            }
        }));
    }

    @Override
    public Spannable getContentSummary(GroupShareMessage data) {
        // Fixed summary, the same for every group-share message.
        return new SpannableString("一条群分享消息");
    }

    @Override
    public void onItemClick(View view,
                            int position,
                            GroupShareMessage content,
                            UIMessage message) {

    }
}
