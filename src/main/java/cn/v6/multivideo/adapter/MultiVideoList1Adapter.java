/*
 * Feeds a RecyclerView with a mixed list: an optional banner row, an optional two-person
 * recommendation card, an optional promo row, and room cards from dataList. getItemCount and
 * getItemViewType work out where the extra rows go from noBanner, the pkList size and
 * newAnchorFlag, and onBindViewHolder undoes those same offsets to find a room index, so these
 * three methods must change together. setBannerList, setPkList and setNewAnchor only store state,
 * and setData or clearAll then calls notifyDataSetChanged. As a LifecycleObserver it keeps the
 * banner holder so it can pause, resume and release it, and it sends clicks out through
 * ClickItemListener.
 */
package cn.v6.multivideo.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.v6.multivideo.bean.GuestBean;
import cn.v6.multivideo.bean.ListPkRecommendBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.OwnerBean;
import cn.v6.multivideo.utils.MultiNumUtils;
import cn.v6.multivideo.view.avloadingindicatorview.AVLoadingIndicatorView;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.listener.FilterClickListener;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:多人视频列表adapter
 */
public class MultiVideoList1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleObserver {

    /**
     * banner
     */
    public static final int TYPE_BANNER = 0x01;

    /**
     * item
     */
    public static final int TYPE_ITEM = 0x02;

    /**
     * 相亲1v1 推荐
     */
    public static final int TYPE_PK_RECOMMEND = 0x03;

    /**
     * 新人主播条目
     */
    public static final int TYPE_NEW_ANCHOR = 0x04;


    /**
     * Used to handle banner clicks and to read the default title string when a room has no owner
     * title.
     */
    private Activity activity;
    /**
     * Room items. setData only appends to this list, and only clearAll empties it. getDataList
     * hands out this same instance, not a copy.
     */
    private List<MultiVideoItem> dataList = new ArrayList<>();

    /**
     * The adapter's own list of banners. setBannerList replaces its contents, and the banner click
     * listener reads from it by index when the click happens.
     */
    private List<EventBean> bannerList = new ArrayList<>();

    /**
     * 是否显示 banner
     * true 不显示
     * false 显示
     */
    private boolean noBanner;
    /**
     * May be null. Every click handler in the adapter checks for null before calling it.
     */
    private ClickItemListener clickListener;

    /**
     * banner 的holder 引用
     */
    private BannerViewHolder bannerHolder;

    /**
     * 相亲相亲 卡片数据
     */
    private List<ListPkRecommendBean> pkList = new ArrayList<>();
    /**
     * 新人主播位
     */
    private String newAnchorFlag = "0";
    /**
     * Turned on or off by uploadShowListStatisc. Room binds report exposure statistics only while
     * it is true.
     */
    private boolean statisticEnabled;

    /**
     * noBanner is only the starting value here. setBannerList later sets it again from how many
     * banners it received.
     */
    public MultiVideoList1Adapter(Activity activity, boolean noBanner) {
        this.activity = activity;
        this.noBanner = noBanner;
    }

    /**
     * 处理界面清空等
     */
    public void clearAll() {
        // Empties all three sources and resets the promo flag. After this, getItemCount is 0 when
        // noBanner is true, and 1 (the banner slot alone) when it is false, because noBanner
        // itself is not changed.
        bannerList.clear();
        pkList.clear();
        dataList.clear();
        newAnchorFlag = "0";
        notifyDataSetChanged();
    }

    /**
     * @return 获取数据列表
     */
    public List<MultiVideoItem> getDataList() {
        // Returns the live list, so changes a caller makes show up after the next notify.
        return dataList;
    }

