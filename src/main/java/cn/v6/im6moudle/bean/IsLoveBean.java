/*
 * Read-only Serializable holder for a single is_love string flag.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 是否已打过招呼，"1" 已打过
 */
public class IsLoveBean implements Serializable {
    private String is_love;

    public String getIs_love() {
        return is_love;
    }
}
