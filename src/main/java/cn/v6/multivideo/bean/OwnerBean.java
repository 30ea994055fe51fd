/*
 * Owner display data with picture, alias and title, all Strings with getters and no setters.
 */
package cn.v6.multivideo.bean;

public class OwnerBean {
    private String picuser;
    private String alias;
    private String title;

    public String getPicuser() {
        return picuser;
    }

    public String getAlias() {
        return alias;
    }

    public String getTitle() {
        return title;
    }
}
