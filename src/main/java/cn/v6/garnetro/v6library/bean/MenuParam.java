/*
 * Serializable pair of a name, held in the field spelled filed, and its value, both strings with
 * plain accessors. toString gives a compact Param{...} form in which null prints as 'null'.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 菜单参数
 */
public class MenuParam implements Serializable {

    private String filed;
    private String value;

    public String getFiled() {
        return filed;
    }

    public String getValue() {
        return value;
    }

    public void setFiled(String filed) {
        this.filed = filed;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Param{" +
                "filed='" + filed + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
