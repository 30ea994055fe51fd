/*
 * Holds one address and port. port is an int, so it reads 0 until set, while address reads null.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {

    private String address;
    private int port;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
