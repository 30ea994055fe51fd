/*
 * Protocol scene data: an id, a frame count and an element array that may be null.
 */
package cn.v6.garnetro.surfaceanim.protocol;

/**
 * 协议动画的场景：id、总帧数与元素
 */
public class SceneBean {

    private int id;
    private int frames;
    private ElementBean[] elements;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public ElementBean[] getElements() {
        return elements;
    }

    public void setElements(ElementBean[] elements) {
        this.elements = elements;
    }

    /**
     * Null-safe count: a missing elements array counts as zero instead of throwing.
     */
    public int getEleCount() {
        return elements == null ? 0 : elements.length;
    }
}
