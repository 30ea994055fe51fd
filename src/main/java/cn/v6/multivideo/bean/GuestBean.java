/*
 * Read-only guest profile with picture, alias, age, location and a sex code, exposed through
 * getters with no setters.
 */
package cn.v6.multivideo.bean;

public class GuestBean {
    /**
     * Codes that getSex is compared against. Nothing in the class limits sex to these two values,
     * and an unset int field reads 0.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;
    private String picuser;
    private String alias;
    private int age;
    private String location;
    private int sex;

    public String getPicuser() {
        return picuser;
    }

    public String getAlias() {
        return alias;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public int getSex() {
        return sex;
    }
}
