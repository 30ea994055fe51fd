/*
 * Builds the display text for feed messages and weibo posts as Spannable strings. Each deal method
 * reads fields from a message bean, composes a string (gift titles come from GiftJsonParser, level
 * badges are drawn over placeholder tokens with ImageSpanCenter), stores it with setDesc and
 * returns the same bean. Forward variants put "name:" in front and colour that prefix grey.
 * analysis copies a list item's header fields into a WeiboBean and hands off to fillWeiboBean,
 * which picks a body by type string, calls itself once per nested forward and uses addLinkSpans to
 * make anchor text clickable. Every member is static and no state is shared between calls.
 */
package cn.v6.dynamic.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicAttentionMsg;
import cn.v6.dynamic.bean.DynamicBaseMsg;
import cn.v6.dynamic.bean.DynamicDelFriendMsg;
import cn.v6.dynamic.bean.DynamicFamilyMsg;
import cn.v6.dynamic.bean.DynamicGameMsg;
import cn.v6.dynamic.bean.DynamicReceivedGiftMsg;
import cn.v6.dynamic.bean.DynamicSendGiftMsg;
import cn.v6.dynamic.bean.WeiBoDetailsBean;
import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.dynamic.bean.WeiBoPicBean;
import cn.v6.dynamic.bean.WeiboBean;
import cn.v6.dynamic.bean.WeiboMusicBean;
import cn.v6.dynamic.bean.WeiboVideoBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.selnoro.PhoneSmileyParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class DynamicAnalysisUtils {

    /**
     * Sets desc to a fixed six-character prefix followed by a "[smile]" token, with the
     * wealth-rank badge drawn over that token. The badge is chosen from uid and num. A null msg is
     * returned as null.
     */
    public static DynamicBaseMsg dealWealthMsg(@NonNull Context context, DynamicBaseMsg msg) {
        if (msg == null) {
            return msg;
        }

        int imgId = WealthRankImageUtils.getLocationWealthRankImg(msg.getUid(), msg.getNum());
        // Bounds must be set to the intrinsic size because the image span draws with the
        // drawable's bounds, and a drawable's bounds start out empty.
        Drawable drawable = context.getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight());
        SpannableString spannableString = new SpannableString("\u8d22\u5bcc\u7b49\u7ea7\u5347\u5230" + "[smile]");
        // The prefix is 6 characters and "[smile]" is 7, so the range 6..13 covers exactly the
        // token. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image.
        spannableString.setSpan(new ImageSpanCenter(drawable), 6, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg.setDesc(spannableString);
        return msg;
    }

    /**
     * Same as dealWealthMsg but prefixed with name plus a colon. Every offset is shifted by
     * name.length() + 1, so name must not be null.
     */
    public static DynamicBaseMsg dealForwardWealthMsg(@NonNull Context context, String name, DynamicBaseMsg msg) {
        if (msg == null) {
            return msg;
        }

        int imgId = WealthRankImageUtils.getLocationWealthRankImg(msg.getUid(), msg.getNum());
        Drawable drawable = context.getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(name + ":\u8d22\u5bcc\u7b49\u7ea7\u5347\u5230" + "[smile]");
        // For example, with name "Ann" the token starts at 3 + 1 + 6 = 10 and ends at 17.
        spannableString.setSpan(new ImageSpanCenter(drawable), name.length() + 1 + 6, name.length() + 1 + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the name and its colon, characters 0 to name.length() + 1, with c_666666.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_666666)), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setDesc(spannableString);
        return msg;
    }

    /**
     * num is parsed with Integer.parseInt, so a null or non-numeric value throws
     * NumberFormatException. A resource id of 0 returns null instead of the bean, so callers must
     * check for null and drop that item.
     */
    public static DynamicBaseMsg dealAnchorLevelMsg(@NonNull Context context, DynamicBaseMsg msg) {
        if (msg == null) {
            return msg;
        }
        int imgId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(msg.getNum()));
        if (imgId == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight());
        SpannableString spannableString = new SpannableString("\u660e\u661f\u7b49\u7ea7\u5347\u7ea7\u5230" + "[img]");
        // The prefix is 7 characters and "[img]" is 5, so the range 7..12 covers the token.
        spannableString.setSpan(new ImageSpanCenter(drawable), 7, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setDesc(spannableString);
        return msg;

    }

    /**
     * Forward form of dealAnchorLevelMsg. The badge range is shifted by name.length() + 1; with
     * name "Bo" it runs from 10 to 15.
     */
    public static DynamicBaseMsg dealForwardAnchorLevelMsg(@NonNull Context context, String name, DynamicBaseMsg msg) {
        if (msg == null) {
            return msg;
        }
        int imgId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(msg.getNum()));
        if (imgId == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(name + ":\u660e\u661f\u7b49\u7ea7\u5347\u7ea7\u5230" + "[img]");
        spannableString.setSpan(new ImageSpanCenter(drawable), name.length() + 1 + 7, name.length() + 1 + 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setDesc(spannableString);
        return msg;

    }

    /**
     * Type "11" and type "12" each select a fixed template and append num before a final
     * character. For any other type spannableString stays null, so desc is set to null.
     */
    public static DynamicBaseMsg dealRankMsg(DynamicBaseMsg msg) {
        if (msg == null) {
            return msg;
        }

        SpannableString spannableString = null;
        if ("11".equals(msg.getType())) {
            spannableString = new SpannableString("\u83b7\u5f97\u4e86\u672c\u5468\u660e\u661f\u6392\u884c \u7b2c " + msg.getNum() + "\u540d");
        } else if ("12".equals(msg.getType())) {
            spannableString = new SpannableString("\u83b7\u5f97\u4e86\u672c\u6708\u660e\u661f\u6392\u884c  \u7b2c" + msg.getNum() + "\u540d");
        }
        msg.setDesc(spannableString);
        return msg;
    }

    /**
     * Looks up the gift by id. An unknown gift returns msg with desc left untouched. The text is
     * the game, a comma, a fixed word, num, a counter character and the gift title.
     */
    public static DynamicGameMsg dealGameMsg(DynamicGameMsg msg) {
        if (msg == null) {
            return msg;
        }
        Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(msg.getGift());
        if (giftBeanById == null) {
            return msg;
        }
        String giftTitle = giftBeanById.getTitle();
        String giftInfo = msg.getGame() + "," + "\u8d62\u5f97" + msg.getNum() + "\u4e2a" + giftTitle;
        // The "[gift]" token stays plain text. This method attaches no image span to it.
        SpannableString spannableString = new SpannableString(giftInfo + "[gift]");
        msg.setDesc(spannableString);
        return msg;
    }

    /**
     * Uses the fname field unchanged as the description.
     */
    public static DynamicFamilyMsg dealFamilyMsg(DynamicFamilyMsg msg) {
        if (msg == null) {
            return msg;
        }
        msg.setDesc(new SpannableString(msg.getFname()));
        return msg;
    }

    /**
     * Uses the talias field unchanged as the description.
     */
    public static DynamicAttentionMsg dealAddFriendMsg(DynamicAttentionMsg msg) {
        if (msg == null) {
            return msg;
        }
        msg.setDesc(new SpannableString(msg.getTalias()));
        return msg;
    }

    /**
     * Joins ualias, a fixed two-character word and falias.
     */
    public static DynamicDelFriendMsg dealDelFriendMsg(DynamicDelFriendMsg msg) {
        if (msg == null) {
            return msg;
        }
        SpannableString spannableString = new SpannableString(msg.getUalias() + "\u5220\u9664" + msg.getFalias());
        msg.setDesc(spannableString);
        return msg;
    }

    /**
     * The prefix is three characters plus two spaces (5 in total), so the clickable span from 5 to
     * the end covers exactly the alias. The span keeps a reference to context, and a click opens
     * the personal page for tuid.
     */
    public static DynamicAttentionMsg dealAttentionMsg(@NonNull Context context, DynamicAttentionMsg msg) {
        if (msg == null) {
            return msg;
        }
        String alias = msg.getTalias();
        final String uid = msg.getTuid();
        SpannableString spannableString = new SpannableString("\u5173\u6ce8\u4e86  " + alias);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NotNull View arg0) {
                IntentUtils.gotoPersonalActivity(context, -1, uid, null, false, null);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                // Draws the alias in opaque RGB(255,102,102) and turns off the underline that
                // ClickableSpan adds by default.
                ds.setARGB(255, 255, 102, 102);
                ds.setUnderlineText(false);
            }
        }, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setDesc(spannableString);
        return msg;
    }

    /**
     * Forward form of dealAttentionMsg. The clickable range starts at name.length() + 1 + 5, which
     * is 9 for name "Ann". Only the leading "name:" is grey.
     */
    public static DynamicBaseMsg dealForwardAttentionMsg(@NonNull Context context, String name, DynamicAttentionMsg msg) {
        if (msg == null) {
            return msg;
        }
        String alias = msg.getTalias();
        final String uid = msg.getTuid();
        SpannableString spannableString = new SpannableString(name + ":\u5173\u6ce8\u4e86  " + alias);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NotNull View arg0) {
                IntentUtils.gotoPersonalActivity(context, -1, uid, null, false, null);
            }

            @Override
            public void updateDrawState(@NotNull TextPaint ds) {
                ds.setARGB(255, 255, 102, 102);
                ds.setUnderlineText(false);
            }
        }, name.length() + 1 + 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_666666)), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msg.setDesc(spannableString);
        return msg;
    }

    /**
     * Builds the received-gift text from the count and the gift title. An unknown gift id returns
     * msg without setting desc.
     */
    public static DynamicReceivedGiftMsg dealReceiveGiftMsg(DynamicReceivedGiftMsg msg) {
        if (msg == null) {
            return msg;
        }
        String giftId = msg.getGift();
        String giftNum = msg.getNum();
        Gift gift = GiftJsonParser.getInstance().getGiftBeanById(giftId);
        if (gift == null) {
            return msg;
        }
        String giftName = gift.getTitle();
        SpannableString spannableString = new SpannableString("\u6536\u5230" + giftNum + "\u4e2a" + giftName + "[gift]");
        msg.setDesc(spannableString);
        return msg;
    }

    /**
     * Sender alias, a fixed word, receiver alias, count, a counter character, gift title, then the
     * "[gift]" token. An unknown gift id leaves desc unset.
     */
    public static DynamicSendGiftMsg dealSendGiftMsg(DynamicSendGiftMsg msg) {
        if (msg == null) {
            return msg;
        }
        String from = msg.getUalias();
        String to = msg.getTalias();
        String giftId = msg.getGift();
        Gift gift = GiftJsonParser.getInstance().getGiftBeanById(giftId);
        if (gift == null) {
            return msg;
        }
        String giftName = gift.getTitle();
        String giftNum = msg.getNum();

        SpannableString mess = new SpannableString(from + "\u9001\u7ed9" + to + giftNum + "\u4e2a" + giftName + "[gift]");
        msg.setDesc(mess);
        return msg;
    }

    /**
     * Keeps only the characters of content through toString, so any spans already on content
     * (smileys, links) are lost. A null content still gives "name:" with the prefix coloured grey.
     */
    public static SpannableString dealForwardMsg(Context context, String name, SpannableString content) {
        String subject = name + ":" + (content == null ? "" : content.toString());
        SpannableString spannableString = new SpannableString(subject);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_666666)), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Unlike the SpannableString overload, empty content returns an empty result instead of a bare
     * "name:".
     */
    public static SpannableString dealForwardMsg(Context context, String name, @NonNull String content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        String subject = name + ":" + content;
        SpannableString spannableString = new SpannableString(subject);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_666666)), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Does not add name to the text. It copies content and greys its first name.length() + 1
     * characters, so content must already begin with name and a colon. If content is shorter than
     * that range, setSpan throws IndexOutOfBoundsException.
     */
    public static Spannable dealForwardMsgOfSpan(String name, @NonNull Spannable content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableStringBuilder("");
        }
        Spannable ssb = new SpannableStringBuilder(content);
        // Gets the colour through ContextHolder because this overload has no Context parameter.
        ssb.setSpan(new ForegroundColorSpan(ContextHolder.getContext().getResources().getColor(R.color.c_666666)), 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Plain-string form. Empty content gives "", otherwise the result is "name:content".
     */
    public static String dealForwardMsgOfStr(String name, @NonNull String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String subject = name + ":" + content;
        return subject;
    }

    /**
     * Converts a list item into a displayable weibo bean.
     */
    public static WeiboBean analysis(Context context, WeiBoListMsgBean bean) {

        // bean and its type must be non-null, because type.equals is called below. Only header
        // fields are copied here, and the body is left to fillWeiboBean.
        WeiboBean wBean = new WeiboBean();
        String alisa = bean.getAlias();
        String userpic = bean.getUserpic();
        String commentNum = bean.getCommnum();
        String forwardNum = bean.getForwardnum();
        String uid = bean.getUid();
        String time = bean.getTm();
        String type = bean.getType();
        wBean.setId(bean.getId());
        wBean.setAlias(alisa);
        wBean.setUserpic(userpic);
        wBean.setTm(time);
        wBean.setCommnum(commentNum);
        wBean.setForwardnum(forwardNum);
        wBean.setType(type);
        wBean.setUid(uid);

        WeiBoListMsgBean fb = null;
        WeiBoDetailsBean mb = null;

        // Type "18" is a forward: the item's own message and the forwarded list item are both
        // passed on. For every other type fb stays null.
        if (type.equals("18")) {
            fb = bean.getForWardBean();
            mb = bean.getMsgBean();
        } else {
            mb = bean.getMsgBean();
        }

        // Can return null (see fillWeiboBean), and that null passes straight back to the caller.
        return fillWeiboBean(context, wBean, type, mb, fb);
    }


    /**
     * Fills the type-specific body of wBean from mb and returns it. Returns null when a level has
     * no image (types "9" and "10"), when the gift is unknown ("7" and "17"), or when a forwarded
     * item fails, so callers must handle null. Types without a branch keep only the header fields
     * the caller set. A non-numeric level num throws NumberFormatException.
     */
    private static WeiboBean fillWeiboBean(Context context, WeiboBean wBean,
                                           String type, WeiBoDetailsBean mb, WeiBoListMsgBean fb) {
        // Type "1" requires a non-null pic, unlike type "18", which accepts a missing pic.
        if (type.equals("1")) {
            WeiBoPicBean pic = mb.getPic();
            String imgUrl = pic.getUrl();
            String imgLink = pic.getLink();
            String msg = mb.getMsg();
            // Matches anchor tags whose href is in single quotes: group 1 is the URL and group 2
            // is the link text. For example, "see <a href='u1'>here</a>" gives url "u1" and text
            // "here", and msg becomes "see here".
            Pattern p = Pattern.compile("<a\\s.*?href='(.*?)'.*?>(.*?)</a>");
            // A null msg throws NullPointerException here, outside the try, for both type "1" and
            // type "18".
            Matcher m = p.matcher(msg);
            ArrayList<String> urlArrayList = new ArrayList<String>();
            ArrayList<String> textUrlArrayList = new ArrayList<String>();
            try {
                // The matcher scans the original string while msg is rewritten. replace changes
                // every identical copy of a tag at once, but each later match of that tag still
                // adds its pair, so the two lists stay parallel by index.
                while (m.find()) {
                    String url = m.group(1);
                    String text = m.group(2);
                    msg = msg.replace(m.group(0), text);
                    urlArrayList.add(url);
                    textUrlArrayList.add(text);
                }

            } catch (Exception e) {

            }
            // Anchors are replaced before the HTML conversion so that link text survives as plain
            // text. Smiley spans are added next, and link spans are added last by searching the
            // final text.
            msg = Html2Text.convertHtmlToText(msg);
            Spannable spannableString = PhoneSmileyParser.getInstance()
                    .addSmileySpans(msg);
            // Links are found again by searching for their text. If the conversion changed a
            // link's text, indexOf finds nothing and that link gets no span.
            addLinkSpans(context, textUrlArrayList, urlArrayList, spannableString);
            urlArrayList.clear();
            textUrlArrayList.clear();
            wBean.setText(spannableString);
            wBean.setImgUrl(imgUrl);
            wBean.setLink(imgLink);
        } else if (type.equals("2")) {
            // Type "2" has only an image URL and a link, and no text.
            String url = mb.getUrl();
            String link = mb.getLink();
            wBean.setImgUrl(url);
            wBean.setLink(link);
        } else if (type.equals("3")) {
            // Type "3" copies the music fields into a new WeiboMusicBean.
            WeiboMusicBean musicBean = new WeiboMusicBean();
            String aid = mb.getAid();
            String audname = mb.getAudname();
            String link = mb.getLink();
            String ualias = mb.getUalias();
            String uid = mb.getUid();
            musicBean.setAid(aid);
            musicBean.setAudname(audname);
            musicBean.setLink(link);
            musicBean.setUalias(ualias);
            musicBean.setUid(uid);
            wBean.setMusicBean(musicBean);
        } else if (type.equals("4") || "20".equals(type)) {// video, "20" is a short video
            WeiboVideoBean videoBean = new WeiboVideoBean();
            String link = mb.getLink();
            String ualias = mb.getUalias();
            String uid = mb.getUid();
            String url = mb.getUrl();
            String vid = mb.getVid();
            String playUrl = mb.getPlayurl();
            videoBean.setLink(link);
            videoBean.setUalias(ualias);
            videoBean.setUid(uid);
            videoBean.setUrl(url);
            videoBean.setPlayurl(playUrl);
            String title = null;
            // The title becomes the post text only when both vid and title are non-empty.
            // Otherwise the text stays unset.
            if (!TextUtils.isEmpty(vid)) {
                videoBean.setVid(vid);
                title = mb.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    wBean.setText(new SpannableString(title));
                }
            }
            // The small-video flag is true only for type "20".
            videoBean.setSmallVideo("20".equals(type) ? true : false);
            wBean.setVideoBean(videoBean);
        } else if (type.equals("5")) {
        } else if (type.equals("6")) {
            // Unlike types "7" and "17", an unknown gift here gives an empty title instead of
            // dropping the item. Any exception, such as a null mb, is printed and the text stays
            // unset.
            try {
                String fromAlias = mb.getUalias();
                String toAlias = mb.getTalias();
                String gift = mb.getGift();
                String num = mb.getNum();
                Gift giftBean = GiftJsonParser.getInstance().getGiftBeanById(gift);
                String giftTitle = giftBean == null ? "" : giftBean.getTitle();
                SpannableString spannableString = new SpannableString(
                        fromAlias + "\u9001\u7ed9" + toAlias + num + "\u4e2a" + giftTitle + "[gift]");
                wBean.setText(spannableString);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equals("7")) {// received gift
            // An unknown gift returns null. For a nested forward, this also makes the outer item
            // null (see the null check after the recursive call).
            String gift = mb.getGift();
            String num = mb.getNum();
            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(
                    gift);
            if (giftBeanById == null) {
                return null;
            }
            String giftTitle = giftBeanById.getTitle();
            SpannableString spannableString = new SpannableString("\u6536\u5230" + num
                    + "\u4e2a" + giftTitle + "[gift]");

            wBean.setText(spannableString);
        } else if (type.equals("8")) {// friend deleted
            String ualias = mb.getUalias();
            String falias = mb.getFalias();

            SpannableString spannableString = new SpannableString(ualias
                    + "\u5220\u9664" + falias);
            wBean.setText(spannableString);
        } else if (type.equals("9")) {
            // Chooses the badge from num alone with the one-argument overload, while dealWealthMsg
            // also passes uid. A non-numeric num throws, and a resource id of 0 drops the item.
            int imgId = WealthRankImageUtils.getLocationWealthRankImg(Integer.parseInt(mb.getNum()));
            if (imgId == 0) {
                return null;
            }
            Drawable drawable = context.getResources().getDrawable(imgId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                    .getIntrinsicHeight());
            SpannableString spannableString = new SpannableString("\u8d22\u5bcc\u7b49\u7ea7\u5347\u5230"
                    + "[smile]");
            // Same 6..13 token range as in dealWealthMsg.
            spannableString.setSpan(new ImageSpanCenter(drawable), 6, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wBean.setText(spannableString);
        } else if (type.equals("10")) {
            // Same badge logic and 7..12 token range as dealAnchorLevelMsg.
            int imgId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(mb.getNum()));
            if (imgId == 0) {
                return null;
            }
            Drawable drawable = context.getResources().getDrawable(imgId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString spannableString = new SpannableString("\u660e\u661f\u7b49\u7ea7\u5347\u7ea7\u5230" + "[img]");
            spannableString.setSpan(new ImageSpanCenter(drawable), 7, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            wBean.setText(spannableString);
        } else if (type.equals("11")) {// weekly rank
            // Same text as dealRankMsg builds for type "11".
            String num = mb.getNum();
            SpannableString spannableString = new SpannableString(
                    "\u83b7\u5f97\u4e86\u672c\u5468\u660e\u661f\u6392\u884c \u7b2c " + num + "\u540d");
            wBean.setText(spannableString);
        } else if (type.equals("12")) {// monthly rank
            // Same text as dealRankMsg builds for type "12".
            String num = mb.getNum();
            SpannableString spannableString = new SpannableString(
                    "\u83b7\u5f97\u4e86\u672c\u6708\u660e\u661f\u6392\u884c  \u7b2c" + num + "\u540d");
            wBean.setText(spannableString);
        } else if (type.equals("13")) {
            // Types "13" and "14" both show fname as the text.
            String fname = mb.getFname();
            wBean.setText(new SpannableString(fname));
        } else if (type.equals("14")) {
            String fname = mb.getFname();
            wBean.setText(new SpannableString(fname));
        } else if (type.equals("15")) {// followed a user
            // Same clickable alias as dealAttentionMsg: the span starts after the 5-character
            // prefix and opens tuid's personal page.
            String talias = mb.getTalias();
            final String tuid = mb.getTuid();
            SpannableString spannableString = new SpannableString("\u5173\u6ce8\u4e86  "
                    + talias);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View arg0) {
                    IntentUtils.gotoPersonalActivity(context, -1, tuid, null, false, null);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setARGB(255, 255, 102, 102);
                    ds.setUnderlineText(false);
                }

            }, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            wBean.setText(spannableString);
        } else if (type.equals("16")) {
            // Shows talias as plain text, with no link.
            String talias = mb.getTalias();
            wBean.setText(new SpannableString(talias));
        } else if (type.equals("17")) {// game win
            // The counter character is added to num before the text is joined, giving game, comma,
            // fixed word, num with the counter, title and the token.
            String game = mb.getGame();
            String num = mb.getNum() + "\u4e2a";
            String gift = mb.getGift();
            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(
                    gift);
            if (giftBeanById == null) {
                return null;
            }
            String giftTitle = giftBeanById.getTitle();
            SpannableString spannableString = new SpannableString(game + ","
                    + "\u8d62\u5f97" + num + giftTitle + "[gift]");
            wBean.setText(spannableString);
        } else if (type.equals("18")) {// forwarded post

            // A forward may have no picture. The image fields are then left unset, and the text is
            // still built.
            WeiBoPicBean pic = mb.getPic();
            if (pic != null) {
                String imgUrl = pic.getUrl();
                String imgLink = pic.getLink();
                wBean.setImgUrl(imgUrl);
                wBean.setLink(imgLink);
            }

            String msg = mb.getMsg();

            Pattern p = Pattern.compile("<a\\s.*?href='(.*?)'.*?>(.*?)</a>");
            Matcher m = p.matcher(msg);
            ArrayList<String> urlArrayList = new ArrayList<String>();
            ArrayList<String> textUrlArrayList = new ArrayList<String>();
            try {
                while (m.find()) {
                    String url = m.group(1);
                    String text = m.group(2);
                    msg = msg.replace(m.group(0), text);
                    urlArrayList.add(url);
                    textUrlArrayList.add(text);
                }

            } catch (Exception e) {

            }

            msg = Html2Text.convertHtmlToText(msg);
            Spannable spannableString = PhoneSmileyParser.getInstance()
                    .addSmileySpans(msg);
            addLinkSpans(context, textUrlArrayList, urlArrayList, spannableString);
            urlArrayList.clear();
            textUrlArrayList.clear();

            wBean.setText(spannableString);

            // The nested bean gets fb's header fields first. The recursive call then fills its
            // body from fb's own message and forward beans, so a chain of forwards is walked one
            // level per call.
            WeiboBean forwardBean = new WeiboBean();
            if (fb != null) {
                String time = fb.getTm();
                String commentNum = fb.getCommnum();
                String alisa = fb.getAlias();
                String uid = fb.getUid();
                String forwardNum = fb.getForwardnum();
                String id = fb.getId();
                String forwardType = fb.getType();
                forwardBean.setType(forwardType);
                forwardBean.setId(id);
                forwardBean.setUid(uid);
                forwardBean.setAlias(alisa);
                forwardBean.setTm(time);
                forwardBean.setCommnum(commentNum);
                forwardBean.setForwardnum(forwardNum);
                // The result replaces forwardBean, so a null returned from any deeper level
                // reaches the check below.
                forwardBean = fillWeiboBean(context, forwardBean, forwardType, fb.getMsgBean(), fb.getForWardBean());
                // One nested item that fails makes the whole outer post null.
                if (forwardBean == null) {
                    return null;
                }
            } else {
                // With no forwarded item, the forward slot holds an empty bean with the deleted
                // flag set, so this branch always sets a forward bean.
                forwardBean.setDeleted(true);
            }

            wBean.setForWardBean(forwardBean);
        }
        return wBean;
    }


    /**
     * For each (text, url) pair, adds a clickable span over every occurrence of text, scanning
     * left to right. A click starts an ACTION_VIEW intent for the parsed url from context. If
     * urlList is shorter than textUrlList, the get throws, the catch swallows the error and any
     * spans already added stay in place.
     */
    private static void addLinkSpans(final Context context, ArrayList<String> textUrlList, ArrayList<String> urlList, Spannable spannableString) {
        try {
            String string = spannableString.toString();
            if (textUrlList.size() > 0 && urlList.size() > 0) {
                for (int i = 0; i < textUrlList.size(); i++) {
                    String text = textUrlList.get(i);
                    final String url = urlList.get(i);
                    int start = 0, end = -1;
                    // An empty text is skipped, because indexOf("", start) always returns start
                    // and the loop would never end. Repeated texts in the list put extra spans
                    // over the same ranges.
                    while (!text.isEmpty() && (end = string.indexOf(text, start)) != -1) {
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Uri uri = Uri.parse(url);
                                Intent it = new Intent(Intent.ACTION_VIEW,
                                        uri);
                                context.startActivity(it);
                            }

                        }, end, end + text.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Moves past the match so occurrences never overlap. For example, "ab" in
                        // "ab ab" gets spans 0..2 and 3..5, then indexOf returns -1 and the loop
                        // stops.
                        start = end + text.length();
                    }

                }
            }
        } catch (Exception e) {

        }
    }

}
