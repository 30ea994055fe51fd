/*
 * Static helpers that build small Spannable pieces for chat lines, mostly by placing an image span
 * over a '*' character. Fixed icons use local drawables, while badge lists and fans cards use
 * DraweeSpan to load remote images with placeholders. The gift router piece adds a clickable span
 * that posts a RemoteCommanderEvent on the RxBus. getFansCardLevelOfDrawableId maps a fans level
 * to a drawable by resource name, and isSelfOrAnchor decides whether a message concerns the
 * logged-in user or the room owner.
 */
package cn.v6.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.common.bus.V6RxBus;
import com.enjoy.bulletchat.R;
import com.v6.room.util.BitmapLruCache;

import java.util.List;

public class ChatStyleUtils {

    /**
     * Returns a single '*' carrying the potential-anchor icon, for callers to insert before their
     * text.
     */
    public static Spannable generateAnchorPotentialStyle() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("*");
        ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.grade_anchor_potential_icon);
        spannableStringBuilder.setSpan(imageSpanCenter, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Returns null when the list is empty or none of its entries parses to an icon. Otherwise each
     * icon becomes a '*' plus a space, so two badges give "* * " with images at indices 0 and 2.
     */
    public static Spannable generateBadgeStyle(List<String> badgeList, int imageWidth, int imageHeight) {
        if (CollectionUtils.isEmpty(badgeList)) {
            return null;
        }

        List<NetIcon> badgeImgUrlList = PropParseUtil.parseBadgeImgUrlList(badgeList);
        if (CollectionUtils.isEmpty(badgeImgUrlList)) {
            return null;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        Context context = ContextHolder.getContext();
        for (NetIcon netIcon : badgeImgUrlList) {
            spannableStringBuilder.append("* ");
            // The last '*' is always the one just appended, since each loop step adds exactly one.
            int startIndex = spannableStringBuilder.toString().lastIndexOf("*");
            int endIndex = startIndex + "*".length();

            String gifUrl = netIcon.getGifUrl();
            String url = netIcon.getImageUrl();
            boolean hasGifUrl = false;
            // A non-empty GIF URL takes precedence over the still image URL and also makes the
            // animation start as soon as it loads.
            if (!TextUtils.isEmpty(gifUrl)) {
                url = netIcon.getGifUrl();
                hasGifUrl = true;
            }

            DraweeSpan.Builder builder = new DraweeSpan.Builder(url)
                    .setLayout(imageWidth, imageHeight)
                    .setPlaceHolderImage(context.getResources().getDrawable(R.drawable.style_img_default));

            if (hasGifUrl) {
                builder.setShowAnimaImmediately(true);
            }

            DraweeSpan badgeSpan = builder.build();

            spannableStringBuilder.setSpan(badgeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * 根据粉丝信息生成粉丝牌样式，粉丝信息无法解析时返回null
     */
    public static Spannable generateFansCardStyle(String fansinfo) {
        // Elements 0, 1 and 2 of the split are read as level, name and background URL, so a
        // non-null split result must hold at least three entries.
        String[] contentArr = StringFormatUtil.splitFansInfo(fansinfo);
        SpannableStringBuilder fansCardContentSpannableStringBuilder = null;

        if (contentArr != null) {
            fansCardContentSpannableStringBuilder = new SpannableStringBuilder("");

            String fansLevel = contentArr[0];
            String fansName = contentArr[1];
            String fansCardBgUrl = contentArr[2];

            String fansCardContent = StringFormatUtil.getBgUrlOfFansCard(fansCardBgUrl, fansLevel);

            // With an empty card URL the method returns an empty builder rather than null.
            if (!TextUtils.isEmpty(fansCardContent)) {
                int levelResId = getFansCardLevelOfDrawableId(fansLevel);

                // A level with no matching drawable gives resource id 0, which is passed to the
                // cache as is.
                Bitmap bmp = BitmapLruCache.getInstance().getBitmap(levelResId);

                // The card is laid out at 46 by 15 dp, with the level bitmap and fans name drawn
                // over the loaded background.
                DraweeSpan fansCardContentSpan = new DraweeSpan.Builder(fansCardContent)
                        .setLayout(DensityUtil.dip2px(46f), DensityUtil.dip2px(15f))
                        .setFansCardName(fansName)
                        .setFansCardLevel(bmp)
                        .setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.fans_card_level_default_bg))
                        .build();

                fansCardContentSpannableStringBuilder.append("* ");
                int startIndex = fansCardContentSpannableStringBuilder.toString().lastIndexOf("*");
                int endIndex = startIndex + "*".length();
                fansCardContentSpannableStringBuilder.setSpan(fansCardContentSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return fansCardContentSpannableStringBuilder;
    }

    public static Spannable generateGiftRouterStyle(String router, String userName) {
        // The two leading spaces separate the piece from preceding text, and the trailing '*'
        // becomes the link icon. lastIndexOf finds that '*' even if userName itself contains one.
        String content = "  " + userName + " *";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.room_chat_official_hyperlink_yellow);

        int startIndex = spannableStringBuilder.toString().lastIndexOf("*");
        int endIndex = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(imageSpanCenter, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Repeated taps within the fast double-click window are dropped, so the command is
                // posted once.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                V6RxBus.INSTANCE.postEvent(new RemoteCommanderEvent(router));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // The whole piece, name and icon, is drawn in the gift router color without the
                // default underline.
                textPaint.setColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.full_chat_gift_router_color));
                textPaint.setUnderlineText(false);
            }
        };

        // The clickable span starts at 0, so it also covers the leading spaces.
        spannableStringBuilder.setSpan(clickableSpan, 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    public static Spannable generateLoverBadge() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("*");
        ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.multi_icon_lover_chat_tips);
        spannableStringBuilder.setSpan(imageSpanCenter, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static Spannable generateRoomNameBadge() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("*");
        ImageSpanCenter imageSpanCenter = new ImageSpanCenter(ContextHolder.getContext(), R.drawable.icon_room_name_badge);
        spannableStringBuilder.setSpan(imageSpanCenter, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Returns 0 for an empty level; a non-numeric level makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int getFansCardLevelOfDrawableId(String level) {
        if (TextUtils.isEmpty(level)) {
            return 0;
        }
        String levelTemp;

        // Levels above 300 share the 300 drawable, so "350" looks up fans_card_level_num_300 while
        // "12" looks up fans_card_level_num_12. getIdentifier returns 0 when no such drawable
        // exists.
        if (Integer.parseInt(level) > 300) {
            levelTemp = "300";
        } else {
            levelTemp = level;
        }

        // get drawable id
        return ContextHolder.getContext().getResources().getIdentifier("fans_card_level_num_" + levelTemp, "drawable", ContextHolder.getContext().getPackageName());
    }

    /**
     * 是否是当前房间的主播或者是自己
     */
    public static boolean isSelfOrAnchor(@Nullable OnPublicChatStyleListener listener, @Nullable String fid) {
        // A null listener counts as not in one's own room, and an empty fid never matches the
        // login UID, so with both absent the result is false.
        boolean isLoginInOwnRoom = listener != null && listener.isLoginUserInOwnRoom();
        boolean isFromSelf = !TextUtils.isEmpty(fid) && fid.equals(UserInfoUtils.getLoginUID());
        return isLoginInOwnRoom || isFromSelf;
    }
}
