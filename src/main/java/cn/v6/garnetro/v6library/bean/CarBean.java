/*
 * Both values are read-only here. car is an int, so it reads 0 when unset, and carName reads null.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 商城座驾：道具 id 与名称
 */
public class CarBean implements Serializable {

    private int car;
    private String carName;

    public int getCar() {
        return car;
    }

    public String getCarName() {
        return carName;
    }
}
