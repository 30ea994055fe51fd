/*
 * Message event whose payload names a method and a game and carries a RadioGameIntroBean with a
 * title, an h5 string and a list of strings. It inherits the type id and timestamp from
 * MessageBean. A separate nested RadioGameIntroListBean holds a subtitle and text pair.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class MultVideoGameIntroSocketBean extends MessageBean {

    private String method;
    private String game;
    /**
     * Stays null until set, so reading the title or list needs a null check on content first.
     */
    private RadioGameIntroBean content;

    public RadioGameIntroBean getContent() {
        return content;
    }

    public String getGame() {
        return game;
    }

    public String getMethod() {
        return method;
    }

    public void setContent(RadioGameIntroBean content) {
        this.content = content;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Static nested, so it can be created without an outer instance. It implements Serializable
     * itself because serializing the outer event reaches it through content.
     */
    public static class RadioGameIntroBean implements Serializable {

        private String title;
        private String h5;
        /**
         * Stays null until set, so iterating it unchecked can throw.
         */
        private List<String> list;



        public String getH5() {
            return h5;
        }

        public List<String> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested pair of plain strings, usable without an outer instance.
     */
    public static class RadioGameIntroListBean implements Serializable{

        private String subtitle;
        private String text;

        public String getSubtitle() {
            return subtitle;
        }

        public String getText() {
            return text;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
