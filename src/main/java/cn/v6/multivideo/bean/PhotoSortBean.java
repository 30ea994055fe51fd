/*
 * Pairs a photo id with a sort value, both set only through setters.
 */
package cn.v6.multivideo.bean;

public class PhotoSortBean {
    private String id;
    private String sort;

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
