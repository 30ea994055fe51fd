/*
 * Binds a radio room's seat list into a RecyclerView that has one header row ahead of the seats.
 * Adapter position 0 shows the room-name header, positions 2 and 3 get empty spacer holders, and
 * every other position shows the seat at micList index position - 1. onBindViewHolder fills each
 * seat row from its RadioMICContentBean (avatar, alias with an optional seat badge, speaking ring,
 * crown, mute, top-rank icon, charm) and reads the logged-in uid and both rank lists at bind time.
 * Clicks on avatars, the more button and the header go to a CommonRadioSiteClickHelp, which exists
 * only after setPositionListener has been called; until then those clicks do nothing.
 */
package cn.v6.garnetro.adapter.radioroom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CharmRankBean;
import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.listener.MICPositionListener;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.utils.radioroom.CommonRadioSiteClickHelp;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.garnetro.widgets.radioroom.CircleView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.V6ImageView;

import java.util.List;

public class RadioSiteListAadpter extends RecyclerView.Adapter {
    private static final String tag = "RadioSiteListAadpter";
    private Context context;
    /**
     * Shared with the click helper in setPositionListener. Seat index i sits at adapter position i
     * + 1, and indexes 1 and 2 fall under spacer rows.
     */
    private List<RadioMICListBean.RadioMICContentBean> micList;
    private MICPositionListener positionListener;
    private CommonRadioSiteClickHelp clickHelper;
    private RadioActivityBusiness business;
    /**
     * When true, the crown stays hidden even for a positive hat value. Changing it does not
     * rebind, so it takes effect on the next bind of each row.
     */
    private  boolean isNeedHideHat;
    /**
     * Starts as an empty bean so the header can bind before setRoomNameBean is called. An empty
     * alias or user icon renders the placeholder.
     */
    private  MicRoomNameBean roomNameBean=new MicRoomNameBean();
    /**
     * business must not be null: it is dereferenced here and again on every occupied-seat bind,
     * when the charm rank list is read.
     */
    public RadioSiteListAadpter(Context context, List<RadioMICListBean.RadioMICContentBean> datas, RadioActivityBusiness business) {
        this.micList = datas;
        this.context = context;
        this.business = business;
        business.getUid();
    }
    @Override
    public int getItemCount() {
        // The extra row is the room-name header at position 0, so positions 1 through size map to
        // micList indexes 0 through size - 1.
        return micList.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position){
        // Spacer holders at positions 2 and 3 match neither branch and stay empty, so micList
        // entries 1 and 2 are never drawn. The range check keeps micList.get(position - 1) in
        // bounds.
        if (holder instanceof MicListViewHolder && position > 0 && position <= micList.size()){
            RadioMICListBean.RadioMICContentBean micContentBean = micList.get(position-1);
            String icon = micContentBean.getPicuser();
            String uid = micContentBean.getUid();
            MicListViewHolder micListViewHolder = (MicListViewHolder) holder;
            // Only the first seat row shows the extra empty view.
            micListViewHolder.emptyView.setVisibility(position==1?View.VISIBLE:View.GONE);
            // An empty uid means the seat is free. It gets a placeholder avatar and text, and
            // every status widget is hidden so a recycled row keeps nothing from an earlier
            // occupant.
            if (TextUtils.isEmpty(uid)){
                micListViewHolder.headImage.setImageResource(R.drawable.voice_room_guest);
                micListViewHolder.aliasText.setText("虚位以待");
                micListViewHolder.aliasText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_default_color));
                micListViewHolder.moreButton.setVisibility(View.GONE);
                micListViewHolder.circleView.setVisibility(View.GONE);
                micListViewHolder.crownImage.setVisibility(View.GONE);
                micListViewHolder.muteImage.setVisibility(View.GONE);
                micListViewHolder.rankImage.setVisibility(View.GONE);
                micListViewHolder.charmText.setVisibility(View.GONE);
            }else {
                micListViewHolder.headImage.setImageURI(icon);
                micListViewHolder.aliasText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(micContentBean.getAlias());
                // The badge drawable name is offset by three: position 4 looks up
                // radio_site_position_1 and position 6 looks up radio_site_position_3, while
                // position 1 asks for radio_site_position_-2. getIdentifier returns 0 when no
                // drawable has that name, and the alias is then shown without a badge.
                int resId = ContextHolder.getContext().getResources().getIdentifier("radio_site_position_" + (position - 3), "drawable",
                        ContextHolder.getContext().getPackageName());
                if (resId != 0) {
                    // Two characters are prepended and the image span covers only the first, which
                    // leaves a space between the badge and the alias.
                    spannableStringBuilder.insert(0, "* ");
                    spannableStringBuilder.setSpan(new ImageSpanCenter(ContextHolder.getContext(), resId), 0, 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                micListViewHolder.aliasText.setText(spannableStringBuilder);
                if (micContentBean.isCanClose()) {
                    micListViewHolder.moreButton.setVisibility(View.GONE);
                } else {
                    micListViewHolder.moreButton.setVisibility(View.GONE);
                }
                // The ring animates only while the seat's sound is "1". For the logged-in user it
                // follows the local volume flag; for anyone else it follows the bean's volume
                // flag. It is stopped whenever it is hidden.
                if ("1".equals(micContentBean.getSound())) {
                    if (micContentBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                        if ("1".equals(micContentBean.getLocatVolume())) {
                            micListViewHolder.circleView.setVisibility(View.VISIBLE);
                            micListViewHolder.circleView.start();
                        } else {
                            micListViewHolder.circleView.setVisibility(View.GONE);
                            micListViewHolder.circleView.stop();
                        }
                    }else {
                        if ("1".equals(micContentBean.getVolume())) {
                            micListViewHolder.circleView.setVisibility(View.VISIBLE);
                            micListViewHolder.circleView.start();
                        } else {
                            micListViewHolder.circleView.setVisibility(View.GONE);
                            micListViewHolder.circleView.stop();
                        }
                    }

                } else {
                    micListViewHolder.circleView.setVisibility(View.GONE);
                    micListViewHolder.circleView.stop();
                }
                // A missing or non-numeric hat is logged and treated as 0, which hides the crown.
                int mHat = 0;
                try {
                    mHat = Integer.parseInt(micContentBean.getHat());
                } catch (Exception e) {
                    LogUtils.e(RadioSiteListAadpter.class.getName(),e.getMessage());
                }
                if (mHat>0&&!isNeedHideHat){
                    micListViewHolder.crownImage.setVisibility(View.VISIBLE);
                }else {
                    micListViewHolder.crownImage.setVisibility(View.GONE);
                }

                if (micContentBean.getSound().equals("1")) {
                    micListViewHolder.muteImage.setVisibility(View.GONE);
                } else {
                    micListViewHolder.muteImage.setVisibility(View.VISIBLE);
                }

                // The top-contributor check runs first, so a user who is first in both lists gets
                // the contribution badge. Only index 0 of each list is compared.
                if (!FansPresenter.getInstance().getCurrentContributionList().isEmpty() &&
                        uid.equals(((FansBean) FansPresenter.getInstance().getCurrentContributionList().get(0)).getUid())) {
                    micListViewHolder.rankImage.setImageResource(R.drawable.icon_miclist_contribute_1st);
                    micListViewHolder.rankImage.setVisibility(View.VISIBLE);
                } else if (!business.getCurrentCharmRankList().isEmpty() &&
                        uid.equals(((CharmRankBean) business.getCurrentCharmRankList().get(0)).getUid())) {
                    micListViewHolder.rankImage.setImageResource(R.drawable.icon_miclist_charm_1st);
                    micListViewHolder.rankImage.setVisibility(View.VISIBLE);
                } else {
                    micListViewHolder.rankImage.setVisibility(View.GONE);
                }
                // Charm is shown as given; an empty or null value is displayed as 0.
                String charmNum = micContentBean.getCharm();
                micListViewHolder.charmText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(charmNum)) {
                    micListViewHolder.charmText.setText("0");
                } else {
                    micListViewHolder.charmText.setText(charmNum);
                }
            }
            if (position==0){
                micListViewHolder.compereText.setVisibility(View.GONE);
                Drawable drawable= context.getResources().getDrawable(R.drawable.radio_compore);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                micListViewHolder.aliasText.setCompoundDrawables(drawable, null, null, null);
                micListViewHolder.aliasText.setCompoundDrawablePadding(DensityUtil.dip2px(2));
            }else {
                micListViewHolder.compereText.setVisibility(View.GONE);
                micListViewHolder.aliasText.setCompoundDrawables(null, null,null, null);
            }
        }else if (holder instanceof RoomNameViewHolder){
            RoomNameViewHolder roomNameViewHolder = (RoomNameViewHolder) holder;
            if (TextUtils.isEmpty(roomNameBean.getAlias())||TextUtils.isEmpty(roomNameBean.getUserIcon())){
                roomNameViewHolder.nameText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_default_color));
                roomNameViewHolder.nameText.setText("虚位以待");
                roomNameViewHolder.avatarImage.setImageURI(roomNameBean.getNameIcon());
            }else {
                roomNameViewHolder.nameText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));
                roomNameViewHolder.nameText.setText(roomNameBean.getAlias());
                roomNameViewHolder.avatarImage.setImageURI(roomNameBean.getUserIcon());
            }
            roomNameViewHolder.borderImage.setImageURI(roomNameBean.getBorder());
            // The listener reads the roomNameBean field at click time, so it uses the latest bean
            // set through setRoomNameBean. It does nothing before setPositionListener has run.
            roomNameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickHelper!=null){
                        clickHelper.onClickRoomName(roomNameBean);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // View types come from getItemViewType: 1 is a seat row, 2 is the header and 3 is a
        // spacer.
        if(viewType==1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_miclist, parent, false);
            LogUtils.e(tag,"MicListViewHolder");
            return new MicListViewHolder(view,positionListener);
        }else if (viewType==2){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_name, parent, false);
            return new RoomNameViewHolder(view);
        }else if (viewType==3){
            // 创建一个占位 View
            RelativeLayout spacerView = new RelativeLayout(parent.getContext());

            // 给 spacerView 设置 LayoutParams
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The spacer has no children, so wrap_content gives it no content size in the list.
            spacerView.setLayoutParams(params);

            // 返回占位 View 的 ViewHolder
            return new SpacerViewHolder(spacerView);
        }

        return null;
    }
    /**
     * Holder for the rows at positions 2 and 3. onBindViewHolder never touches it.
     */
    static class SpacerViewHolder extends RecyclerView.ViewHolder {

        public SpacerViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
    /**
     * Not static because its click listeners read the adapter's micList and clickHelper at click
     * time.
     */
    public class MicListViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout flItemSecond;
        public TextView tvItemSecond;
        private RelativeLayout micLayout;
        private FrameLayout headContainer;
        private V6ImageView headImage;
        private TextView aliasText;
        private TextView charmText;
        private ImageView moreButton;
        private ImageView crownImage;
        private ImageView muteImage;
        private ImageView rankImage;
        public LottieAnimationView mlottieView;
        private CircleView circleView;
        private TextView compereText;
        private View emptyView;

        MicListViewHolder(View itemView, MICPositionListener positionListener) {
            super(itemView);
            charmText = itemView.findViewById(R.id.tv_mic_charm);
            micLayout = itemView.findViewById(R.id.mic_rl);
            headContainer = itemView.findViewById(R.id.miclist_head);
            headImage = itemView.findViewById(R.id.iv_mic_head);
            aliasText = itemView.findViewById(R.id.tv_mic_alias);
            moreButton = itemView.findViewById(R.id.iv_mic_more);
            crownImage = itemView.findViewById(R.id.iv_mic_crown);
            muteImage = itemView.findViewById(R.id.iv_mic_mute);
            circleView = itemView.findViewById(R.id.circle_view);
            compereText = itemView.findViewById(R.id.tv_compere);
            rankImage = itemView.findViewById(R.id.iv_rank_1st);
            mlottieView = itemView.findViewById(R.id.lottie_radio_light);
            flItemSecond = itemView.findViewById(R.id.fl_item_second);
            tvItemSecond = itemView.findViewById(R.id.tv_item_second);
            emptyView = itemView.findViewById(R.id.empty_view);
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) means the holder is not currently tied to an adapter
                    // position, so the click is dropped.
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (!FastDoubleClickUtil.isFastDoubleClick() && position <= micList.size()) {
                        LogUtils.d("SessionMICListAadpter", "isFastDoubleClick111---");
                        // Seat numbers passed to the helper: position 1 becomes 99, and positions
                        // above 3 become position - 3. For example, position 5 gives seat 2 with
                        // bean micList[4]. Positions 2 and 3 never reach here because they are
                        // spacer rows.
                        int seatNumber = position;
                        if (position == 1) {
                            seatNumber = 99;
                        } else if (position > 3) {
                            seatNumber = position - 3;
                        }
                        if (clickHelper != null) {
                            clickHelper.onOpenClick(micList.get(position - 1), seatNumber);
                        }
                    } else {
                        LogUtils.d(tag, "isFastDoubleClick000---" );
                    }
                }
                });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is taken from the row's current adapter position at click time, not
                    // from the position it had when it was bound.
                    if (!FastDoubleClickUtil.isFastDoubleClick() && getAdapterPosition() >= 0 && getAdapterPosition() <= micList.size()) {
                        if  (clickHelper != null)
                        clickHelper.onMoreClick(moreButton, micList.get(getAdapterPosition() - 1));
                    }
                }
            });
        }
    }
    public void setIsNeedHideHat (boolean isNeedHideHat){
        this.isNeedHideHat = isNeedHideHat;
    }
    /**
     * Builds a new click helper on each call and hands it the same micList instance, so both see
     * later changes to the list. The business argument goes to the helper, not to the adapter's
     * own field.
     */
    public void setPositionListener(MICPositionListener positionListener, RadioActivityBusiness business) {
        this.positionListener = positionListener;
        clickHelper = new CommonRadioSiteClickHelp(context, positionListener);
        clickHelper.setRadioActivityBusiness(business);
        clickHelper.setMicContentBeans(micList);

    }
    /**
     * Holder for the header at position 0; onBindViewHolder fills it from roomNameBean.
     */
    static  class RoomNameViewHolder extends RecyclerView.ViewHolder {
        V6ImageView avatarImage;
        V6ImageView borderImage;
        TextView nameText;

        public RoomNameViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_user_icon);
            borderImage = itemView.findViewById(R.id.iv_user_border);
            nameText = itemView.findViewById(R.id.tv_user_name);
        }
    }
    /**
     * A full refresh rebinds every row, although only the header reads this bean.
     */
    public void setRoomNameBean (MicRoomNameBean roomNameBean){
        this.roomNameBean = roomNameBean;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so a seat's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed layout: header at 0, spacers at 2 and 3, seat rows everywhere else. This must stay
        // in step with the position - 1 and position - 3 offsets in onBindViewHolder and with the
        // seat-number mapping in the avatar click.
        if (position==0){
            return 2;
        }else if (position==2||position==3){
            return 3;
        }else {
            return 1;
        }
    }
}
