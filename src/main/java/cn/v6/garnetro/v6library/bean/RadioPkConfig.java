/*
 * Groups one GameBean with three lists of ResBean entries, named logo, gif and lottie. Each
 * ResBean pairs an int level with a source string. The accessors store and return references
 * unchanged, and toString prints the nested beans through their own toString methods.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * pk UI配置
 */
public class RadioPkConfig implements Serializable {

    /**
     * Explicit version ids on the outer and both nested classes keep their serialized forms stable
     * as long as these values are left unchanged.
     */
    private static final long serialVersionUID = 6032479239950591561L;

    private GameBean game;
    private List<ResBean> logo;

    private List<ResBean> gif;
    private List<ResBean> lottie;

    public GameBean getGame() {
        return game;
    }

    public List<ResBean> getGif() {
        return gif;
    }

    public List<ResBean> getLogo() {
        return logo;
    }

    public List<ResBean> getLottie() {
        return lottie;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    public void setGif(List<ResBean> gif) {
        this.gif = gif;
    }

    public void setLogo(List<ResBean> logo) {
        this.logo = logo;
    }

    public void setLottie(List<ResBean> lottie) {
        this.lottie = lottie;
    }


    /**
     * One logo entry with level 2 and src "a.png" prints as logo=[ResBean{level=2, src='a.png'}].
     * Null fields print as null.
     */
    @Override
    public String toString() {
        return "RadioPkConfig{" +
                "game=" + game +
                ", logo=" + logo +
                ", gif=" + gif +
                ", lottie=" + lottie +
                '}';
    }

    /**
     * level is an int that defaults to 0 when it is absent. Nothing here sorts the lists or looks
     * entries up by level, so callers choose which entry applies.
     */
    public static class ResBean implements Serializable {

        private static final long serialVersionUID = 2032473249950590511L;

        private int level;
        private String src;

        public int getLevel() {
            return level;
        }

        public String getSrc() {
            return src;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        @Override
        public String toString() {
            return "ResBean{" +
                    "level=" + level +
                    ", src='" + src + '\'' +
                    '}';
        }
    }

    /**
     * Holds three plain strings, bg, mvp and win, with no checking of their content.
     */
    public static class GameBean implements Serializable {

        private static final long serialVersionUID = 3032479239950598911L;

        private String bg;
        private String mvp;
        private String win;

        public String getBg() {
            return bg;
        }

        public String getMvp() {
            return mvp;
        }

        public String getWin() {
            return win;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public void setMvp(String mvp) {
            this.mvp = mvp;
        }

        public void setWin(String win) {
            this.win = win;
        }

        @Override
        public String toString() {
            return "GameBean{" +
                    "bg='" + bg + '\'' +
                    ", mvp='" + mvp + '\'' +
                    ", win='" + win + '\'' +
                    '}';
        }
    }
}
