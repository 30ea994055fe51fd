/*
 * Binds the seat list of a blind-date voice room to a RecyclerView. Index 0 is a room-name header,
 * index 2 is a step row with an operation button, and every other index is a seat row. Each row is
 * drawn from the RadioMICContentBean at the same index in beanList. Seat rows show the avatar,
 * alias with seat icon, charm, mic ring, mute, hat, sex and the choose/announce controls for steps
 * 2 and 3. Whether the logged-in user sits at index 1 decides who sees the step and announce
 * actions. Clicks are filtered for stale positions and double taps, then go to
 * MICBlindDatePositionListener or CommonRadioSiteClickHelp.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.listener.MICPositionListener;
import cn.v6.garnetro.utils.BlindDataBeanUtils;
import cn.v6.garnetro.utils.radioroom.CommonRadioSiteClickHelp;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;
import cn.v6.garnetro.widgets.radioroom.CircleView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * Item count and every bind read beanList by position. setmBeanList, setBlindDataBeanUtils and
 * setmPositionListener should run before the list is shown, because seat binds, holder creation
 * and clicks use what they set.
 */
public class RadioBlindDateAdapter extends RecyclerView.Adapter {
    /**
     * View type for seat rows; getItemViewType returns it for every position except 0 and 2.
     */
    public static final int TYPE_RADIO = 0x01;
    // 点灯step btn
    public static final int TYPE_STEP_BUTTON = 0x02;
    // 点灯step des
    public static final int TYPE_STEP_DES = 0x03;
    //房间名
    public static final int TYPE_ROOM_NAME = 0x04;
    /**
     * One bean per adapter position, including the header and step positions. setmBeanList shares
     * the same list with siteClickHelper, and isLoginUserAtSeatOne always reads its index 1.
     */
    private List<RadioMICListBean.RadioMICContentBean> beanList;
    private Context context;
    /**
     * When true, crownView stays hidden whatever hat data a seat carries; takes effect on the next
     * bind.
     */
    private boolean needHideHat;
    /**
     * Built only in setmPositionListener. Until then avatar, more, fallback and header clicks do
     * nothing.
     */
    private CommonRadioSiteClickHelp siteClickHelper;
    /**
     * Adapter-level listener read by the step button at click time; seat holders capture their own
     * copy when created.
     */
    private MICBlindDatePositionListener positionListener;
    /**
     * Maps an adapter position to a seat number for the seat icon name and for open-seat clicks;
     * seat rows need it before they bind.
     */
    private BlindDataBeanUtils blindDataUtils;
    /**
     * Starts as a fresh bean so the header can bind before setRoomNameBean supplies real data.
     */
    private MicRoomNameBean roomNameBean = new MicRoomNameBean();
    private RecyclerView.LayoutParams itemLayoutParams;

