/*
 * Serializable bundle of thirteen strings for uploading user info: profile values such as
 * birthday, city, height and income, plus logiuid and postData. Every field has a plain getter and
 * setter. Nothing here checks, parses or converts a value, so a height or birthday is stored
 * exactly as given, and a field that was never set reads null.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class MultiUploadUserInfoBean implements Serializable {

    private String birthday;
    private String area;
    private String city;
    private String logiuid;
    /**
     * postData is set on its own; no setter here builds it from the profile fields, so keeping it
     * in step with them is up to the caller.
     */
    private String postData;
    private String sex;
    private String alias;
    private String education;
    private String marriage;
    /**
     * height and income are strings, so numbers arrive unchanged and unvalidated; a caller that
     * needs a number must parse the text and handle bad input.
     */
    private String height;
    private String income;
    private String declaration;
    private String work;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogiuid() {
        return logiuid;
    }

    public void setLogiuid(String logiuid) {
        this.logiuid = logiuid;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
