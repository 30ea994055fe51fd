/*
 * Wraps a list of VoiceCardBean and never hands out null from getList.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoiceCardListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<VoiceCardBean> list;

    public List<VoiceCardBean> getList() {
        // When unset, a new empty ArrayList is returned on each call and not stored, so items
        // added to it are lost.
        if (list == null) return new ArrayList<>();
        return list;
    }

    public void setList(List<VoiceCardBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "VoiceCardListBean{" +
                "list=" + list +
                '}';
    }
}
