/*
 * Message for a flying text item, built on BaseMsg. Public fields hold the sender, content and a
 * type, and a Config holds left, middle and right Info parts. Each Info keeps its width and height
 * as raw strings and converts them to ints on every read.
 */
package com.v6.room.bean;

import android.text.TextUtils;

import com.common.bus.BaseMsg;

public class FlyTextBean extends BaseMsg {
    public boolean isLive;
    public String from;
    public Config flyconfig;
    public String frid;
    public String fpic;
    public String content;
    public int ftype;

    /**
     * Its three parts are package-private and reached through the accessors. Any of them may be
     * null.
     */
    public static class Config {
        Info left;
        Info mid;
        Info right;

        public Info getLeft() {
            return left;
        }

        public Info getMid() {
            return mid;
        }

        public Info getRight() {
            return right;
        }

        public void setLeft(Info left) {
            this.left = left;
        }

        public void setMid(Info mid) {
            this.mid = mid;
        }

        public void setRight(Info right) {
            this.right = right;
        }

    }

    public static class Info {
        String w;
        String h;
        String image;

        /**
         * Parses the string as a float, divides by 3 and truncates toward zero. For example, "100"
         * gives 33, "2" gives 0 and "-100" gives -33. Null or empty input returns 0. Unparsable
         * text prints a stack trace and also gives 0, because val keeps its starting value.
         */
        static int toIntDp(String src) {
            if (TextUtils.isEmpty(src)) return 0;
            float val = 0;
            try {
                val = Float.parseFloat(src);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return (int)(val / 3);
        }

        /**
         * Converted on each call from the stored string. getW works the same way.
         */
        public int getH() {
            return toIntDp(h);
        }

        public String getImage() {
            return image;
        }

        public int getW() {
            return toIntDp(w);
        }

        public void setH(String h) {
            this.h = h;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setW(String w) {
            this.w = w;
        }

    }

}
