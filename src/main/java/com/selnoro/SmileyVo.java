/*
 * Holds one cell of the emoticon grid: a face name together with either an image URL or a drawable
 * resource. The no-argument constructor makes the blank cells used to pad a page. The id, type,
 * resID and fileName fields are set only through setters, and toString prints every field.
 */
package com.selnoro;

import androidx.annotation.DrawableRes;

/**
 * Func:表情对象
 */
public class SmileyVo {
    private int id;
    @DrawableRes
    private int drawableId;
    private String url;
    private String faceName;
    private int type;
    @Deprecated
    private int resID;
    @Deprecated
    private String fileName;

    @DrawableRes
    public int getDrawableId() {
        return drawableId;
    }

    public String getFaceName() {
        return faceName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public int getResID() {
        return resID;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * faceName holds the emoticon title text and url the picture URL.
     */
    public SmileyVo(String faceName, String url) {
        this.faceName = faceName;
        this.url = url;

    }

    /**
     * For a locally bundled image, drawableId is used instead of a URL, and url stays null.
     */
    public SmileyVo(String faceName, @DrawableRes int drawableId) {
        this.faceName = faceName;
        this.drawableId = drawableId;

    }

    public SmileyVo() {
    }

    @Override
    public String toString() {
        return "SmileyVo{" +
                "id=" + id +
                ", drawableId=" + drawableId +
                ", url='" + url + '\'' +
                ", faceName='" + faceName + '\'' +
                ", type=" + type +
                ", resID=" + resID +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
