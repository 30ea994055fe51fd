/*
 * Top-level protocol animation payload holding an author, an integer version and one SceneBean;
 * AnimProtocolFilter offers matching checks for a non-empty author and a version from 1 to
 * SUPPORT_VERSION.
 */
package cn.v6.garnetro.surfaceanim.protocol;

/**
 * 协议动画数据
 */
public class ProtocolBean {

    private String author;
    private int version;
    private SceneBean scene;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public SceneBean getScene() {
        return scene;
    }

    public void setScene(SceneBean scene) {
        this.scene = scene;
    }
}
