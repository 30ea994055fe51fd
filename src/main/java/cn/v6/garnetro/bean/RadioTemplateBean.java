/*
 * template has a getter but no setter in this class.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 电台模版配置
 */
public class RadioTemplateBean implements Serializable {
    private String template;

    public String getTemplate() {
        return template;
    }
}
