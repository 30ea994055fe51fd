/*
 * Flattens one wish slot from AnchorWishStatusBean into six strings and builds two outputs from
 * them: a readable label and a pipe-separated request string. parse fills the fields from slot 0,
 * 1 or 2 of the memo, and the setters allow edits. generateWishDisplayString only reads the
 * fields. generateWishRequestString overwrites an empty gift ID, count or description with "0".
 * Calling the request builder first can therefore change the label: a type "8" wish with an empty
 * description shows "" before that call and "0" after it.
 */
package cn.v6.garnetro.bean;

import android.text.TextUtils;

public class AnchorWishWrapBean implements Cloneable {

    /**
     * Joined by plain string concatenation, so no regex escaping is involved.
     */
    private static final String SPLITTER = "|";

    private String mWishType;
    private String mWishName;
    private String mWishNum;
    private String mGiftId;
    private String mGiftName;
    private String mWishDesc;

    /**
     * super.clone makes a shallow copy, and since every field is an immutable String, the copy and
     * the original can be changed independently. The catch branch returns a new bean with all
     * fields null.
     */
    @Override
    public Object clone() {
        Object obj;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            obj = new AnchorWishWrapBean();
        }
        return obj;
    }

    /**
     * The emptiness check must come first: a switch on a null String throws NullPointerException,
     * so a null or empty type returns "" before the switch is reached.
     */
    public String generateWishDisplayString() {
        return TextUtils.isEmpty(mWishType) ? "" : generateWishDisplayStringByType();
    }

    /**
     * Examples: type "7", gift name "Rose", count "3" gives "Rose3个", and with a null count it
     * gives "Rose0个". Type "5", name "X", count "2" gives "X2场". Type "8" returns the description
     * as it is, and type "0" returns "". Any other type gives name + count + "个". Each case
     * returns "" when the field it needs is empty.
     */
    private String generateWishDisplayStringByType() {
        String result = "";
        switch (mWishType) {
            case "0":
                break;
            case "7":   //赠送礼物
                if (!TextUtils.isEmpty(mGiftName)) {
                    result = mGiftName + (TextUtils.isEmpty(mWishNum) ? "0" : mWishNum) + "个";
                }
                break;
            case "5":
                if (!TextUtils.isEmpty(mWishName)) {
                    result = mWishName + (TextUtils.isEmpty(mWishNum) ? "0" : mWishNum) + "场";
                }
                break;
            case "8":
                if (!TextUtils.isEmpty(mWishDesc)) {
                    result = mWishDesc;
                }
                break;
            default:
                if (!TextUtils.isEmpty(mWishName)) {
                    result = mWishName + (TextUtils.isEmpty(mWishNum) ? "0" : mWishNum) + "个";
                }
                break;
        }
        return result;
    }

    /**
     * An empty type returns "0|0|0|0" and leaves the fields untouched. Otherwise blank fields are
     * set to "0" in place. For example, type "7", count "3", gift ID "12" and a null description
     * give "7|3|12|0", and getWishDesc returns "0" afterwards. The wish name and gift name never
     * appear in this string.
     */
    public String generateWishRequestString() {
        if (TextUtils.isEmpty(mWishType)) {
            return "0|0|0|0";
        }
        if (TextUtils.isEmpty(mGiftId)) {
            mGiftId = "0";
        }
        if (TextUtils.isEmpty(mWishNum)) {
            mWishNum = "0";
        }
        if (TextUtils.isEmpty(mWishDesc)) {
            mWishDesc = "0";
        }
        return mWishType + SPLITTER + mWishNum + SPLITTER + mGiftId + SPLITTER + mWishDesc;
    }

    public String getGiftId() {
        return mGiftId;
    }

    public String getGiftName() {
        return mGiftName;
    }

    public String getWishDesc() {
        return mWishDesc;
    }

    public String getWishName() {
        return mWishName;
    }

    public String getWishNum() {
        return mWishNum;
    }

    public String getWishType() {
        return mWishType;
    }

    /**
     * Expects data, its wishInfo and its memo to be non-null. A flag outside 0 to 2, or a null
     * slot, leaves itemBean null, so every field keeps its previous value. For a slot that is
     * present, type, num and desc are always overwritten, even with null.
     */
    public void parse(AnchorWishStatusBean data, int flag) {
        AnchorWishStatusBean.WishInfoBean.MemoBean memo = data.getWishInfo().getMemo();
        AnchorWishStatusBean.WishInfoBean.MemoBean.MemoItemBean itemBean = null;
        switch(flag) {
            case 0:
                itemBean = memo.getOne();
                break;
            case 1:
                itemBean = memo.getTwo();
                break;
            case 2:
                itemBean = memo.getThree();
                break;
        }
        if (itemBean != null) {
            mWishType = itemBean.getType();
            if ("7".equals(mWishType)) {
                // For type "7", the wish name is a fixed label, item supplies the gift ID and
                // title supplies the gift name.
                mWishName = "指定礼物";
                mGiftId = itemBean.getItem();
                mGiftName = itemBean.getTitle();
            } else {
                // For other types, title becomes the wish name, and mGiftId and mGiftName keep
                // whatever values they held before. After an earlier "7" slot,
                // generateWishRequestString would still include that gift ID.
                mWishName = itemBean.getTitle();
            }
            mWishNum = itemBean.getNum();
            mWishDesc = itemBean.getDesc();
        }
    }

    public void setGiftId(String giftId) {
        this.mGiftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.mGiftName = giftName;
    }

    public void setWishDesc(String wishDesc) {
        this.mWishDesc = wishDesc;
    }

    public void setWishName(String wishName) {
        this.mWishName = wishName;
    }

    public void setWishNum(String wishNum) {
        this.mWishNum = wishNum;
    }

    public void setWishType(String wishType) {
        this.mWishType = wishType;
    }

    @Override
    public String toString() {
        return "WrapWishBean{" +
                "mWishType='" + mWishType + '\'' +
                ", mWishName='" + mWishName + '\'' +
                ", mWishNum='" + mWishNum + '\'' +
                ", mGiftId='" + mGiftId + '\'' +
                ", mGiftName='" + mGiftName + '\'' +
                ", mWishDesc='" + mWishDesc + '\'' +
                '}';
    }

}
