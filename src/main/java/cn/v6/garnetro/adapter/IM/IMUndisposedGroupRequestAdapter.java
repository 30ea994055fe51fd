/*
 * Lists pending invitations to join IM groups, with agree and refuse buttons on each row. A tap
 * records the row's position, sends the answer through the IM socket for the logged-in user, and
 * shows the hosting activity's loading indicator. A later removeData call drops the recorded row
 * and refreshes the list. The context must be an IMUndisposedRequestActivity, because both click
 * handlers cast it to that type.
 */
package cn.v6.garnetro.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.IM.IMUndisposedRequestActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class IMUndisposedGroupRequestAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 until setDataChanged supplies a list.
     */
    private List<ImMessageRequestBean> requests = new ArrayList<ImMessageRequestBean>();
    // 入群请求的操作：同意或拒绝；把点击的索引记录下来
    private int selectedPosition = -1;

    public IMUndisposedGroupRequestAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return requests.size();
    }

    @Override
    public Object getItem(int position) {
        return requests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupRequestHolder holder;
        final ImMessageRequestBean request = requests.get(position);
        // The button labels, colours, backgrounds and visibility are the same for every row, so
        // they are set once at inflation. Only the data bound below changes when a row is
        // recycled.
        if (convertView == null) {
            holder = new GroupRequestHolder();
            convertView = inflater.inflate(R.layout.phone_activity_undisposedrequest_list_item, null);
            holder.levelArea = (RelativeLayout) convertView.findViewById(R.id.level_area);
            holder.levelArea.setVisibility(View.GONE);
            holder.identityIcon = (V6ImageView) convertView.findViewById(R.id.iv_identity);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rid = (TextView) convertView.findViewById(R.id.tv_rid);
            holder.otherInfo = (TextView) convertView.findViewById(R.id.tv_otherinfo);
            holder.otherInfo.setVisibility(View.VISIBLE);
            holder.agreeButton = (TextView) convertView.findViewById(R.id.btn_action);
            holder.agreeButton.setText(context.getResources().getString(R.string.im_requestactivity_agree));
            holder.agreeButton.setTextColor(context.getResources().getColorStateList(
                    R.color.rooms_fourth_im_friend_request_comfirm_textcolor_selector));
            holder.agreeButton.setBackgroundResource(R.drawable.rooms_fourth_friend_requst_agree_bg_selector);
            holder.refuseButton = (TextView) convertView.findViewById(R.id.btn_more);
            holder.refuseButton.setText(context.getResources().getString(R.string.im_requestactivity_refuse));
            holder.agreeButton.setVisibility(View.VISIBLE);
            holder.refuseButton.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (GroupRequestHolder) convertView.getTag();
        }
        // Falls back to galias when groupalias is null or empty. The picture below falls back from
        // grouppic to userpic in the same way.
        String name = request.getGroupalias();
        if (TextUtils.isEmpty(name)) {
            name = request.getGalias();
        }
        holder.name.setText(name);
        String rid = String.format(context.getResources().getString(R.string.im_requestactivity_id_format),
                request.getGid());
        holder.rid.setText(rid);
        // 身份图片地址
        String groupPic = request.getGrouppic();
        if (TextUtils.isEmpty(groupPic)) {
            groupPic = request.getUserpic();
        }
        holder.identityIcon.setImageURI(groupPic);
        String otherInfo = "邀请人: " + request.getAlias();
        SpannableString ss = new SpannableString(otherInfo);
        // The range 0 to 5 covers exactly the "邀请人: " label (three characters, a colon and a
        // space), so only the label turns red and the inviter's alias keeps the default colour.
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_common_red)), 0, 5,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.otherInfo.setText(ss);
        // The handlers are rebound on each call so that position and request point to the row now
        // shown, not the row the view was first inflated for.
        holder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before sending so removeData knows which row to drop. It
                // is a single slot, so a second tap before removeData replaces the first.
                selectedPosition = position;
                // With no logged-in user nothing is sent. An IllegalArgumentException thrown
                // inside the try is logged and answered with the logout dialog. The loading
                // indicator below is shown whether or not a request went out.
                if (UserInfoUtils.getUserBean() != null) {
                    try {
                        IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass())
                                .imJoinGroupAgree(request.getUid(), request.getGid());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        HandleErrorUtils.showLogoutDialog(context);
                    }
                }
                ((IMUndisposedRequestActivity) context).loadVisible(View.VISIBLE,
                        context.getResources().getString(R.string.im_blacklistactivity_remove_loding_tip));
            }
        });

        holder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the agree button, but it sends imJoinGroupRefuse for the same uid
                // and gid.
                selectedPosition = position;
                if (UserInfoUtils.getUserBean() != null) {
                    try {
                        IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass())
                                .imJoinGroupRefuse(request.getUid(), request.getGid());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        HandleErrorUtils.showLogoutDialog(context);
                    }
                }
                ((IMUndisposedRequestActivity) context).loadVisible(View.VISIBLE,
                        context.getResources().getString(R.string.im_blacklistactivity_remove_loding_tip));
            }
        });
        return convertView;
    }

    static class GroupRequestHolder {
        RelativeLayout levelArea;
        V6ImageView identityIcon;
        TextView name;
        TextView rid;
        TextView agreeButton;
        TextView refuseButton;
        TextView otherInfo;
    }

    /**
     * Removes the row recorded by the last tap, if there is one, then resets the slot to -1 so a
     * repeated call removes nothing. The list is refreshed in both cases, and the recorded index
     * must still be valid in the current list.
     */
    public void removeData() {
        if (selectedPosition != -1) {
            requests.remove(selectedPosition);
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference without copying it. selectedPosition is kept, so a later
     * removeData acts on the new list.
     */
    public void setDataChanged(List<ImMessageRequestBean> list) {
        requests = list;
        notifyDataSetChanged();
    }
}
