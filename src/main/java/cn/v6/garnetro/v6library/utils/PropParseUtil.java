package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.NetIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Icons of a user's props and badges. A prop or badge is named by its id; its art lives on the
 * resource host under drawable/badge/&lt;id&gt;.png (and &lt;id&gt;_big.png). A flash-star badge is
 * written "star&lt;grade&gt;" (e.g. "star3"); its art is the star gif of UrlUtils.getStarBadgeGif.
 */
public class PropParseUtil {

    private static final String FLASH_STAR = "star";

    /**
     * The icon of one prop, or null for an empty id.
     */
    public static NetIcon getPropImgUrl(String propId) {
        if (TextUtils.isEmpty(propId)) {
            return null;
        }
        NetIcon icon = new NetIcon();
        icon.setImageUrl(UrlUtils.getStaticDrawablePath("badge/" + propId + ".png"));
        icon.setBigImageUrl(UrlUtils.getStaticDrawablePath("badge/" + propId + "_big.png"));
        return icon;
    }

    /**
     * The icons of the badges, in order; flash stars and empty entries are left out.
     */
    public static List<NetIcon> parseBadgeImgUrlList(List<String> badges) {
        List<NetIcon> icons = new ArrayList<>();
        if (badges == null) {
            return icons;
        }
        for (String badge : badges) {
            if (!isFlashStarBadge(badge)) {
                NetIcon icon = getPropImgUrl(badge);
                if (icon != null) {
                    icons.add(icon);
                }
            }
        }
        return icons;
    }

    /**
     * The icons of a user's VIP and badges (the same parsing as parseBadgeImgUrlList).
     */
    public static List<NetIcon> parseVipAndBadge(List<String> identcons) {
        return parseBadgeImgUrlList(identcons);
    }

    /**
     * Like parseVipAndBadge of the list, for the badges as the server writes them: ids joined by
     * '-'.
     */
    public static List<NetIcon> parseVipAndBadge(String badges) {
        return TextUtils.isEmpty(badges) ? new ArrayList<NetIcon>() : parseVipAndBadge(Arrays.asList(badges.split("-")));
    }

    public static boolean isFlashStar(List<String> badges) {
        return getFlashStarGrade(badges) > 0;
    }

    /**
     * The grade of the user's flash-star badge, or 0 without one.
     */
    public static int getFlashStarGrade(List<String> badges) {
        if (badges != null) {
            for (String badge : badges) {
                if (isFlashStarBadge(badge)) {
                    return SafeNumberSwitchUtils.switchIntValue(badge.substring(FLASH_STAR.length()));
                }
            }
        }
        return 0;
    }

    private static boolean isFlashStarBadge(String badge) {
        return badge != null && badge.startsWith(FLASH_STAR);
    }
}
