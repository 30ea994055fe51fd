/*
 * Serializable holder of four strings describing one user: picture, alias, sex and age. It has
 * plain accessors and a toString that prints all four quoted, with null shown as 'null'.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 5v5 房间 上麦点击 弹出框左边麦序用户信息实体类
 */
public class MultiSayHelloUserBean implements Serializable {

    private String picuser;
    private String alias;
    private String sex;
    /**
     * Age and sex are kept as strings, so numeric comparison or any check on sex needs parsing by
     * the caller, and unset values are null.
     */
    private String age;


    public String getAge() {
        return age;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        return "MultiSayHelloUserBean{" +
                "picuser='" + picuser + '\'' +
                ", alias='" + alias + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                '}';
    }
}
