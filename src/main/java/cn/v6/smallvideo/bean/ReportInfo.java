/*
 * Read-only holder of one report reason; the getters return the two fields unchanged and nothing
 * here sets them.
 */
package cn.v6.smallvideo.bean;

/**
 * 举报原因：type 为提交的原因编号，title 为显示的文字
 */
public class ReportInfo {
    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
