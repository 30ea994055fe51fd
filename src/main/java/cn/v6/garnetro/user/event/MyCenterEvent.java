/*
 * Bus event that carries one string flag, set once at construction, which receivers compare
 * against the constants below to pick the action to run.
 */
package cn.v6.garnetro.user.event;

import com.common.bus.BaseEvent;

public class MyCenterEvent extends BaseEvent {

    public static final String EDIT = "edit";
    public static final String SCAN = "gotoScan";
    public static final String LIVE = "processLive";
    public static final String CHECK_CAMERA = "checkCameraAndRecordPermission";
    public static final String CHECK_EXTERNAL = "checkExternalStoragePermission";
    public static final String CONTRACT_STATUS = "contract_status";

    private String flag;

    public MyCenterEvent(String flag) {
        this.flag = flag;
    }

    /**
     * A null flag comes back as an empty string, so receivers can compare it with equals without
     * checking for null.
     */
    public String getFlag() {
        return flag == null ? "" : flag;
    }

}
