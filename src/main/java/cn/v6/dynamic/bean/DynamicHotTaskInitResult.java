/*
 * Wraps a two-key response of flag plus content, where content deserializes into HotTaskInitBean.
 * The @SerializedName keys pin the JSON names, so renaming the Java fields does not change
 * parsing.
 */
package cn.v6.dynamic.bean;

import cn.v6.api.hall.HotTaskInitBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DynamicHotTaskInitResult implements Serializable {
    @SerializedName("flag")
    private String flag;
    @SerializedName("content")
    private HotTaskInitBean content;

    public HotTaskInitBean getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public void setContent(HotTaskInitBean content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Prints content through HotTaskInitBean's own toString.
     */
    @Override
    public String toString() {
        return "IMDynamicHotTaskInitResult{" +
                "flag='" + flag + '\'' +
                ", content=" + content +
                '}';
    }
}
