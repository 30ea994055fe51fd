package com.v6.room.bean;

import java.io.Serializable;

/**
 * Shop risk notice of a room: cntShop "1" asks once, "2" every time; shopMsg is what is shown.
 */
public class ShopNoticeInfoBean implements Serializable {

    private String cntShop;
    private ShopMsg shopMsg;

    public String getCntShop() {
        return cntShop;
    }

    public ShopMsg getShopMsg() {
        return shopMsg;
    }

    public static class ShopMsg implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
