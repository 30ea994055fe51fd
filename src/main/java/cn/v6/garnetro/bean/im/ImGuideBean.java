package cn.v6.garnetro.bean.im;

import java.io.Serializable;

/**
 * 私信引导
 */
public class ImGuideBean implements Serializable {
    private String mes_type;

    public String getMes_type() {
        return mes_type;
    }
}
