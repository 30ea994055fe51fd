/*
 * Describes one badge: id, type and title, plus three image descriptors (spic, bpic and gif), each
 * a RecBean with an image address and width and height strings. The nested class is static, so a
 * RecBean can be created on its own, for example by a JSON parser filling the image fields. Both
 * classes are plain holders with accessors and toString for logging. Neither class implements
 * Serializable.
 */
package cn.v6.garnetro.v6library.bean;

import org.jetbrains.annotations.NotNull;

public class Badge {
    private String id;
    private String type;
    private String title;
    /**
     * Any of the three image descriptors may be null if the source did not provide it.
     */
    private RecBean spic;
    private RecBean bpic;
    private RecBean gif;

    public RecBean getBpic() {
        return bpic;
    }

    public void setBpic(RecBean bpic) {
        this.bpic = bpic;
    }

    public RecBean getGif() {
        return gif;
    }

    public void setGif(RecBean gif) {
        this.gif = gif;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RecBean getSpic() {
        return spic;
    }

    public void setSpic(RecBean spic) {
        this.spic = spic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sizes are strings; callers must parse width and height before using them as numbers.
     */
    public static class RecBean {
        private String img;
        private String width;
        private String height;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @NotNull
        @Override
        public String toString() {
            // The log label reads "PicBean", so log searches for RecBean will not match.
            return "PicBean{" +
                    "img='" + img + '\'' +
                    ", width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    '}';
        }
    }

    @NotNull
    @Override
    public String toString() {
        // Nested images print through RecBean.toString, and a missing image prints as null.
        return "Badge{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", spic=" + spic +
                ", bpic=" + bpic +
                ", gif=" + gif +
                '}';
    }
}
