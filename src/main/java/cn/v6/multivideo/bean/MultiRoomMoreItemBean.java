/*
 * Immutable menu item whose id, name and type are final and set once in the constructor.
 */
package cn.v6.multivideo.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 房间“更多”面板中的一项：图标、名字和点击后要做的事
 */
public class MultiRoomMoreItemBean {

    /**
     * 1 管理, 2 分享频道, 3 官方权限, 4 转专属房, 5 进群/加群
     */
    @IntDef({1, 2, 3, 4, 5})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MoreType {
    }

    private final int id;
    private final String name;
    @MoreType
    private final int type;

    public MultiRoomMoreItemBean(int id, String name, @MoreType int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @MoreType
    public int getType() {
        return type;
    }
}
