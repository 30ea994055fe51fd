/*
 * Binds mic-seat entries to a RecyclerView in which position 0 is the host seat (view type 1, host
 * layout) and every other position is a guest seat (view type 2). Each seat shows an avatar, an
 * alias, a mute icon and a pulsing CircleView driven by the entry's sound and volume flags, and a
 * vacant seat shows placeholders instead. The room info and host UID are read once from the
 * business object in the constructor. Seat clicks are passed to a CommonRadioSiteClickHelp built
 * in setPositionListener, and a click on seat 0 is reported as position 99.
 */
package cn.v6.garnetro.adapter.radioroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.listener.MICPositionListener;
import cn.v6.garnetro.utils.radioroom.CommonRadioSiteClickHelp;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.radioroom.CircleView;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

public class RadioPersonalAdapter extends RecyclerView.Adapter<RadioPersonalAdapter.MicListViewHolder> {

    private static final String TAG = RadioPersonalAdapter.class.getSimpleName();

    /**
     * This list is also handed to the click helper in setPositionListener, and clicks index into
     * it by the position captured at bind time.
     */
    private List<RadioMICListBean.RadioMICContentBean> micList;
    private CommonRadioSiteClickHelp siteClickHelp;
    private Context context;
    private RadioActivityBusiness business;
    private MICPositionListener positionListener;
    /**
     * Captured at construction. hostUid is the room info bean's id, and it is compared with the
     * login UID to decide whether the viewer owns the room.
     */
    WrapRoomInfo roomInfo;
    String hostUid;

    /**
     * business, its WrapRoomInfo and the room info bean are all dereferenced here, so none of them
     * may be null.
     */
    public RadioPersonalAdapter(Context context, List<RadioMICListBean.RadioMICContentBean> micList, boolean adminFlag, RadioActivityBusiness business) {
        this.micList = micList;
        this.context = context;
        this.business = business;
        business.getUid();
        roomInfo = business.getWrapRoomInfo();
        hostUid = roomInfo.getRoominfoBean().getId();

    }

    @Override
    public int getItemCount() {
        // micList is dereferenced directly, so it must be non-null.
        return micList.size();
    }

    /**
     * Each call builds a new click helper. Until this runs, siteClickHelp and positionListener are
     * null: guest clicks are skipped by a null check, but the host-seat click uses both directly,
     * so this must be called before the host seat can be tapped. Holders created earlier keep
     * whatever listener value they were given.
     */
    public void setPositionListener(final MICPositionListener positionListener,final RadioActivityBusiness business) {
        this.positionListener = positionListener;
        siteClickHelp = new CommonRadioSiteClickHelp(context, positionListener);
        siteClickHelp.setRadioActivityBusiness(business);
        siteClickHelp.setMicContentBeans(micList);
    }

