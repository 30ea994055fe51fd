/*
 * Renders the second form of the on-mic invitation: two user pictures loaded through
 * V6ImageLoader, an optional message text, and a private marker shown when isAbout is "1". The
 * same isAbout flag also decides what a tap does. A private invitation is posted as a
 * ClickPrivateRoomInvitationEvent on V6RxBus for its subscribers to handle, while any other value
 * starts the video-love screen directly. It inflates the same item_rong_invite_mic_up_msg layout
 * and reads one more view from it, tv_private.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.im6moudle.event.ClickPrivateRoomInvitationEvent;
import cn.v6.im6moudle.message.RongInviteMicUpV2Msg;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RongInviteMicUpV2Msg.class)
public class RongInviteMicUpV2MsgProvider extends IContainerItemProvider.MessageProvider<RongInviteMicUpV2Msg> implements View.OnClickListener {


    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_invite_mic_up_msg, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_invite_mic_up = view.findViewById(R.id.tv_invite_mic_up);
        holder.ll_invite_up_mic = view.findViewById(R.id.ll_invite_up_mic);
        holder.sp_user_spic1 = view.findViewById(R.id.sp_user_spic1);
        holder.sp_user_spic2 = view.findViewById(R.id.sp_user_spic2);
        holder.tv_private = view.findViewById(R.id.tv_private);
        view.setTag(holder);
        return view;
    }

    /**
     * Null content returns before anything is bound. A picture slot falls back to the
     * multi_site_no drawable when picuser is empty, and it stays untouched when the owner or guest
     * is null.
     */
    @Override
    public void bindView(View view, int position, final RongInviteMicUpV2Msg content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if(content == null) return;
        if(content.getOwner()!=null){
            String picuser = content.getOwner().getPicuser();
            if(!TextUtils.isEmpty(picuser)){
                V6ImageLoader.getInstance().disPlayFromUrl(holder.sp_user_spic1, picuser);
            }else{
                V6ImageLoader.getInstance().displayFromRes(holder.sp_user_spic1, R.drawable.multi_site_no);
            }
        }
        if(content.getGuest()!=null){
            String picuser = content.getGuest().getPicuser();
            if(!TextUtils.isEmpty(picuser)){
                V6ImageLoader.getInstance().disPlayFromUrl(holder.sp_user_spic2, picuser);
            }else{
                V6ImageLoader.getInstance().displayFromRes(holder.sp_user_spic2, R.drawable.multi_site_no);
            }
        }
        // The invite text is replaced only by a non-empty msg; an empty one keeps whatever the
        // view already shows.
        if(!TextUtils.isEmpty(content.getMsg())){
            holder.tv_invite_mic_up.setText(content.getMsg());
        }
        // Visibility is set on both branches, so a reused view never keeps the marker from an
        // earlier private invitation.
        if("1".equals(content.getIsAbout())){
            holder.tv_private.setVisibility(View.VISIBLE);
        }else{
            holder.tv_private.setVisibility(View.GONE);
        }

        holder.ll_invite_up_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(content.getIsAbout())){
                    // isUnVip starts true and becomes false only when a multi-user bean exists and
                    // its sex is "2"; no other field is read. For example, a null bean or sex "1"
                    // posts true, and sex "2" posts false. The event also carries the message's
                    // uid.
                    boolean isUnVip= true;
                    MultiUserBean multiUserBean = UserInfoUtils.getMultiUserBean();
                    if (multiUserBean != null && "2".equals(multiUserBean.getSex())) {
                        isUnVip = false;
                    }
                    V6RxBus.INSTANCE.postEvent(new ClickPrivateRoomInvitationEvent(isUnVip , content.getUid()));
                }else{
                    // No closeRoom call follows this start, so any room already open is not closed
                    // on this path.
                    IntentUtils.startVideoLoveActivity(content.getRid(), content.getUid(), false,false);
                }

            }
        });
    }

    /**
     * Uses the message's own text when it is non-empty and the invite_mic_up_msg string resource
     * otherwise. For example, an empty msg gives the resource text.
     */
    @Override
    public Spannable getContentSummary(RongInviteMicUpV2Msg data) {
        if(!TextUtils.isEmpty(data.getMsg())){
            return new SpannableString(data.getMsg());
        }else {
            return new SpannableString(ContextHolder.getContext().getString(R.string.invite_mic_up_msg));
        }
    }

    @Override
    public void onItemClick(View view, int position, RongInviteMicUpV2Msg content, UIMessage message) {

    }

    @Override
    public void onClick(View view) {

    }

    static class ViewHolder{
        TextView tv_invite_mic_up;
        TextView tv_private;
        LinearLayout ll_invite_up_mic;
        V6ImageView sp_user_spic1;
        V6ImageView sp_user_spic2;
    }
}
