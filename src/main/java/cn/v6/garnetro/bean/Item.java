/*
 * A plain holder whose public name and type fields are set in the constructor. It is not
 * Serializable.
 */
package cn.v6.garnetro.bean;

/**
 * 列表对话框的一项：显示的文字和它代表的操作
 */
public class Item {
    public String name;
    public int type;

    public Item(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