    /**
     * The context given here is also what setmPositionListener passes to the
     * CommonRadioSiteClickHelp it builds.
     */
    public RadioBlindDateAdapter(Context context) {
        this.context = context;
        // Fixed 120dp seat height. onCreateViewHolder inflates seats without a parent, so these
        // params are the only size the seat view gets. Each seat view gets its own copy of them.
        this.itemLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(120));
        new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(90));
    }

    @Override
    public int getItemCount() {
        // Reads beanList directly, so setmBeanList must have supplied a list before the
        // RecyclerView first asks for items.
        return beanList.size();
    }

    public MICBlindDatePositionListener getmPositionListener() {
        return this.positionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Every view type reads its bean here, including the header, which ignores it and uses
        // roomNameBean instead.
        RadioMICListBean.RadioMICContentBean radioMICContentBean = beanList.get(position);

        if (holder instanceof RadioBindDateHolder) {
            RadioBindDateHolder radioBindDateHolder = (RadioBindDateHolder) holder;
            // Only the seat at index 1 gets the radio_compore drawable left of its alias. Other
            // seat rows clear it explicitly, because a recycled view may still carry it.
            if (position == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.radio_compore);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //设置图片的位置，  left，top，right, bottom
                radioBindDateHolder.aliasText.setCompoundDrawables(drawable, null, null, null);
                radioBindDateHolder.aliasText.setCompoundDrawablePadding(DensityUtil.dip2px(2));
            } else {
                radioBindDateHolder.aliasText.setCompoundDrawables(null, null, null, null);
            }
            // 解析数据
            String picuser = radioMICContentBean.getPicuser();
            // 如果用户uid为空，就设为默认值
            if (TextUtils.isEmpty(radioMICContentBean.getUid())) {
                radioBindDateHolder.headView.setImageResource(R.drawable.voice_room_guest);
                radioBindDateHolder.aliasText.setText("虚位以待");
                radioBindDateHolder.aliasText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_default_color));
                radioBindDateHolder.moreButton.setVisibility(View.GONE);
                radioBindDateHolder.crownView.setVisibility(View.GONE);
                radioBindDateHolder.muteView.setVisibility(View.GONE);
                radioBindDateHolder.circleView.setVisibility(View.GONE);
                radioBindDateHolder.lightView.setVisibility(View.GONE);
                radioBindDateHolder.announceLayout.setVisibility(View.GONE);
                radioBindDateHolder.sexView.setVisibility(View.GONE);
                //公布 、结束公布
                radioBindDateHolder.announceLayout.setVisibility(View.GONE);
                radioBindDateHolder.announceText.setVisibility(View.GONE);
                radioBindDateHolder.charmText.setVisibility(View.GONE);
            } else {
                // 加载用户头像
                radioBindDateHolder.headView.setImageURI(picuser);
                // Occupied seats switch back to the normal alias colour, undoing the default
                // colour an empty seat may have left on this recycled view.
                radioBindDateHolder.aliasText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));

                SpannableStringBuilder builder = new SpannableStringBuilder(radioMICContentBean.getAlias());
                // Builds a drawable name from the seat number: if convertPositionToSeat gives 3,
                // it looks up radio_site_position_3. getIdentifier returns 0 when no such drawable
                // exists, and the alias is then shown without an icon.
                int resId = ContextHolder.getContext().getResources().getIdentifier("radio_site_position_" + blindDataUtils.convertPositionToSeat(position), "drawable", ContextHolder.getContext().getPackageName());
                if (resId != 0) {
                    // A placeholder character and a space are inserted. The image span over range
                    // 0..1 replaces the placeholder with the seat icon, leaving the space as a gap
                    // before the alias.
                    builder.insert(0, "* ");
                    builder.setSpan(new ImageSpanCenter(ContextHolder.getContext(), resId), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                radioBindDateHolder.aliasText.setText(builder);

                //设置more显隐
                if (radioMICContentBean.isCanClose()) {
                    radioBindDateHolder.moreButton.setVisibility(View.GONE);
                } else {
                    radioBindDateHolder.moreButton.setVisibility(View.GONE);
                }
                // 如果开麦
                if ("1".equals(radioMICContentBean.getSound())) {
                    // The uid is non-empty in this branch, so comparing it with the login uid
                    // cannot see an empty seat.
                    if (radioMICContentBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                        if ("1".equals(radioMICContentBean.getLocatVolume())) {
                            radioBindDateHolder.circleView.setVisibility(View.VISIBLE);
                            radioBindDateHolder.circleView.start();
                        } else {
                            radioBindDateHolder.circleView.setVisibility(View.GONE);
                            radioBindDateHolder.circleView.stop();
                        }
                    } else {
                        if ("1".equals(radioMICContentBean.getVolume())) {
                            radioBindDateHolder.circleView.setVisibility(View.VISIBLE);
                            radioBindDateHolder.circleView.start();
                        } else {
                            radioBindDateHolder.circleView.setVisibility(View.GONE);
                            radioBindDateHolder.circleView.stop();
                        }
                    }
                } else {
                    radioBindDateHolder.circleView.setVisibility(View.GONE);
                    radioBindDateHolder.circleView.stop();
                }
                //设置帽子
                if (CharacterUtils.convertToInt(radioMICContentBean.getHat()) > 0 && !TextUtils.isEmpty(radioMICContentBean.getBlidDateHatPic()) && !needHideHat) {
                    radioBindDateHolder.crownView.setVisibility(View.VISIBLE);
                    radioBindDateHolder.crownView.setImageURI(radioMICContentBean.getBlidDateHatPic());
                } else {
                    radioBindDateHolder.crownView.setVisibility(View.GONE);
                }
                //是否禁言
                if (radioMICContentBean.getSound().equals("1")) {
                    radioBindDateHolder.muteView.setVisibility(View.GONE);
                } else {
                    radioBindDateHolder.muteView.setVisibility(View.VISIBLE);
                }
                // 设置性别
                int seat = CharacterUtils.convertToInt(radioMICContentBean.getSeat());
                if (seat == 0) {
                    radioBindDateHolder.sexView.setVisibility(View.GONE);
                } else {
                    if (seat != 99 && seat > 4) {
                        radioBindDateHolder.sexView.setImageResource(R.drawable.icon_radio_boy);
                    } else {
                        radioBindDateHolder.sexView.setImageResource(R.drawable.icon_radio_girl);
                    }
                    radioBindDateHolder.sexView.setVisibility(View.VISIBLE);
                }
                // 根据相亲步骤设置座位号、选择和公布按钮
                updateStepViews(radioBindDateHolder, radioMICContentBean, position);
                // Charm is re-shown for occupied seats because the empty-seat branch hides it on
                // this shared view.
                radioBindDateHolder.charmText.setVisibility(View.VISIBLE);
                String charm = radioMICContentBean.getCharm();
                // An empty charm shows "0" rather than a blank label.
                if (TextUtils.isEmpty(charm)) {
                    radioBindDateHolder.charmText.setText("0");
                } else {
                    radioBindDateHolder.charmText.setText(charm);
                }
            }
        } else if (holder instanceof StepDesHolder) {
            LogUtils.e("RadioBlindDateAdapter", "StepDesHolder set");
            StepDesHolder stepHolder = (StepDesHolder) holder;
            // The step comes from the bean at this row's own index. Steps 0 to 3 each pick a
            // description image, and only the user sitting at index 1 gets an operation button:
            // start at 0, next at 1 and 2, over at 3. Any other step value leaves both views as
            // last bound.
            int step = radioMICContentBean.getBlindDateStep();
            switch (step) {
                case 0:
                    ((StepDesHolder) holder).desImage.setImageResource(R.drawable.radio_bdate_step_zero);
                    if (isLoginUserAtSeatOne()) {
                        stepHolder.operationButton.setImageResource(R.drawable.icon_blindate_start);
                        stepHolder.operationButton.setVisibility(View.VISIBLE);
                    } else {
                        stepHolder.operationButton.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    ((StepDesHolder) holder).desImage.setImageResource(R.drawable.radio_bdate_step_one);
                    if (isLoginUserAtSeatOne()) {
                        stepHolder.operationButton.setImageResource(R.drawable.icon_blindate_next);
                        stepHolder.operationButton.setVisibility(View.VISIBLE);
                    } else {
                        stepHolder.operationButton.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    ((StepDesHolder) holder).desImage.setImageResource(R.drawable.radio_bdate_step_two);
                    if (isLoginUserAtSeatOne()) {
                        stepHolder.operationButton.setImageResource(R.drawable.icon_blindate_next);
                        stepHolder.operationButton.setVisibility(View.VISIBLE);
                    } else {
                        stepHolder.operationButton.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    ((StepDesHolder) holder).desImage.setImageResource(R.drawable.radio_bdate_step_three);
                    if (isLoginUserAtSeatOne()) {
                        stepHolder.operationButton.setImageResource(R.drawable.icon_blindate_over);
                        stepHolder.operationButton.setVisibility(View.VISIBLE);
                    } else {
                        stepHolder.operationButton.setVisibility(View.GONE);
                    }
                    break;
            }
        } else if (holder instanceof RoomNameHolder) {
            RoomNameHolder roomNameHolder = (RoomNameHolder) holder;
            // Placeholder state applies when either the alias or the user icon is missing. It uses
            // the default colour, placeholder text and the bean's name icon in place of a user
            // avatar.
            if (TextUtils.isEmpty(roomNameBean.getAlias()) || TextUtils.isEmpty(roomNameBean.getUserIcon())) {
                roomNameHolder.userNameText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_default_color));
                roomNameHolder.userNameText.setText("虚位以待");
                roomNameHolder.userIconView.setImageURI(roomNameBean.getNameIcon());
            } else {
                roomNameHolder.userNameText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));
                roomNameHolder.userNameText.setText(roomNameBean.getAlias());
                roomNameHolder.userIconView.setImageURI(roomNameBean.getUserIcon());
            }
            // The border image is applied in both states.
            roomNameHolder.userBorderView.setImageURI(roomNameBean.getBorder());
            // The listener is reattached on every bind and reads the roomNameBean field when
            // clicked, so it reports whatever bean setRoomNameBean stored last.
            roomNameHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (siteClickHelper != null) {
                        siteClickHelper.onClickRoomName(roomNameBean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtils.e("RadioBlindDateAdapter", "viewType=" + viewType);
        // 生成不同的view
        if (viewType == TYPE_ROOM_NAME) {
            View roomNameView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_name,
                    parent, false);
            return new RoomNameHolder(roomNameView);
        } else if (viewType == TYPE_STEP_DES) {
            View stepDesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blind_tips,
                    parent, false);
            return new StepDesHolder(stepDesView);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.radio_bdate_mic_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(itemLayoutParams));
            // The holder captures positionListener at this moment. Seat holders created before
            // setmPositionListener keep the earlier value for their choose and announce clicks.
            return new RadioBindDateHolder(view, positionListener);
        }
    }

    public void setBlindDataBeanUtils(BlindDataBeanUtils blindDataBeanUtils) {
        this.blindDataUtils = blindDataBeanUtils;
    }

    /**
     * Later binds use the new context. A siteClickHelper that already exists was built with the
     * earlier context and is not rebuilt here.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setIsNeedHideHat(boolean isNeedHideHat) {
        this.needHideHat = isNeedHideHat;
    }

    /**
     * Replaces the header data and refreshes every row through notifyDataSetChanged.
     */
    public void setRoomNameBean(MicRoomNameBean roomNameBean) {
        this.roomNameBean = roomNameBean;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh. If siteClickHelper
     * already exists, it is pointed at the same list so both read identical data.
     */
    public void setmBeanList(List<RadioMICListBean.RadioMICContentBean> beanList) {
        this.beanList = beanList;
        if (siteClickHelper != null) {
            siteClickHelper.setMicContentBeans(beanList);
        }
    }

    /**
     * Builds a new siteClickHelper with the current context and beanList on each call. Seat
     * holders created earlier keep the listener they captured, while new holders and the step
     * button use this one.
     */
    public void setmPositionListener(MICBlindDatePositionListener mPositionListener, RadioActivityBusiness radioActivityBusiness) {
        this.positionListener = mPositionListener;
        this.siteClickHelper = new CommonRadioSiteClickHelp(context, mPositionListener);
        siteClickHelper.setRadioActivityBusiness(radioActivityBusiness);
        siteClickHelper.setMicContentBeans(beanList);
    }

    /**
     * True only when a user is logged in and the uid at index 1 is non-empty and equal to the
     * login uid. It decides who sees the start/next/over button and the announce action.
     */
    private boolean isLoginUserAtSeatOne() {
        boolean isLoginUserAtSeatOne = false;
        if (UserInfoUtils.isLogin() && !TextUtils.isEmpty(beanList.get(1).getUid()) && beanList.get(1).getUid().equals(UserInfoUtils.getLoginUID())) {
            isLoginUserAtSeatOne = true;
        }
        return isLoginUserAtSeatOne;
    }

    private void updateStepViews(RadioBindDateHolder radioBindDateHolder, RadioMICListBean.RadioMICContentBean sessionMICContentBean, int position) {
        // An empty seat value is shown as "0".
        radioBindDateHolder.seatText.setText(TextUtils.isEmpty(sessionMICContentBean.getSeat()) ? "0" : sessionMICContentBean.getSeat());
        // The light is hidden first so that only step 3 with heart type 3 turns it on.
        radioBindDateHolder.lightView.setVisibility(View.GONE);
        // step == 2 显示选择按钮，step == 3 显示公布按钮，均只对 list index>0 生效
        if (sessionMICContentBean.getBlindDateStep() == 2 && position > 0) {
            radioBindDateHolder.announceLayout.setVisibility(View.VISIBLE);
            radioBindDateHolder.announceText.setVisibility(View.GONE);
            // Heart type 0 shows the unselected background and 1 the selected one; any other type
            // keeps the background set earlier.
            if (sessionMICContentBean.getBlindDateLoveHeartType() == 0) {
                radioBindDateHolder.announceLayout.setBackgroundResource(R.drawable.icon_radio_unselect);
            } else if (sessionMICContentBean.getBlindDateLoveHeartType() == 1) {
                radioBindDateHolder.announceLayout.setBackgroundResource(R.drawable.icon_radio_select);
            }
        } else if (sessionMICContentBean.getBlindDateStep() == 3 && position > 0) {
            // In step 3 the choose layout is hidden and the announce label takes its place. Types
            // 0 and 1 offer the announce action only to the user at index 1, type 2 shows the
            // announced label to everyone, and type 3 shows the light instead of the label.
            radioBindDateHolder.announceLayout.setVisibility(View.GONE);
            radioBindDateHolder.announceText.setBackgroundResource(R.drawable.bg_blinddate_announce);
            if (sessionMICContentBean.getBlindDateLoveHeartType() == 0) {
                if (isLoginUserAtSeatOne()) {
                    radioBindDateHolder.announceText.setVisibility(View.VISIBLE);
                    radioBindDateHolder.announceText.setText("公布>");
                }
            } else if (sessionMICContentBean.getBlindDateLoveHeartType() == 1) {
                if (isLoginUserAtSeatOne()) {
                    radioBindDateHolder.announceText.setVisibility(View.VISIBLE);
                    radioBindDateHolder.announceText.setText("公布>");
                }
            } else if (sessionMICContentBean.getBlindDateLoveHeartType() == 2) {
                radioBindDateHolder.announceText.setVisibility(View.VISIBLE);
                radioBindDateHolder.announceText.setText("已公布");
            } else if (sessionMICContentBean.getBlindDateLoveHeartType() == 3) {
                radioBindDateHolder.announceText.setVisibility(View.GONE);
                radioBindDateHolder.lightView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other step, such as 0 or 1, hides both controls.
            radioBindDateHolder.announceLayout.setVisibility(View.GONE);
            radioBindDateHolder.announceText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone fixes the type: 0 is the header, 2 the step row, and 1 and every index
        // past 2 are seats.
        if (position == 0) {
            return TYPE_ROOM_NAME;
        } else if (position == 2) {
            return TYPE_STEP_DES;
        } else {
            return TYPE_RADIO;
        }
    }

    /**
     * Views of one seat row. Each click handler resolves the adapter position when clicked rather
     * than when bound, so it follows moved items.
     */
    public class RadioBindDateHolder extends RecyclerView.ViewHolder {
        private V6ImageView headView;
        private TextView aliasText;
        private TextView charmText;
        private ImageView moreButton;
        private V6ImageView crownView;
        private ImageView muteView;
        // 麦的光圈
        private CircleView circleView;
        private ImageView lightView;
        private FrameLayout announceLayout;
        private TextView announceText;
        private ImageView sexView;
        private TextView seatText;
        public LottieAnimationView mlottieView;

        /**
         * The positionListener parameter shadows the adapter field, so the choose and announce
         * handlers below use the value passed in at creation.
         */
        RadioBindDateHolder(View itemView, final MICBlindDatePositionListener positionListener) {
            super(itemView);
            headView = (V6ImageView) itemView.findViewById(R.id.iv_mic_head);
            aliasText = (TextView) itemView.findViewById(R.id.tv_mic_alias);
            charmText = (TextView) itemView.findViewById(R.id.tv_blind_date_charm);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_mic_more);
            crownView = (V6ImageView) itemView.findViewById(R.id.iv_mic_crown);
            muteView = (ImageView) itemView.findViewById(R.id.iv_mic_mute);
            circleView = (CircleView) itemView.findViewById(R.id.superview);
            lightView = (ImageView) itemView.findViewById(R.id.iv_light);
            announceLayout = (FrameLayout) itemView.findViewById(R.id.fl_announce);
            announceText = itemView.findViewById(R.id.tv_announce);
            sexView = (ImageView) itemView.findViewById(R.id.iv_mic_sexcircle);
            seatText = itemView.findViewById(R.id.tv_seat);
            mlottieView = itemView.findViewById(R.id.lottie_radio_light);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 防快速点击
                    int position = getAdapterPosition();
                    // getAdapterPosition returns -1 when the holder has no valid position, for
                    // example after its item was removed; such clicks are dropped.
                    if (position == -1) {
                        return;
                    }
                    // Fast repeat taps are ignored, as are positions beyond a list that was
                    // replaced after binding.
                    if (FastDoubleClickUtil.isFastDoubleClick() || position >= beanList.size()) {
                        LogUtils.d("SessionMICListAadpter", "isFastDoubleClick000---");
                        return;
                    }
                    LogUtils.d("SessionMICListAadpter", "isFastDoubleClick111---");
                    if (siteClickHelper != null) {
                        // An avatar tap opens the seat through siteClickHelper with the seat
                        // number, not the raw position.
                        siteClickHelper.onOpenClick(beanList.get(position), blindDataUtils.convertPositionToSeat(position));
                    }
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the same guards as the avatar click, written inline;
                    // getAdapterPosition is read again at each use.
                    if (!FastDoubleClickUtil.isFastDoubleClick() && getAdapterPosition() >= 0 && getAdapterPosition() < beanList.size()) {
                        if (siteClickHelper != null) {
                            siteClickHelper.onMoreClick(moreButton, beanList.get(getAdapterPosition()));
                        }
                    }
                }
            });
            // 选择按钮
            announceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the choose control from logged-out users are ignored entirely.
                    if (!UserInfoUtils.isLogin()) {
                        return;
                    }
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (FastDoubleClickUtil.isFastDoubleClick() || position >= beanList.size()) {
                        LogUtils.d("SessionMICListAadpter", "isFastDoubleClick000---");
                        return;
                    }
                    LogUtils.d("SessionMICListAadpter", "isFastDoubleClick222---");
                    RadioMICListBean.RadioMICContentBean micContentBean = beanList.get(position);
                    // At step 2, a logged-in user tapping the choose control on their own seat
                    // triggers onChoiceClick. For example, login uid "a" tapping a seat whose uid
                    // is "a" reports a choice. Any other tap falls back to opening the seat, like
                    // an avatar tap.
                    if (positionListener != null && micContentBean.getBlindDateStep() == 2 && UserInfoUtils.getLoginUID().equals(micContentBean.getUid())) {
                        positionListener.onChoiceClick(micContentBean);
                    } else {
                        if (siteClickHelper != null) {
                            siteClickHelper.onOpenClick(beanList.get(position), blindDataUtils.convertPositionToSeat(position));
                        }
                    }
                }
            });

            // 公布按钮
            announceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (FastDoubleClickUtil.isFastDoubleClick() || position >= beanList.size()) {
                        LogUtils.d("SessionMICListAadpter", "isFastDoubleClick000---");
                        return;
                    }
                    LogUtils.d("SessionMICListAadpter", "isFastDoubleClick111" + "333");
                    RadioMICListBean.RadioMICContentBean micContentBean = beanList.get(position);
                    // The announce action reaches the listener only for the user at index 1, at
                    // step 3, with heart type 0 to 2. Type 3, or any other viewer, falls back to
                    // opening the seat.
                    if (isLoginUserAtSeatOne() && positionListener != null && micContentBean.getBlindDateStep() == 3 && micContentBean.getBlindDateLoveHeartType() <= 2) {
                        positionListener.onAnnounceClick(micContentBean);
                    } else {
                        if (siteClickHelper != null) {
                            siteClickHelper.onOpenClick(beanList.get(position), blindDataUtils.convertPositionToSeat(position));
                        }
                    }
                }
            });
        }
    }

    /**
     * Header views for the room-name row; the adapter fills them from roomNameBean, not from
     * beanList.
     */
    static class RoomNameHolder extends RecyclerView.ViewHolder {
        V6ImageView userIconView;
        V6ImageView userBorderView;
        TextView userNameText;

        public RoomNameHolder(View itemView) {
            super(itemView);
            userIconView = itemView.findViewById(R.id.iv_user_icon);
            userBorderView = itemView.findViewById(R.id.iv_user_border);
            userNameText = itemView.findViewById(R.id.tv_user_name);
        }
    }

    /**
     * Inner class, so its click handler reads the adapter's current beanList and positionListener
     * at click time.
     */
    private class StepDesHolder extends RecyclerView.ViewHolder {
        public ImageView desImage;
        ImageView operationButton;

        public StepDesHolder(View itemView) {
            super(itemView);
            operationButton = itemView.findViewById(R.id.iv_operation_btn);
            desImage = itemView.findViewById(R.id.iv_des);
            operationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    if (FastDoubleClickUtil.isFastDoubleClick() || position >= beanList.size()) {
                        LogUtils.d("SessionMICListAadpter", "isFastDoubleClick000---");
                        return;
                    }
                    if (positionListener != null) {
                        // Reports the step row's own bean, the same one whose step chose the
                        // button image.
                        positionListener.onStepClick(beanList.get(position));
                    }
                }
            });
        }
    }

    /**
     * 相亲麦位点击回调
     */
    public interface MICBlindDatePositionListener extends MICPositionListener {
        /**
         * Called from a seat's choose control at step 2 when the seat belongs to the logged-in
         * user.
         */
        public void onChoiceClick(RadioMICListBean.RadioMICContentBean micContentBean);

        /**
         * Called from the announce label at step 3 when the logged-in user sits at index 1 and the
         * heart type is 0 to 2.
         */
        public void onAnnounceClick(RadioMICListBean.RadioMICContentBean micContentBean);

        /**
         * Called from the step row's operation button, which only the user at index 1 can see.
         */
        public void onStepClick(RadioMICListBean.RadioMICContentBean micContentBean);

    }
}
