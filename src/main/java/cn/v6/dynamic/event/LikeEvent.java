/*
 * Bus event that carries one PreviewData, set only in the constructor and read back through its
 * getter.
 */
package cn.v6.dynamic.event;

import cn.v6.dynamic.bean.PreviewData;

import com.common.bus.BaseEvent;

public class LikeEvent extends BaseEvent {
    private PreviewData previewData;

    public LikeEvent(PreviewData previewData) {
        this.previewData = previewData;
    }

    public PreviewData getPreviewData() {
        return previewData;
    }
}
