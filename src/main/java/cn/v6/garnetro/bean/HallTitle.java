/*
 * Describes one entry of a hall title bar: text, an int type, url, id, image, key, part type, a
 * dot flag and an icon resource. The type field drives three checks: isChat for 6, isRoom for 4,
 * and isNativePage for 1, 2, 5, 10 and TYPE_PART.
 */
package cn.v6.garnetro.bean;

public class HallTitle {

    /**
     * Equal to 100; isNativePage treats it as a native page.
     */
    public static final int TYPE_PART = 100;
    private String title;
    private int type;
    private String url;
    private int id;
    private String img;
    private String key;
    private int partType;

    private boolean showDot;

    private int iconRes;

    /**
     * Leaves type and iconRes at 0. Type 0 matches none of the three type checks.
     */
    public HallTitle() {
    }

    public HallTitle(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public HallTitle(String title, int type, int iconRes) {
        this.title = title;
        this.type = type;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getKey() {
        return key;
    }

    public int getPartType() {
        return partType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChat() {
        return 6 == type;
    }

    /**
     * Example: type 10 returns true here. Type 4 returns false here but true from isRoom, and
     * types 3 and 6 are not native pages.
     */
    public boolean isNativePage() {
        return 1 == this.type || 2 == this.type || 5 == this.type || TYPE_PART == this.type || 10 == this.type;
    }

    public boolean isRoom() {
        return 4 == type;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
