/*
 * Models one backpack coupon, with its id, title, picture, price, end time, type code, content and
 * minimum usage price. The type code ctype drives all derived output: getCtypeFormat maps it to a
 * Chinese label, getDescFormat builds a localized description from string resources, and the is*
 * predicates test for particular codes. getDescFormat and getTimeFormat read resources through
 * ContextHolder.getContext(), so that context must be available before they run. getTimeFormat
 * also needs etm to hold a numeric string. Raw fields are plain strings with accessors.
 */
package cn.v6.garnetro.v6library.bean;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.TimeUtils;

import java.io.Serializable;

public class BackpackCouponBean implements Serializable {
    private String id;
    private String title;
    private String pic;
    private String price;
    private String etm;
    private String ctype;
    private String content;
    private String useprice;

    public String getContent() {
        return content;
    }

    public String getCtype() {
        return ctype;
    }

    /**
     * A null or empty ctype gives ""; an unlisted code such as "6" also falls through to the
     * default case and gives "".
     */
    public String getCtypeFormat() {
        if (TextUtils.isEmpty(ctype)) {
            return "";
        }
        String desc = "";
        switch (ctype) {
            case "1":
                desc = "六币券";
                break;
            case "2":
                desc = "才艺券";
                break;
            case "3":
                desc = "返利券";
                break;
            case "4":
                desc = "砸蛋券";
                break;
            case "5":
                desc = "体验券";
                break;
            default:
                break;
        }
        return desc;
    }

    /**
     * Starts from title and replaces it only for codes "1" and "3"; null, empty and every other
     * code, including "2", "4" and "5", return title unchanged, which may be null.
     */
    public String getDescFormat() {
        String format = title;

        if (TextUtils.isEmpty(ctype)) {
            return format;
        }

        switch (ctype) {
            case "1":// 六币券
                // price fills the one placeholder of backpack_exchange.
                format = String.format(ContextHolder.getContext().getString(R.string.backpack_exchange), price);
                break;
            case "3":// 返利券
                // The argument order matters: useprice fills the first placeholder and price the
                // second, for example useprice "100" and price "10".
                format = String.format(ContextHolder.getContext().getString(R.string.backpack_recharge), useprice, price);
                break;
            default:
                break;
        }

        return format;
    }

    public String getEtm() {
        return etm;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getTimeFormat() {
        // Long.valueOf throws NumberFormatException when etm is null or not a whole number, for
        // example "" or "12.5". The parsed value goes to TimeUtils.getStringTime with the pattern
        // "yyyy-MM-dd", and the result fills backpack_time.
        return String.format(ContextHolder.getContext().getString(R.string.backpack_time), TimeUtils.getStringTime(Long.valueOf(etm), "yyyy-MM-dd"));
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for code "1"; the empty check makes a null ctype return false.
     */
    public boolean isExchange() {
        if (TextUtils.isEmpty(ctype)) {
            return false;
        }
        return "1".equals(ctype);
    }

    /**
     * True only for code "3".
     */
    public boolean isRecharge() {
        if (TextUtils.isEmpty(ctype)) {
            return false;
        }
        return "3".equals(ctype);
    }

    /**
     * Returns true for codes "1", "3", "4" and "5"; code "2" and any unknown or empty code return
     * false.
     */
    public boolean isShown() {
        if (TextUtils.isEmpty(ctype)) {
            return false;
        }
        switch (ctype) {
            case "1":// 六币券
            case "3":// 返利券
            case "4":// 砸蛋券
            case "5":// 体验券
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * True only for code "4".
     */
    public boolean isSmashEggs() {
        if (TextUtils.isEmpty(ctype)) {
            return false;
        }
        return "4".equals(ctype);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUseprice() {
        return useprice;
    }

    public void setUseprice(String useprice) {
        this.useprice = useprice;
    }

    @Override
    public String toString() {
        // Prints the listed fields in single quotes; useprice is not among them.
        return "BackpackCouponBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", price='" + price + '\'' +
                ", etm='" + etm + '\'' +
                ", ctype='" + ctype + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
