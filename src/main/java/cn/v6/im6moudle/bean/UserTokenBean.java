/*
 * Read-only Serializable holder for a single token string, null when never populated.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * im-rc-getToken.php 返回的融云 token
 */
public class UserTokenBean implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