    @Override
    public int getItemCount() {
        // The recommendation card binds pkList.get(0) and get(1), so it needs at least two
        // entries. With one entry there is no card at all.
        int pkCount = pkList != null && pkList.size() > 1 ? 1 : 0;
        //add new anchor
        int newAnchorCount = 0;
        // The promo row is counted only when the flag is exactly "1" and there are more than 3
        // rooms. For example, flag "1" with 3 rooms adds no row.
        if (("1".equals(newAnchorFlag) && dataList.size() > 3)) {//当子项大于3条
            newAnchorCount = 1;//需要占有这个正常信息流的流万
        }
        // Example: banner shown, two recommendation entries, flag "1" and 10 rooms gives 10 + 1 +
        // 1 + 1 = 13 rows. With noBanner true the same data gives 12.
        int count = noBanner ? dataList.size() + pkCount + newAnchorCount : dataList.size() + pkCount + 1 + newAnchorCount;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = TYPE_ITEM;
        // Position 0 holds the banner when banners are shown. Otherwise it holds the card if there
        // are at least two entries, and otherwise the first room.
        if (position == 0) {
            itemType = noBanner ? pkList.size() > 1 ? TYPE_PK_RECOMMEND : TYPE_ITEM
                    : TYPE_BANNER;
        } else if (position == 1) {
            if (noBanner) {
                itemType = TYPE_ITEM;
            } else {
                itemType = pkList.size() > 1 ? TYPE_PK_RECOMMEND : TYPE_ITEM;
            }
        } else {
            // The promo row goes after four room-or-card slots, shifted by whatever sits ahead of
            // it. It lands at 4 with neither banner nor card, at 5 with exactly one of them, and
            // at 6 with both.
            if ("1".equals(newAnchorFlag) && position > 3 && position < 7) {
                if (position == 4 && noBanner && pkList.size() < 2) {
                    itemType = TYPE_NEW_ANCHOR;
                } else if (position == 5 && !noBanner && pkList.size() < 2) {
                    itemType = TYPE_NEW_ANCHOR;
                } else if (position == 5 && noBanner && pkList.size() > 1) {
                    itemType = TYPE_NEW_ANCHOR;
                } else if (position == 6 && !noBanner && pkList.size() > 1) {
                    itemType = TYPE_NEW_ANCHOR;
                } else {
                    itemType = TYPE_ITEM;
                }
            } else {
                itemType = TYPE_ITEM;
            }
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // Binds only when banners are shown and the list is non-empty. Otherwise the holder
            // keeps whatever it showed before.
            if (!noBanner && bannerList.size() > 0) {
                bannerViewHolder.bannerLayout.initBannerView(bannerList);
                bannerViewHolder.bannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The index i is looked up in bannerList when the click happens, so it
                        // reads the list's current contents rather than a snapshot taken at bind
                        // time.
                        EventBean eventBean = bannerList.get(i);
                        if (eventBean != null) {
                            BannerUtil.onbannerClick(activity, eventBean);
                        }
                    }
                });
            }
        } else if (holder instanceof PkRecommendViewHolder) {
            // Same two-entry rule as getItemCount and getItemViewType. A card holder with fewer
            // entries is left as it was.
            if (pkList == null || pkList.size() < 2) {
                return;
            }
            PkRecommendViewHolder pkHolder = (PkRecommendViewHolder) holder;
            // left and right are captured by the click listeners below, so a tap reports the
            // entries that were bound, even if pkList changes before the next rebind.
            ListPkRecommendBean left = pkList.get(0);
            ListPkRecommendBean right = pkList.get(1);
            //left
            pkHolder.leftPic.setImageURI(toThumbnailUrl(left.getPicuser()));
            pkHolder.leftName.setText(left.getAlias());
            // The heat label goes before the number on the left side and after the number on the
            // right side.
            pkHolder.leftNum.setText("热度" + left.getHotnum());
            // setGradeBadge draws the badge to the right of the name, or clears it when the grade
            // has no badge.
            setGradeBadge(pkHolder.leftName, left.getGradeId(), left.getSex());
            //right
            pkHolder.rightPic.setImageURI(toThumbnailUrl(right.getPicuser()));
            pkHolder.rightName.setText(right.getAlias());
            pkHolder.rightNum.setText(right.getHotnum() + "热度");
            setGradeBadge(pkHolder.rightName, right.getGradeId(), right.getSex());
            //click
            pkHolder.leftPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickPkRecommend(left.getRid(), left.getUid());
                    }
                }
            });
            pkHolder.rightPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickPkRecommend(right.getRid(), right.getUid());
                    }
                }
            });

        } else if (holder instanceof NewAnchorViewHolder) {
            NewAnchorViewHolder newAnchorHolder = (NewAnchorViewHolder) holder;
            newAnchorHolder.newAnchorPic.setImageURI(UrlUtils.getStaticDrawablePath("multi_advert_new_anchor.png"));
            // Tapping the new-anchor row routes to "/garnetro/new_anchor". The image comes from
            // the static drawable path, not from list data.
            holder.itemView.setOnClickListener(view -> V6Router.getInstance().build("/garnetro/new_anchor").navigation());
        } else if (holder instanceof VideoViewHolder) {
            // Turns the adapter position into a dataList index. Subtract 1 for the banner, 1 for
            // the card, and 1 more for the promo row once the reduced position is past 4.
            VideoViewHolder videoHolder = (VideoViewHolder) holder;

            // Example with banner, card and flag "1": rooms 0–3 sit at positions 2–5 and the promo
            // row at 6. Position 7 becomes 7 − 1 − 1 = 5, which is over 4, so it becomes 4, the
            // fifth room.
            if (!noBanner) {
                position = position - 1;
            }
            if (pkList != null && pkList.size() > 1) {
                position = position - 1;
            }
            //add new anchor
            if ("1".equals(newAnchorFlag) && position > 4) {
                position = position - 1;
            }
            // A position that maps outside dataList binds nothing, and the recycled holder keeps
            // its old content.
            if (position < dataList.size() && position >= 0) {
                MultiVideoItem multiItem = dataList.get(position);

                // The default badge image. Most template branches below replace it, but the
                // unknown-template branch leaves it as set here.
                videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_blinddata);
                videoHolder.fireText.setText(TextUtils.isEmpty(multiItem.getHeat()) ? "0" : multiItem.getHeat());

                // 房间状态
                String blindLabel = multiItem.getBlindLabel();
                String template = multiItem.getTemplate();
                //热度
                String heatStr = MultiNumUtils.relativeNumberFormat(multiItem.getHeat());
                videoHolder.fireText.setText(heatStr);

                // 竞猜
                List<MultiVideoItem.MultiVideoGuessInfo> guessList = multiItem.getOthers();
                // The first guess slot shows when there is at least one entry and the second when
                // there are at least two. A null or empty list hides both.
                if (guessList != null) {
                    if (guessList.size() > 0) {
                        videoHolder.guess1Pic.setImageURI(guessList.get(0).getPicuser());
                        videoHolder.guess1Layout.setVisibility(View.VISIBLE);
                        // The sex string is turned into an int and compared with GuestBean's
                        // constants. Any other value sets no icon, so the icon from a recycled
                        // view stays.
                        if (SafeNumberSwitchUtils.switchIntValue(guessList.get(0).getSex()) == GuestBean.SEX_MALE) {
                            videoHolder.guess1Sex.setImageResource(R.drawable.multi_video_list_man);
                        } else if (SafeNumberSwitchUtils.switchIntValue(guessList.get(0).getSex()) == GuestBean.SEX_FEMALE) {
                            videoHolder.guess1Sex.setImageResource(R.drawable.multi_video_list_women);
                        }
                    }
                    if (guessList.size() > 1) {
                        videoHolder.guess2Pic.setImageURI(guessList.get(1).getPicuser());
                        videoHolder.guess2Layout.setVisibility(View.VISIBLE);
                        if (SafeNumberSwitchUtils.switchIntValue(guessList.get(1).getSex()) == GuestBean.SEX_MALE) {
                            videoHolder.guess2Sex.setImageResource(R.drawable.multi_video_list_man);
                        } else if (SafeNumberSwitchUtils.switchIntValue(guessList.get(1).getSex()) == GuestBean.SEX_FEMALE) {
                            videoHolder.guess2Sex.setImageResource(R.drawable.multi_video_list_women);
                        }
                    } else {
                        videoHolder.guess2Layout.setVisibility(View.GONE);
                    }
                    if (guessList.size() <= 0) {
                        videoHolder.guess1Layout.setVisibility(View.GONE);
                        videoHolder.guess2Layout.setVisibility(View.GONE);
                    }
                } else {
                    videoHolder.guess1Layout.setVisibility(View.GONE);
                    videoHolder.guess2Layout.setVisibility(View.GONE);
                }

                // 隐藏pk标签
                videoHolder.pkTypeImage.setVisibility(View.GONE);

                /* -- 分状态设置 -- */

                // 盲约
                if ("0".equals(template)) {

                    // For template "0", blindLabel "0" and unknown values hide the state badge and
                    // stop the loading animation. "1" and "2" show the badge, and a pk value of
                    // "1" swaps the animation for the pk badge.
                    if ("0".equals(blindLabel)) {
                        videoHolder.loadingView.hide();
                        videoHolder.loadingView.setVisibility(View.GONE);
                        videoHolder.stateText.setText("");
                        videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_waiting);
                        videoHolder.typeLayout.setVisibility(View.GONE);
                    } else if ("1".equals(blindLabel)) {
                        videoHolder.stateText.setText("等待中");

                        if ("1".equals(multiItem.getPk())) {
                            videoHolder.pkTypeImage.setVisibility(View.VISIBLE);
                            videoHolder.loadingView.setVisibility(View.GONE);
                            videoHolder.loadingView.hide();
                        } else {
                            videoHolder.pkTypeImage.setVisibility(View.GONE);
                            videoHolder.loadingView.setVisibility(View.VISIBLE);
                            videoHolder.loadingView.show();
                        }

                        videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_waiting);
                        videoHolder.typeLayout.setVisibility(View.VISIBLE);
                    } else if ("2".equals(blindLabel)) {

                        if ("1".equals(multiItem.getPk())) {
                            videoHolder.pkTypeImage.setVisibility(View.VISIBLE);
                            videoHolder.loadingView.setVisibility(View.GONE);
                            videoHolder.loadingView.hide();
                        } else {
                            videoHolder.pkTypeImage.setVisibility(View.GONE);
                            videoHolder.loadingView.setVisibility(View.VISIBLE);
                            videoHolder.loadingView.show();
                        }

                        videoHolder.stateText.setText("相亲");
                        videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_blinddata);
                        videoHolder.typeLayout.setVisibility(View.VISIBLE);
                    } else {
                        videoHolder.loadingView.hide();
                        videoHolder.loadingView.setVisibility(View.GONE);
                        videoHolder.stateText.setText("");
                        videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_waiting);
                        videoHolder.typeLayout.setVisibility(View.GONE);
                    }
                    // Template "0" rooms never show heat but always show the guess row. That row's
                    // children were already set up by the block above.
                    videoHolder.fireText.setVisibility(View.GONE);
                    videoHolder.guessInfoLayout.setVisibility(View.VISIBLE);
                } else if ("1".equals(template) || "3".equals(template)) { // 交友
                    // For templates 1 and 3, pk "1" wins over the template label. So template "3"
                    // with pk "1" shows the "交友" text with the pk badge, not the 7-person label.
                    videoHolder.loadingView.setVisibility(View.GONE);
                    videoHolder.loadingView.hide();
                    if ("1".equals(multiItem.getPk())) {
                        videoHolder.pkTypeImage.setVisibility(View.VISIBLE);
                        videoHolder.stateText.setText("交友");
                    } else if ("3".equals(template)) {
                        videoHolder.pkTypeImage.setVisibility(View.GONE);
                        videoHolder.stateText.setText("7人交友");
                    } else {
                        videoHolder.pkTypeImage.setVisibility(View.GONE);
                        videoHolder.stateText.setText("4人交友");
                    }

                    videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_makefriend);
                    videoHolder.typeLayout.setVisibility(View.VISIBLE);
                    videoHolder.fireText.setVisibility(View.GONE);
                    videoHolder.guessInfoLayout.setVisibility(View.VISIBLE);
                } else if ("2".equals(template)) { // 娱乐
                    // Template "2" is the only branch that shows heat, and it hides the guess row.
                    // The loading animation runs and the pk badge stays hidden.
                    videoHolder.stateText.setText("娱乐");
                    videoHolder.loadingView.show();
                    videoHolder.loadingView.setVisibility(View.VISIBLE);
                    videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_makefriend);
                    videoHolder.typeLayout.setVisibility(View.VISIBLE);
                    videoHolder.fireText.setVisibility(View.VISIBLE);
                    videoHolder.guessInfoLayout.setVisibility(View.GONE);
                } else if ("10".equals(template)) {
                    // Templates 10, 11 and 12 share one layout and differ only in their label
                    // text. They are also the values isSpecialTemplate matches.
                    videoHolder.loadingView.hide();
                    videoHolder.loadingView.setVisibility(View.GONE);
                    videoHolder.stateText.setText("交友派对");
                    videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_blinddata);
                    videoHolder.typeLayout.setVisibility(View.VISIBLE);
                    videoHolder.fireText.setVisibility(View.GONE);
                    videoHolder.guessInfoLayout.setVisibility(View.VISIBLE);
                } else if ("11".equals(template)) {
                    videoHolder.loadingView.hide();
                    videoHolder.loadingView.setVisibility(View.GONE);
                    videoHolder.stateText.setText("相亲派对");
                    videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_blinddata);
                    videoHolder.typeLayout.setVisibility(View.VISIBLE);
                    videoHolder.fireText.setVisibility(View.GONE);
                    videoHolder.guessInfoLayout.setVisibility(View.VISIBLE);
                } else if ("12".equals(template)) {
                    videoHolder.loadingView.hide();
                    videoHolder.loadingView.setVisibility(View.GONE);
                    videoHolder.stateText.setText("个人派对");
                    videoHolder.typeImage.setImageResource(R.drawable.multi_label_bg_blinddata);
                    videoHolder.typeLayout.setVisibility(View.VISIBLE);
                    videoHolder.fireText.setVisibility(View.GONE);
                    videoHolder.guessInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    // Unknown templates hide the badge, heat and guess rows. stateText and
                    // typeImage keep their earlier values, because they are hidden here anyway.
                    videoHolder.loadingView.hide();
                    videoHolder.loadingView.setVisibility(View.GONE);
                    videoHolder.typeLayout.setVisibility(View.GONE);
                    videoHolder.fireText.setVisibility(View.GONE);
                    videoHolder.guessInfoLayout.setVisibility(View.GONE);
                }

                // When there is no guest, the picture, alias, info row and grade keep recycled
                // content, and no exposure statistic is sent for this item.
                GuestBean guestBean = multiItem.getGuest();
                if (guestBean != null) {

                    GenericDraweeHierarchy hierarchy = videoHolder.guestPic.getHierarchy();
                    hierarchy.setPlaceholderImage(R.drawable.phone_hall_def_common_bg);
                    // Party templates get a different failure image from other rooms. The
                    // placeholder and retry images are the same for all of them.
                    if (isSpecialTemplate(template)) {
                        hierarchy.setFailureImage(R.drawable.bg_label_radio_persion);
                    } else {
                        hierarchy.setFailureImage(R.drawable.phone_hall_def_common_bg);
                    }
                    hierarchy.setRetryImage(R.drawable.phone_hall_def_common_bg);
                    // The hierarchy is changed in place and then set back on the view, so the new
                    // images apply to the load below.
                    videoHolder.guestPic.setHierarchy(hierarchy);

                    videoHolder.guestPic.setImageURI(toThumbnailUrl(guestBean.getPicuser()));

                    if (!TextUtils.isEmpty(guestBean.getAlias())) {
                        videoHolder.guestAlias.setText(guestBean.getAlias());
                    } else {
                        videoHolder.guestAlias.setText("");
                    }

                    // Builds the age and location line. For example, age 25 with a location gives
                    // "25岁  |  " plus the location. Age 0 gives the location alone, and the
                    // separator appears only when both are present.
                    StringBuilder builder = new StringBuilder();

                    if (guestBean.getAge() > 0) {
                        builder.append(guestBean.getAge()).append("岁");
                    }
                    if (guestBean.getAge() > 0 && !TextUtils.isEmpty(guestBean.getLocation())) {
                        builder.append("  |  ");
                    }

                    if (!TextUtils.isEmpty(guestBean.getLocation())) {
                        builder.append(guestBean.getLocation());
                    }

                    int gender = 0;

                    if (guestBean.getSex() == GuestBean.SEX_MALE) {
                        gender = R.drawable.multi_sex_male;
                    } else if (guestBean.getSex() == GuestBean.SEX_FEMALE) {
                        gender = R.drawable.multi_sex_female;
                    }

                    // The info row stays visible if it has text or a gender icon, and is hidden
                    // only when it has neither.
                    boolean isShow = false;

                    if (!TextUtils.isEmpty(builder.toString())) {
                        videoHolder.guestInfo.setText(builder.toString());
                        isShow = true;
                    } else {
                        videoHolder.guestInfo.setText("");
                    }

                    // A gender of 0 means the sex is neither male nor female, and in that case any
                    // previous icon is cleared.
                    if (gender != 0) {
                        // The icon is drawn at its intrinsic size to the left of the text, with a
                        // 3dp gap.
                        Drawable leftDrawable = ContextHolder.getContext().getResources().getDrawable(gender);
                        //设置控件的左边显示图片
                        videoHolder.guestInfo.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
                        //设置控件的显示图片与文字之间的padding
                        videoHolder.guestInfo.setCompoundDrawablePadding(DensityUtil.dip2px(3));
                        isShow = true;
                    } else {
                        videoHolder.guestInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }

                    videoHolder.guestInfo.setVisibility(isShow ? View.VISIBLE : View.GONE);

                    String gradeUrl = multiItem.getGrade();

                    // The grade URL is used directly, without the thumbnail rewrite applied to
                    // avatars.
                    videoHolder.matchmakerGrade.setImageURI(gradeUrl);

                    /** 视频列表展示曝光统计 **/
                    if (statisticEnabled && StatiscProxy.checkHomePage(multiItem.getModule())) {
                        // Sent only while statisticEnabled is true and StatiscProxy.checkHomePage
                        // accepts the item's module. The current page comes from StatisticValue at
                        // bind time, so each rebind can report again.
                        StatiscProxy.collectAnchorUid("",multiItem.getUid(), multiItem.getRecid(), multiItem.getModule(), StatisticValue.getInstance().getCurrentPage(), multiItem.getRecSrc());
                    }
                }

                OwnerBean ownerBean = multiItem.getOwner();

                // A missing owner or an empty title falls back to the default title string, read
                // through the activity.
                if (ownerBean != null && !TextUtils.isEmpty(ownerBean.getTitle())) {
                    videoHolder.matchmakerInfo.setText(ownerBean.getTitle());
                } else {
                    videoHolder.matchmakerInfo.setText(activity.getResources().getString(R.string.multi_video_list_title_default));
                }

                // The listener captures multiItem from this bind, and FilterClickListener wraps
                // the inner handler. A recycled view gets a new listener on each bind.
                videoHolder.itemView.setOnClickListener(new FilterClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {

                            clickListener.onClickItem(multiItem);
                        }
                    }
                }));
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The banner holder is also kept in bannerHolder for lifecycle control. If a second one is
        // ever created, the field points to the newest.
        if (viewType == TYPE_BANNER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_item_video_list_banner, parent, false);
            bannerHolder = new BannerViewHolder(v);
            return bannerHolder;

        } else if (viewType == TYPE_PK_RECOMMEND) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_item_list_pk_recommend, parent, false);
            return new PkRecommendViewHolder(v);

        } else if (viewType == TYPE_NEW_ANCHOR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_item_list_new_anchor, parent, false);
            return new NewAnchorViewHolder(v);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_item_video_list, parent, false);
            return new VideoViewHolder(v);
        }
    }

    /**
     * 界面销毁
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The null check makes repeated calls harmless. Clearing both references lets setBannerRun
        // do nothing after destroy.
        if (bannerHolder != null) {
            bannerHolder.bannerLayout.onDestroy();
            bannerHolder.bannerLayout=null;
            bannerHolder = null;
        }

    }


    /**
     * 此用于当item加载到window中，是否占满一行，这样是不占满一行的情況下的处理
     * 也同时解决相亲pk位的问题
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Banner, card and promo rows span every column. Room cards take one column. Layout params
        // that are not staggered-grid params are left alone.
        int layoutPosition = holder.getLayoutPosition();
        //当是banner
        if ((!noBanner && getItemViewType(layoutPosition) == TYPE_BANNER) ||
                getItemViewType(layoutPosition) == TYPE_PK_RECOMMEND ||
                getItemViewType(layoutPosition) == TYPE_NEW_ANCHOR) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    /**
     * Copies the given banners and sets noBanner from the result, so null or empty input means no
     * banner row. Nothing is notified here, so a later setData or notify is needed before the row
     * count changes on screen.
     */
    public void setBannerList(List<EventBean> bannerList) {
        this.bannerList.clear();

        if (bannerList != null && bannerList.size() > 0) {
            this.bannerList.addAll(bannerList);
        }

        if (this.bannerList.size() > 0) {
            noBanner = false;
        } else {
            noBanner = true;
        }
    }

    /**
     * banner 滚动控制
     *
     * @param isRun true 滚动 false 不滚动
     */
    public void setBannerRun(boolean isRun) {
        // Does nothing before the banner holder exists or after onDestroy. Otherwise it resumes or
        // pauses the banner's auto-scroll.
        if (bannerHolder != null) {
            if (isRun) {
                bannerHolder.bannerLayout.onResume();
            } else {
                bannerHolder.bannerLayout.onPause();
            }
        }
    }

    /**
     * 点击监听器
     */
    public interface ClickItemListener {
        /**
         * Receives the bound room item when a room card is tapped.
         */
        void onClickItem(MultiVideoItem multiVideoItem);

        /**
         * 点击相亲相亲
         *
         * @param rid 房间id
         * @param uid 用户id
         */
        void onClickPkRecommend(String rid, String uid);

    }

    /**
     * Replacing the listener takes effect right away, because the click handlers read the field
     * when they run.
     */
    public void setClickListener(ClickItemListener listener) {
        this.clickListener = listener;
    }

    /**
     * Appends rather than replaces, so a refresh needs clearAll first. It notifies even for null
     * or empty input, which also brings any pending banner, card or flag changes onto the screen.
     */
    public void setData(List<MultiVideoItem> list) {
        if (list != null && list.size() > 0) {
            this.dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置新人主播位
     *
     * @param flag
     */
    public void setNewAnchor(String flag) {
        // Only the exact value "1" turns on the promo row. Nothing is notified here, so it takes
        // effect on the next notify.
        this.newAnchorFlag = flag;
    }

    /**
     * 设置1v1推荐数据
     *
     * @param list
     */
    public void setPkList(List<ListPkRecommendBean> list) {
        // Replaces the card entries, and a card appears only when there are at least two. Only the
        // first two are shown, and nothing is notified here.
        pkList.clear();
        pkList.addAll(list);
    }

    /**
     * Looks up every view of a room card once per inflate, so binding only sets values and never
     * searches the view tree.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        V6ImageView matchmakerGrade;
        TextView matchmakerInfo;

        V6ImageView guestPic;
        TextView guestInfo;
        TextView guestAlias;

        ImageView typeImage;
        TextView fireText;
        TextView stateText;
        RelativeLayout typeLayout;
        AVLoadingIndicatorView loadingView;

        // 需要隐藏的竞猜框
        LinearLayout guessInfoLayout;

        // 竞猜用户1
        RelativeLayout guess1Layout;
        V6ImageView guess1Pic;
        ImageView guess1Sex;

        // 竞猜用户2
        RelativeLayout guess2Layout;
        V6ImageView guess2Pic;
        ImageView guess2Sex;

        ImageView pkTypeImage;


        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            guestPic = itemView.findViewById(R.id.guest_pic);
            guestAlias = itemView.findViewById(R.id.guest_alias);
            guestInfo = itemView.findViewById(R.id.guest_info);

            typeImage = itemView.findViewById(R.id.iv_multi_video_type);
            fireText = itemView.findViewById(R.id.tv_multi_video_fire);
            stateText = itemView.findViewById(R.id.tv_multi_state);
            guessInfoLayout = itemView.findViewById(R.id.ll_guess_info);
            typeLayout = itemView.findViewById(R.id.rl_multi_video_type);

            guess1Layout = itemView.findViewById(R.id.rl_multi_guess1);
            guess1Pic = itemView.findViewById(R.id.iv_multi_guess1);
            guess1Sex = itemView.findViewById(R.id.iv_multi_guess1_sex);

            guess2Layout = itemView.findViewById(R.id.rl_multi_guess2);
            guess2Pic = itemView.findViewById(R.id.iv_multi_guess2);
            guess2Sex = itemView.findViewById(R.id.iv_multi_guess2_sex);

            loadingView = itemView.findViewById(R.id.av_loading_view);


            matchmakerGrade = itemView.findViewById(R.id.matchmaker_grade);

            matchmakerInfo = itemView.findViewById(R.id.matchmaker_info);

            pkTypeImage = itemView.findViewById(R.id.iv_multi_video_type_pk);


        }
    }

    /**
     * Holds the banner widget that onDestroy and setBannerRun control through bannerHolder.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        HallCenterBannerLayout bannerLayout;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            bannerLayout = itemView.findViewById(R.id.multi_banner);
        }
    }

    /**
     * Holds the left and right halves of the recommendation card: an image, a heat count and a
     * name each.
     */
    static class PkRecommendViewHolder extends RecyclerView.ViewHolder {

        V6ImageView leftPic, rightPic;
        TextView leftNum, rightNum;
        TextView leftName, rightName;

        public PkRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            leftPic = itemView.findViewById(R.id.iv_left_pic);
            rightPic = itemView.findViewById(R.id.iv_right_pic);
            leftNum = itemView.findViewById(R.id.tv_num_left);
            rightNum = itemView.findViewById(R.id.tv_num_right);
            leftName = itemView.findViewById(R.id.tv_name_left);
            rightName = itemView.findViewById(R.id.tv_name_right);
        }
    }

    /**
     * Holds the single image of the promo row. Its click target is set on itemView during bind.
     */
    static class NewAnchorViewHolder extends RecyclerView.ViewHolder {

        V6ImageView newAnchorPic;

        public NewAnchorViewHolder(@NonNull View itemView) {
            super(itemView);
            newAnchorPic = itemView.findViewById(R.id.iv_new_anchor);
        }
    }

    /**
     * 是否是派对模板（10、11、12）
     *
     * @param template 模板
     */
    private boolean isSpecialTemplate(String template) {
        // Used only to pick the guest image's failure placeholder.
        return "12".equals(template) || "11".equals(template) || "10".equals(template);
    }

    /**
     * Grades "3" and "2" always use women's badges. Grade "1" picks the man's badge when sex is
     * "1" and the women's badge otherwise. Any other grade clears the badge.
     */
    private void setGradeBadge(TextView targetTextView, String grade, String sex) {
        Drawable drawable = null;
        //女金爱
        if ("3".equals(grade)) {
            drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_gold_love_women_badge);
        }
        //女银爱
        else if ("2".equals(grade)) {
            drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_silver_love_women_badge);
        }
        //爱心
        else if ("1".equals(grade)) {
            //男爱心
            if ("1".equals(sex)) {
                drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_man_badge);
            } else {//女爱心
                drawable = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_women_badge);
            }
        } else {
            drawable = null;
        }
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds, so the badge is sized here to 17dp
            // square. Without bounds it would not show at the intended size.
            drawable.setBounds(0, 0, DensityUtil.dip2px(17), DensityUtil.dip2px(17));
            targetTextView.setCompoundDrawablePadding(DensityUtil.dip2px(4));
            targetTextView.setCompoundDrawables(null, null, drawable, null);
        } else {
            targetTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    private String toThumbnailUrl(String url) {
        // Example: "p.jpg" becomes "p_b.jpg", while "p_b.jpg", non-.jpg URLs, null and empty
        // values are returned as they are. String.replace changes every ".jpg" in the string, not
        // just the last one.
        if (!TextUtils.isEmpty(url) && url.endsWith(".jpg") && !url.endsWith("_b.jpg")) {
            return url.replace(".jpg", "_b.jpg");
        } else {
            return url;
        }
    }

    /**
     * 上传刷新统计
     */
    public void uploadShowListStatisc(boolean isShowList) {
        // Turning it on also calls StatiscProxy.clearCopyAnchaorUidList before later binds start
        // reporting. Turning it off only stops binds from reporting.
        this.statisticEnabled=isShowList;
       if(isShowList){
           StatiscProxy.clearCopyAnchaorUidList();
       }
    }

}
