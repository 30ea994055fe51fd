/*
 * Serializable wrapper holding a single CelebrationChestBean under the name luck. A null luck is
 * allowed and is returned as is.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class CelebrationBean implements Serializable{
    private CelebrationChestBean luck;

    public CelebrationChestBean getLuck() {
        return luck;
    }

    public void setLuck(CelebrationChestBean luck) {
        this.luck = luck;
    }
}
