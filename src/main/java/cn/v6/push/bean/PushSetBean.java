/*
 * Holds one push setting as a key, value and title. Equality and hash use only the key, so a list
 * or set can find a setting with a bean built from its key alone.
 */
package cn.v6.push.bean;

import java.io.Serializable;

/**
 * 推送开关设置，按 key 比较
 */
public class PushSetBean implements Serializable {
    private String key;
    private String val;
    private String title;

    public PushSetBean() {
    }

    /**
     * Builds a lookup probe that is equal to any setting with the same key.
     */
    public PushSetBean(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PushSetBean)) return false;
        // Two beans with null keys are equal, and val and title are ignored.
        return key != null ? key.equals(((PushSetBean) o).key) : ((PushSetBean) o).key == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null key hashes to 0.
        return key != null ? key.hashCode() : 0;
    }
}
