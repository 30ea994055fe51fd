/*
 * Content payload for a regular post, adding text, location, source, one image and one music
 * object to the fields inherited from DynamicBaseMsg.
 */
package cn.v6.dynamic.bean;

public class DynamicCommonMsg extends DynamicBaseMsg {


    private String msg;
    private String location;
    private String from;
    /**
     * A single image object here, whereas DynamicForwardMsg keeps its pictures as a list.
     */
    private DynamicImgBean pic;
    private DynamicMusicBean mp3;

    public String getFrom() {
        return from;
    }

    public String getLocation() {
        return location;
    }

    public DynamicMusicBean getMp3() {
        return mp3;
    }

    public String getMsg() {
        return msg;
    }

    public DynamicImgBean getPic() {
        return pic;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMp3(DynamicMusicBean mp3) {
        this.mp3 = mp3;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPic(DynamicImgBean pic) {
        this.pic = pic;
    }
}
