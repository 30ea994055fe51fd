/*
 * Shows nearby users in a RecyclerView, with an optional card at position 9 asking the signed-in
 * user to complete their own profile. Callers load rows through setDataList or addDataList and can
 * turn the tip on with setIsShowPerfectInfo. getItemViewType chooses between the two card types,
 * and onBindViewHolder fills a user card from a ListBean or the tip card from UserInfoUtils'
 * current user. Clicks go out through a ClickItemListener. The notifySayHello overloads mark an
 * entry as greeted, which changes its button the next time it is bound.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiNearbyListBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Uses the raw Adapter type, so onBindViewHolder checks and casts the holder to pick the binding
 * path.
 */
public class MultiNearbyAdapter extends RecyclerView.Adapter {
    /**
     * Backs both card types. getItemCount returns its size, so when the tip is shown it takes the
     * slot of entry 9 and that entry is not drawn as a user card.
     */
    private List<MultiNearbyListBean.ListBean> dataList = new ArrayList<>();
    /**
     * Reused by every bind to build the "age | city | ..." line. It is emptied before each build
     * so text from a previously bound card does not carry over.
     */
    private StringBuilder infoBuilder = new StringBuilder();
    private static final int TYPE_PERFECT_INFO = 1;
    private static final int TYPE_NEARBY_USER = 2;
    /**
     * Read by getItemViewType on each query. The tip's close button sets it back to false.
     */
    private boolean showPerfectInfoTip;
    /**
     * Used to inflate item layouts and build the photo-wall grid. The tip's avatar click also
     * needs it to be an Activity.
     */
    private Context context;
    private ClickItemListener clickItemListener;

    /**
     * Every user action on a card is forwarded here. If no listener is set, those clicks do
     * nothing, apart from the tip card's own navigation.
     */
    public interface ClickItemListener {
        /**
         * 跳至用户页面
         *
         * @param uid uid
         */
        void onGoToUserPage(String uid);

        /**
         * 打招呼
         *
         * @param uid      uid
         * @param listBean
         * @param position
         */
        void onSayHello(String uid, MultiNearbyListBean.ListBean listBean, int position);

        /**
         * 跳转至房间
         *
         * @param rid rid
         * @param uid uid
         */
        void onGoToRoom(String rid, String uid);

        /**
         * 跳转至聊天页
         *
         * @param uid  uid
         * @param name name
         */
        void onGoToChat(String uid, String name);

        /**
         * Called instead of onSayHello when UserInfoUtils reports that the current user's profile
         * needs completing.
         */
        void showCompleteInfoDialog();

        /**
         * Receives the clicked index and URL list passed on from a card's
         * MultiNearbyPhotoWallAdapter.
         */
        void onLookPhotoWall(int selectPosition, ArrayList<String> photoUrls);
    }

