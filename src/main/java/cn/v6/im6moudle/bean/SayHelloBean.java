/*
 * Read-only Serializable holder that pairs an id with its content text; both stay null unless
 * populated.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 打招呼语
 */
public class SayHelloBean implements Serializable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
