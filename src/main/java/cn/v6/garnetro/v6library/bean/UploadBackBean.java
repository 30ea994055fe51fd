/*
 * Holds the result of one uploaded picture: its index and a nested PicBean with the link and the
 * width and height as strings.
 */
package cn.v6.garnetro.v6library.bean;

public class UploadBackBean {

    private int index;
    private PicBean url;

    public int getIndex() {
        return index;
    }

    public PicBean getUrl() {
        return url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUrl(PicBean url) {
        this.url = url;
    }

    /**
     * Prints only url; index is left out.
     */
    @Override
    public String toString() {
        return "UploadBackBean{" +
                "url=" + url +
                '}';
    }

    /**
     * Inner class, not static, so creating one in code needs an enclosing UploadBackBean instance,
     * as in outer.new PicBean().
     */
    public class PicBean {

        /**
         * width : 940
         * height : 940
         */

        private String link;
        /**
         * Dimensions are strings, so callers must parse them before doing arithmetic, for example
         * "940" becomes 940.
         */
        private String width;
        private String height;

        public String getHeight() {
            return height;
        }

        public String getLink() {
            return link;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "PicBean{" +
                    "link='" + link + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    '}';
        }
    }
}