    public MultiNearbyAdapter(Context context) {
        this.context = context;
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    /**
     * Replaces the contents and redraws everything. The elements are copied into the adapter's own
     * list, so later changes to the caller's list are not seen here.
     */
    public void setDataList(List<MultiNearbyListBean.ListBean> addAllData) {
        if (dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(addAllData);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows. notifyDataSetChanged rebinds every visible card, not just the new
     * ones.
     */
    public void addDataList(List<MultiNearbyListBean.ListBean> addAllData) {
        dataList.addAll(addAllData);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. The change shows up only when item types are next queried, for
     * example on a later data change.
     */
    public void setIsShowPerfectInfo(boolean isShowPerfectInfo) {
        this.showPerfectInfoTip = isShowPerfectInfo;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with the tip on and 15 entries, positions 0–8 and 10–14 are users and 9 is the
        // tip. With 9 or fewer entries, position 9 never exists and no tip appears.
        if (showPerfectInfoTip && position == 9) {
            return TYPE_PERFECT_INFO;
        } else {
            return TYPE_NEARBY_USER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PERFECT_INFO) {
            return new PerfectInfoHolder(LayoutInflater.from(context).inflate(R.layout.item_perfect_info_tip, parent, false));
        } else {
            return new NearbyUserHolder(LayoutInflater.from(context).inflate(R.layout.multi_item_nearby, parent, false));
        }
    }

    /**
     * Index-based update for when the caller still holds the position from onSayHello. Only that
     * row is rebound. Out-of-range positions and an empty list are ignored.
     */
    public void notifySayHello(int position) {
        if (dataList != null && dataList.size() > 0) {
            if (position >= 0 && position < dataList.size()) {
                MultiNearbyListBean.ListBean listBean = dataList.get(position);
                listBean.setIsHello("1");
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Id-based update. It marks only the first entry whose uid matches, then redraws the whole
     * list. Null entries are skipped.
     */
    public void notifySayHello(String userId) {
        for (MultiNearbyListBean.ListBean listBean : dataList) {
            if (listBean != null && userId.equals(listBean.getUid())) {
                listBean.setIsHello("1");
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against positions outside dataList, which leaves the holder showing whatever it
        // was last bound to.
        if (position >= dataList.size() || position < 0) {
            return;
        }
        if (holder instanceof NearbyUserHolder) {
            NearbyUserHolder nearbyUserHolder = (NearbyUserHolder) holder;
            MultiNearbyListBean.ListBean listBean = dataList.get(position);
            // A row with an empty uid returns before anything is set, so a recycled holder keeps
            // the views and click listeners of its previous item.
            if (TextUtils.isEmpty(listBean.getUid())) {
                return;
            } else {
                //设置头像
                nearbyUserHolder.userIcon.setImageURI(listBean.getPicuser());
                if (TextUtils.isEmpty(listBean.getHeadPicUrl())) {
                    nearbyUserHolder.userIconBorder.setVisibility(View.GONE);
                } else {
                    nearbyUserHolder.userIconBorder.setVisibility(View.VISIBLE);
                    nearbyUserHolder.userIconBorder.setImageURI(listBean.getHeadPicUrl());
                }
                // The same variable is later reused for the greet icon.
                Drawable drawable = null;
                //在线状态
                if ("1".equals(listBean.getIsOnline())) {
                    // setCompoundDrawables draws using the drawable's existing bounds, so the
                    // setBounds call below is needed for the icon to appear at all.
                    drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.nearby_user_online_selector);
                    nearbyUserHolder.onlineIcon.setText("在线");
                } else {
                    drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.nearby_user_offline_selector);
                    nearbyUserHolder.onlineIcon.setText("刚刚");
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nearbyUserHolder.onlineIcon.setCompoundDrawables(drawable, null, null, null);
                //设置用户名
                nearbyUserHolder.userName.setText(listBean.getAlias());
                // Maps the template code to the status line. Codes 1 and 3 share the same text,
                // and any other value, including null, clears the text so a recycled card shows
                // nothing.
                if ("0".equals(listBean.getTemplate())) {//相亲
                    nearbyUserHolder.userState.setText("相亲中...");
                } else if ("1".equals(listBean.getTemplate()) || "3".equals(listBean.getTemplate())) {//交友
                    nearbyUserHolder.userState.setText("交友中...");
                } else if ("2".equals(listBean.getTemplate())) {//娱乐
                    nearbyUserHolder.userState.setText("娱乐中...");
                } else {
                    nearbyUserHolder.userState.setText("");
                }
                // Only "1" gets the first style. Every other value, including null or empty, falls
                // to the second.
                if ("1".equals(listBean.getSex())) {//男
                    nearbyUserHolder.userSexIcon.setBackground(ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_7acfff_8dp));
                    nearbyUserHolder.userSexIcon.setImageResource(cn.v6.R.drawable.multi_love_boy);
                } else {
                    nearbyUserHolder.userSexIcon.setBackground(ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_ff93cb_8dp));
                    nearbyUserHolder.userSexIcon.setImageResource(cn.v6.R.drawable.multi_love_girl);
                }
                //设置用户信息
                infoBuilder.delete(0, infoBuilder.length());
                // Example: age "25", city "你猜", education empty, height "0", income empty, work
                // "W" gives "25岁  |  W". Placeholder city and zero height or income are left out,
                // and a separator is added only after earlier text.
                if (!TextUtils.isEmpty(listBean.getAge())) {
                    infoBuilder.append(listBean.getAge() + "岁");
                }
                if (!TextUtils.isEmpty(listBean.getCityName()) && !"你猜".equals(listBean.getCityName())) {
                    if (infoBuilder.length() > 0) {
                        infoBuilder.append("  |  ");
                    }
                    infoBuilder.append(listBean.getCityName());
                }
                if (!TextUtils.isEmpty(listBean.getEducationName())) {
                    if (infoBuilder.length() > 0) {
                        infoBuilder.append("  |  ");
                    }
                    infoBuilder.append(listBean.getEducationName());
                }
                if (!TextUtils.isEmpty(listBean.getHeight()) && !"0".equals(listBean.getHeight())) {
                    if (infoBuilder.length() > 0) {
                        infoBuilder.append("  |  ");
                    }
                    infoBuilder.append(listBean.getHeight());
                }
                if (!TextUtils.isEmpty(listBean.getIncomeName()) && !"0".equals(listBean.getIncomeName())) {
                    if (infoBuilder.length() > 0) {
                        infoBuilder.append("  |  ");
                    }
                    infoBuilder.append(listBean.getIncomeName());
                }
                if (!TextUtils.isEmpty(listBean.getWorkName())) {
                    if (infoBuilder.length() > 0) {
                        infoBuilder.append("  |  ");
                    }
                    infoBuilder.append(listBean.getWorkName());
                }
                // When no field is present, userInfo is cleared here.
                if (infoBuilder.length() > 0) {
                    nearbyUserHolder.userInfo.setText(infoBuilder.toString());
                } else {
                    nearbyUserHolder.userInfo.setText("");
                }

                //宣言
                if (!TextUtils.isEmpty(listBean.getDeclaration())) {
                    nearbyUserHolder.manifesto.setText(listBean.getDeclaration());
                } else {
                    nearbyUserHolder.manifesto.setText("暂无交友宣言");
                }
                // Forced visible on every bind, whichever text was chosen above.
                nearbyUserHolder.manifesto.setVisibility(View.VISIBLE);
                //招呼按钮
                if ("0".equals(listBean.getIsHello())) {//可打招呼状态
                    drawable = ContextHolder.getContext().getResources().getDrawable(R.drawable.nearby_sayhi_icon);
                    nearbyUserHolder.greetButton.setText("打招呼");
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nearbyUserHolder.greetButton.setCompoundDrawables(drawable, null, null, null);
                    nearbyUserHolder.greetButton.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                } else {//已打招呼状态
                    nearbyUserHolder.greetButton.setText("发消息");
                    nearbyUserHolder.greetButton.setCompoundDrawables(null, null, null, null);
                    // The padding is reset to 0 so a recycled holder does not keep the icon gap
                    // from the greet state.
                    nearbyUserHolder.greetButton.setCompoundDrawablePadding(DensityUtil.dip2px(0));
                }

                //设置分隔线
                if (position == dataList.size() - 1) {
                    nearbyUserHolder.separator.setVisibility(View.GONE);
                } else {
                    nearbyUserHolder.separator.setVisibility(View.VISIBLE);
                }

                //设置实名认证icon
                if ("1".equals(listBean.getRealnamestatus())) {
                    nearbyUserHolder.nameVerifyIcon.setVisibility(View.VISIBLE);
                } else {
                    nearbyUserHolder.nameVerifyIcon.setVisibility(View.GONE);
                }

                //设置照片墙
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nearbyUserHolder.separator.getLayoutParams();
                // A new three-column grid layout manager and a new adapter are created on each
                // bind, so a recycled holder never shows another user's photos.
                if (listBean.getAlbumList() != null && listBean.getAlbumList().size() > 0) {
                    nearbyUserHolder.photoWall.setHasFixedSize(true);
                    nearbyUserHolder.photoWall.setLayoutManager(new GridLayoutManager(context, 3));
                    MultiNearbyPhotoWallAdapter adapter = new MultiNearbyPhotoWallAdapter(context, listBean.getAlbumList());
                    adapter.setClickListener(new MultiNearbyPhotoWallAdapter.ClickListener() {
                        @Override
                        public void onClickPhotoWall(int selectPosition, @NotNull ArrayList<String> photoUrls) {
                            if (clickItemListener != null) {
                                clickItemListener.onLookPhotoWall(selectPosition, photoUrls);
                            }
                        }
                    });
                    nearbyUserHolder.photoWall.setAdapter(adapter);
                    nearbyUserHolder.photoWall.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = DensityUtil.dip2px(15);
                } else {
                    nearbyUserHolder.photoWall.setVisibility(View.GONE);
                    layoutParams.topMargin = 0;
                }
                //页面统计
                if (StatiscProxy.checkHomePage("index_nearby")) {
                    StatiscProxy.collectAnchorUid("", listBean.getUid(), "", "lobby_nearby",
                            StatisticValue.getInstance().getCurrentPage(), "lobby_nearby");
                }
                //添加按钮点击事件监听
                nearbyUserHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("0".equals(listBean.getIsHello())) {
                            //判断是否需要完善信息
                            if (UserInfoUtils.isNeedShowCompleteInfoDialog()) {
                                if (clickItemListener != null) {
                                    clickItemListener.showCompleteInfoDialog();
                                }
                            } else {
                                if (clickItemListener != null) {
                                    // The adapter position is read when the click happens.
                                    // notifySayHello(int) expects it as an index into dataList.
                                    clickItemListener.onSayHello(listBean.getUid(), listBean, nearbyUserHolder.getAdapterPosition());
                                }
                            }
                        } else {
                            if (clickItemListener != null) {
                                clickItemListener.onGoToChat(listBean.getUid(), listBean.getAlias());
                            }
                        }
                    }
                });
                // A card whose onRoom has a non-empty template other than "-1" opens that room.
                // Otherwise, including when onRoom is null, it opens the user's page.
                nearbyUserHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MultiNearbyListBean.ListBean.OnRoomBean onRoom = listBean.getOnRoom();
                        if (onRoom != null && !TextUtils.isEmpty(onRoom.getTemplate()) && !"-1".equals(onRoom.getTemplate())) {
                            if (clickItemListener != null) {
                                clickItemListener.onGoToRoom(onRoom.getRid(), onRoom.getUid());
                            }
                        } else {
                            if (clickItemListener != null) {
                                clickItemListener.onGoToUserPage(listBean.getUid());
                            }
                        }

                    }
                });
            }
        } else if (holder instanceof PerfectInfoHolder) {
            PerfectInfoHolder perfectInfoHolder = (PerfectInfoHolder) holder;
            // The tip shows the signed-in user, not a dataList entry. If there is no current user
            // it returns with nothing bound.
            final MultiUserBean listBean = UserInfoUtils.getMultiUserBean();
            if (listBean == null) return;
            //设置头像
            perfectInfoHolder.userPic.setImageURI(listBean.getPicuser());
            //设置用户名
            perfectInfoHolder.userName.setText(listBean.getAlias());
            if ("1".equals(listBean.getSex())) {//男
                perfectInfoHolder.userSex.setBackground(ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_7acfff_8dp));
                perfectInfoHolder.userSex.setImageResource(cn.v6.R.drawable.multi_love_boy);
            } else {
                perfectInfoHolder.userSex.setBackground(ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_shape_ff93cb_8dp));
                perfectInfoHolder.userSex.setImageResource(cn.v6.R.drawable.multi_love_girl);
            }
            //设置用户信息
            infoBuilder.delete(0, infoBuilder.length());
            if (!TextUtils.isEmpty(listBean.getAge())) {
                infoBuilder.append(listBean.getAge() + "岁");
            }
            if (!TextUtils.isEmpty(listBean.getCityName()) && !"你猜".equals(listBean.getCityName())) {
                if (infoBuilder.length() > 0) {
                    infoBuilder.append("  |  ");
                }
                infoBuilder.append(listBean.getCityName());
            }
            if (!TextUtils.isEmpty(listBean.getEducationName())) {
                if (infoBuilder.length() > 0) {
                    infoBuilder.append("  |  ");
                }
                infoBuilder.append(listBean.getEducationName());
            }
            if (!TextUtils.isEmpty(listBean.getHeight()) && !"0".equals(listBean.getHeight())) {
                if (infoBuilder.length() > 0) {
                    infoBuilder.append("  |  ");
                }
                infoBuilder.append(listBean.getHeight());
            }
            if (!TextUtils.isEmpty(listBean.getIncomeName()) && !"0".equals(listBean.getIncomeName())) {
                if (infoBuilder.length() > 0) {
                    infoBuilder.append("  |  ");
                }
                infoBuilder.append(listBean.getIncomeName());
            }
            if (!TextUtils.isEmpty(listBean.getWorkName())) {
                if (infoBuilder.length() > 0) {
                    infoBuilder.append("  |  ");
                }
                infoBuilder.append(listBean.getWorkName());
            }
            // The text is set only when at least one field is present.
            if (infoBuilder.length() > 0) {
                perfectInfoHolder.userInfo.setText(infoBuilder.toString());
            }

            perfectInfoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.gotoMultiEditUserInfoActivity();
                }
            });

            // Opens the user center only when context is an Activity. Otherwise the click is
            // ignored.
            perfectInfoHolder.imageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        IntentUtils.gotoUserCenterActivity((Activity) context, listBean.getUid(), 11);
                    }
                }
            });

            perfectInfoHolder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes dataList entry 9, tells the RecyclerView about that one removal,
                    // then clears the flag so every position is typed as a user card. The entry
                    // that shifts into slot 9 is therefore bound as a user card.
                    dataList.remove(9);
                    notifyItemRemoved(9);
                    showPerfectInfoTip = false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts dataList entries only. The tip card adds no extra position.
        return dataList.size();
    }

    /**
     * Holds the tip card's views, looked up once when the holder is created.
     */
    static class PerfectInfoHolder extends RecyclerView.ViewHolder {
        ImageView closeButton;
        V6ImageView userPic;
        TextView userName;
        ImageView userSex;
        TextView userInfo;
        /**
         * Click target for opening the user center, separate from the card-wide click that opens
         * profile editing.
         */
        LinearLayout imageContainer;

        public PerfectInfoHolder(@NonNull View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.iv_close);//关闭按钮
            userPic = itemView.findViewById(R.id.iv_user_pic);//用户头像
            userName = itemView.findViewById(R.id.tv_user_name);//用户name
            userSex = itemView.findViewById(R.id.iv_user_sex);//性别
            userInfo = itemView.findViewById(R.id.tv_user_info);//用户信息
            imageContainer = itemView.findViewById(R.id.updata_image_container);
        }
    }

    /**
     * Caches the user card's views once per holder so binding does no repeated lookups.
     */
    static class NearbyUserHolder extends RecyclerView.ViewHolder {
        V6ImageView userIcon;
        V6ImageView userIconBorder;
        TextView userName;
        TextView userState;
        TextView manifesto;
        TextView greetButton;
        TextView onlineIcon;
        View separator;
        /**
         * Nested grid that is given a fresh adapter on each bind and hidden when the user has no
         * album.
         */
        RecyclerView photoWall;
        ImageView nameVerifyIcon;
        ImageView userSexIcon;
        TextView userInfo;
        /**
         * Click target for the greet-or-message action. The rest of the card opens the room or the
         * user page.
         */
        LinearLayout rightLayout;

        public NearbyUserHolder(@NonNull View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            userIconBorder = itemView.findViewById(R.id.iv_user_icon_border);
            userName = itemView.findViewById(R.id.tv_user_name);
            userState = itemView.findViewById(R.id.tv_user_state);
            manifesto = itemView.findViewById(R.id.tv_manifesto);
            greetButton = itemView.findViewById(R.id.tv_greet);
            onlineIcon = itemView.findViewById(R.id.iv_online);
            separator = itemView.findViewById(R.id.view_seperate);
            photoWall = itemView.findViewById(R.id.photo_wall);
            nameVerifyIcon = itemView.findViewById(R.id.iv_name_vertify);
            userSexIcon = itemView.findViewById(R.id.iv_user_sex);
            userInfo = itemView.findViewById(R.id.tv_user_info);
            rightLayout = itemView.findViewById(R.id.layout_right);

        }
    }
}
