/*
 * Serializable gift guide holding content text, a gift id, and a user's name and picture, each
 * with its own getter and setter.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * Every field is a String, so the whole object serializes without any extra handling.
 */
public class SendGiftGuideBean implements Serializable {
    private String content;
    private String giftId;
    private String userName;
    private String userPic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
