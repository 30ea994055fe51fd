/*
 * Holds only a phone string, exposed through a getter with no setter.
 */
package cn.v6.multivideo.bean;

public class MultiAuthCodeBean {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
