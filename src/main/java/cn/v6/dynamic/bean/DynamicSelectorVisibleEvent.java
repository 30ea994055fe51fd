package cn.v6.dynamic.bean;

import com.common.bus.BaseEvent;

/**
 * Shows or hides the type selector of the personal dynamic list; dialog marks a selector shown in a dialog.
 */
public class DynamicSelectorVisibleEvent extends BaseEvent {
    private boolean show;
    private boolean dialog;

    public DynamicSelectorVisibleEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isDialog() {
        return dialog;
    }

    public void setDialog(boolean dialog) {
        this.dialog = dialog;
    }
}