    @Override
    public void onBindViewHolder(@NonNull MicListViewHolder holder, final int position) {

        RadioMICListBean.RadioMICContentBean radioMICContentBean = micList.get(position);
        String headPic = radioMICContentBean.getPicuser();
        String uid = radioMICContentBean.getUid();

        // Type 2 covers every position except 0, that is, the guest seats.
        if (getItemViewType(position) == 2) {
            // An empty uid means the seat is vacant, so the seat shows the placeholder image and
            // hides the ring, the mute icon and the alias.
            if (TextUtils.isEmpty(uid)) {
                holder.mV6ImageView.setImageResource(R.drawable.voice_room_guest);
                holder.mCircleView.setVisibility(View.GONE);
                holder.mMuteIv.setVisibility(View.GONE);
                holder.mAliasTv.setVisibility(View.GONE);
            }else{
                //头像设置
                holder.mV6ImageView.setImageURI(headPic);
                //设置文本及颜色
                holder.mAliasTv.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));
                holder.mAliasTv.setVisibility(View.VISIBLE);
                holder.mAliasTv.setText(radioMICContentBean.getAlias());

                //设置中间说话图层 发射范围光晕
                if (TextUtils.equals("1", radioMICContentBean.getSound())) {
                    //判断是否是自己，然后设置是否移动光晕
                    if (radioMICContentBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                        if (TextUtils.equals("1", radioMICContentBean.getLocatVolume())){
                            holder.mCircleView.setVisibility(View.VISIBLE);
                            holder.mCircleView.start();
                        }else {
                            holder.mCircleView.setVisibility(View.GONE);
                            holder.mCircleView.stop();
                        }
                    }else {
                        if (TextUtils.equals("1", radioMICContentBean.getVolume())){
                            holder.mCircleView.setVisibility(View.VISIBLE);
                            holder.mCircleView.start();
                        }else{
                            holder.mCircleView.setVisibility(View.GONE);
                            holder.mCircleView.stop();
                        }
                    }
                } else {
                    holder.mCircleView.setVisibility(View.GONE);
                    holder.mCircleView.stop();
                }

                // The mute icon shows for any sound value other than "1". Because equals is called
                // on the value, getSound must be non-null for an occupied seat.
                if (radioMICContentBean.getSound().equals("1")) {
                    holder.mMuteIv.setVisibility(View.GONE);
                } else {
                    holder.mMuteIv.setVisibility(View.VISIBLE);
                }
            }
            // The click is ignored on a fast double click or when the bound position is no longer
            // inside the list, for example after the list has shrunk since binding.
            holder.mMicHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastDoubleClickUtil.isFastDoubleClick() || position >= micList.size()) {
                        LogUtils.d(TAG, "isFastDoubleClick000---");
                        return;
                    }
                    LogUtils.d("RadioPathLayoutManager", "isFastDoubleClick111---" + position);
                    // This branch only binds positions other than 0, so realPosition here always
                    // equals position.
                    int realPosition = position == 0 ? 99 : position;
                    if(siteClickHelp != null){
                        siteClickHelp.onOpenClick(micList.get(position),realPosition,true);
                    }

                }
            });

        }else{
            // The cast holds because view type 1, which only position 0 gets, is always created as
            // MicListHostViewHolder.
            MicListHostViewHolder myHolder = (MicListHostViewHolder) holder;

            // When the host seat is vacant, the room owner sees the "上麦开播" prompt with the
            // placeholder avatar, while any other viewer sees the owner's alias and avatar taken
            // from the room info.
            if (TextUtils.isEmpty(uid)) {
                holder.mCircleView.setVisibility(View.GONE);
                if(UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(hostUid)){
                    holder.mAliasTv.setText("上麦开播");
                    holder.mAliasTv.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_default_color));
                    holder.mV6ImageView.setImageResource(R.drawable.voice_room_guest);
                }else{
                    myHolder.mAliasTv.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));
                    myHolder.mAliasTv.setText(roomInfo.getRoominfoBean().getAlias());
                    String picuser = roomInfo.getRoominfoBean().getUoption().getPicuser();
                    myHolder.mV6ImageView.setImageURI(picuser);
                }
                holder.mMuteIv.setVisibility(View.GONE);

            } else{
                //头像设置
                myHolder.mV6ImageView.setImageURI(headPic);
                holder.mAliasTv.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));
                myHolder.mAliasTv.setText(radioMICContentBean.getAlias());
                //设置中间说话图层 发射范围光晕
                if (TextUtils.equals("1", radioMICContentBean.getSound())) {
                    //判断是否是自己，然后设置是否移动光晕
                    if (radioMICContentBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                        if (TextUtils.equals("1", radioMICContentBean.getLocatVolume())){
                            myHolder.mCircleView.setVisibility(View.VISIBLE);
                            myHolder.mCircleView.start();
                        }else {
                            myHolder.mCircleView.setVisibility(View.GONE);
                            myHolder.mCircleView.stop();
                        }
                    }else {
                        if (TextUtils.equals("1", radioMICContentBean.getVolume())){
                            myHolder.mCircleView.setVisibility(View.VISIBLE);
                            myHolder.mCircleView.start();
                        }else{
                            myHolder.mCircleView.setVisibility(View.GONE);
                            myHolder.mCircleView.stop();
                        }
                    }
                } else {
                    myHolder.mCircleView.setVisibility(View.GONE);
                    myHolder.mCircleView.stop();
                }

                // Same mute rule as the guest seats: the icon is hidden only when sound is "1".
                if (radioMICContentBean.getSound().equals("1")) {
                    myHolder.mMuteIv.setVisibility(View.GONE);
                } else {
                    myHolder.mMuteIv.setVisibility(View.VISIBLE);
                }
            }

            myHolder.mMicHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastDoubleClickUtil.isFastDoubleClick() || position >= micList.size()) {
                        LogUtils.d(TAG, "isFastDoubleClick000---");
                        return;
                    }
                    LogUtils.d("RadioPathLayoutManager", "isFastDoubleClick111---" + position);
                    // In the host branch position is always 0, so realPosition is always 99.
                    int realPosition = position == 0 ? 99 : position;
                    // A viewer who is not the owner opens the owner's profile through a bean that
                    // carries only hostUid. The owner tapping seat 0 goes to the click helper with
                    // position 99 instead.
                    if(realPosition == 99  && !hostUid.equals(UserInfoUtils.getLoginUID())){
                        RadioMICListBean.RadioMICContentBean postBean = new RadioMICListBean.RadioMICContentBean();
                        postBean.setUid(hostUid);
                        positionListener.onViewProfilesClick(postBean);
                    }else{
                        siteClickHelp.onOpenClick(micList.get(position),realPosition,true);
                    }

                }
            });

        }


    }

    @NonNull
    @Override
    public MicListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is returned only for position 0, so exactly one host holder is bound at a
        // time.
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_personal_host, parent, false);
            return new MicListHostViewHolder(view,positionListener);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_personal_miclist, parent, false);
            LogUtils.e(TAG,"MicListViewHolder");
            return new MicListViewHolder(view,positionListener);
        }

    }
    @Override
    public long getItemId(int position) {
        // The item id is simply the adapter position.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to 1 (host) and every other position maps to 2 (guest).
        return position == 0 ? 1:2;
    }

    public class MicListViewHolder extends RecyclerView.ViewHolder {
        public V6ImageView mV6ImageView;
        public TextView mAliasTv;
        public ImageView mMuteIv; // mute状态
        public CircleView mCircleView; //光晕
        public TextView tvItemSecond;
        public FrameLayout mMicHead;

        /**
         * The positionListener argument is not stored by this holder.
         */
        MicListViewHolder(View itemView, final MICPositionListener positionListener) {
            super(itemView);
            mV6ImageView = itemView.findViewById(R.id.iv_mic_head);
            mAliasTv = itemView.findViewById(R.id.tv_mic_alias);
            mMuteIv = itemView.findViewById(R.id.iv_mic_mute);
            mCircleView = itemView.findViewById(R.id.circle_view);
            tvItemSecond = itemView.findViewById(R.id.tv_item_second);
            mMicHead = itemView.findViewById(R.id.miclist_head);
        }

    }

    public class MicListHostViewHolder extends MicListViewHolder {

        /**
         * vAttention is looked up only in the host layout, so only the host holder has this field.
         */
        public ImageView vAttention;

        MicListHostViewHolder(View itemView, final MICPositionListener positionListener) {
            super(itemView,positionListener);
            vAttention = itemView.findViewById(R.id.v_attention);
        }
    }


}
