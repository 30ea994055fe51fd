/*
 * Describes an available app update: version string, app code, title, description, download URL
 * and a pop-up flag. Every field starts as an empty string, so getters return "" rather than null
 * unless a setter stores null. The fields are package-private, so same-package code can read and
 * write them without the accessors. Serializable with a fixed version id.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 描述: app升级bean数据实体类
 */

public class AppUpdateBean implements Serializable {

    /**
     * A fixed id keeps serialized instances compatible across compatible class changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * version : 1.x.y
     * appCode : 1
     * title : 版本更新标题……
     * description : 版本更新描述……
     * appURL : 安装文件路径。
     * isForce : 是否弹窗  0 不弹窗  1弹窗
     */

    String version = "";
    /**
     * appCode is kept as a string; callers comparing versions must parse it themselves.
     */
    String appCode = "";
    String title = "";
    String description = "";
    String appURL = "";
    /**
     * Stored as given; a value other than "0" or "1" is not rejected here.
     */
    String isForce = "";

    public String getAppCode() {
        return appCode;
    }

    public String getAppURL() {
        return appURL;
    }

    public String getDescription() {
        return description;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a default field shows as '' and a null field as 'null'.
        return "AppUpdateBean{" +
                "version='" + version + '\'' +
                ", appCode='" + appCode + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", appURL='" + appURL + '\'' +
                ", isForce='" + isForce + '\'' +
                '}';
    }
}
