/*
 * Serializable holder of one status string, readable but with no setter.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 是否启用OpenInstall渠道：status为1时启用
 */
public class OpenInstallBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
