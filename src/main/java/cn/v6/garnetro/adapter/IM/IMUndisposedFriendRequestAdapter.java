package cn.v6.garnetro.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.IM.IMUndisposedRequestActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for pending friend requests. Each row can agree, refuse or blacklist. The context must
 * be an IMUndisposedRequestActivity, since the click handlers cast to it.
 */
public class IMUndisposedFriendRequestAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ImMessageRequestBean> requests = new ArrayList<ImMessageRequestBean>();
    /**
     * The row last acted on, or -1 for none. removeData drops that row and resets this to -1.
     */
    private int selectedPosition = -1;

    public IMUndisposedFriendRequestAdapter(Context context) {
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
        FriendRequestHolder holder;
        final ImMessageRequestBean request = requests.get(position);
        if (convertView == null) {
            holder = new FriendRequestHolder();
            convertView = inflater.inflate(R.layout.phone_activity_im_undisposedrequest_friend_list_item, null);
            holder.identityIcon = (V6ImageView) convertView.findViewById(R.id.iv_identity);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rid = (TextView) convertView.findViewById(R.id.tv_rid);
            holder.starLevel = (ImageView) convertView.findViewById(R.id.iv_star_level);
            holder.actionButton = (TextView) convertView.findViewById(R.id.btn_action);
            // The label and visibility are the same for every row, so they are set once at
            // inflation, not on each bind.
            holder.actionButton.setText(context.getResources().getString(R.string.im_requestactivity_agree));
            holder.moreButton = (ImageView) convertView.findViewById(R.id.btn_more);
            holder.blacklistButton = (TextView) convertView.findViewById(R.id.tv_move2black);
            holder.refusedButton = (TextView) convertView.findViewById(R.id.tv_refused);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
            convertView.setTag(holder);
        } else {
            holder = (FriendRequestHolder) convertView.getTag();
        }
        String name = request.getAlias();
        String rid = String.format(context.getResources().getString(R.string.im_requestactivity_id_format),
                request.getRid());
        holder.name.setText(name);
        holder.rid.setText(rid);
        // 身份图片地址
        holder.identityIcon.setImageURI(request.getUserpic());
        WealthRankImageUtils.setWealthImageView(request.getCoin6rank(), holder.levelIcon);
        int starResourceId = StarLevelImageUtils.getStarLevelImageResource(request.getWealthrank());
        holder.starLevel.setImageResource(starResourceId);
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the request is sent, so removeData can later remove this row.
                selectedPosition = position;
                if (UserInfoUtils.getUserBean() != null) {
                    try {
                        // An IllegalArgumentException from createInstance is handled as an invalid
                        // login and shows the logout dialog.
                        IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass())
                                .imFriendRequestAgree(request.getUid());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        HandleErrorUtils.showLogoutDialog(context);
                    }
                }
                ((IMUndisposedRequestActivity) context).loadVisible(View.VISIBLE,
                        context.getResources().getString(R.string.im_blacklistactivity_remove_loding_tip));
            }
        });
        // holder is assigned in two branches, so a final copy is needed for the click listener to
        // capture it.
        final FriendRequestHolder holderCopy = holder;
        // These LayoutParams are changed in place. The more button's RIGHT_OF anchor follows
        // whichever view is visible beside it.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderCopy.moreButton
                .getLayoutParams();
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the agree button and the expanded refuse/blacklist panel. Only
                // one of them is visible at a time.
                if (holderCopy.moreLayout.isShown()) {
                    holderCopy.moreLayout.setVisibility(View.GONE);
                    holderCopy.actionButton.setVisibility(View.VISIBLE);
                    // addRule replaces the earlier RIGHT_OF anchor, so the button never has two.
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.btn_action);
                } else {
                    holderCopy.moreLayout.setVisibility(View.VISIBLE);
                    holderCopy.actionButton.setVisibility(View.GONE);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_more);
                }
                // Setting the params again makes the view lay out with the changed rule.
                holderCopy.moreButton.setLayoutParams(layoutParams);
            }
        });

        holder.blacklistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (UserInfoUtils.getUserBean() != null) {
                    try {
                        IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass())
                                .imBlackListAdd(request.getUid());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        HandleErrorUtils.showLogoutDialog(context);
                    }
                }
                ((IMUndisposedRequestActivity) context).loadVisible(View.VISIBLE,
                        context.getResources().getString(R.string.im_blacklistactivity_remove_loding_tip));
            }
        });
        holder.refusedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (UserInfoUtils.getUserBean() != null) {
                    try {
                        IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass())
                                .imFriendRequestRefuse(request.getUid());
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

    static class FriendRequestHolder {
        V6ImageView identityIcon;
        ImageView levelIcon;
        ImageView starLevel;
        TextView name;
        TextView rid;
        TextView actionButton;
        ImageView moreButton;
        TextView blacklistButton;
        TextView refusedButton;
        LinearLayout moreLayout;
    }

    /**
     * Removes the row recorded by the last click, then refreshes. With no recorded row it only
     * refreshes.
     */
    public void removeData() {
        if (selectedPosition != -1) {
            requests.remove(selectedPosition);
            selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself rather than a copy, so removeData also removes from the caller's
     * list. The list must not be null, since getCount reads its size.
     */
    public void setDataChanged(List<ImMessageRequestBean> list) {
        requests = list;
        notifyDataSetChanged();
    }
}
