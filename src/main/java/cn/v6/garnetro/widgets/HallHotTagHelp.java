/*
 * Holds the hot tag list for the whole process, created lazily with double-checked locking on a
 * volatile field. release drops the instance, so the next getInstance builds a new one with an
 * empty list.
 */
package cn.v6.garnetro.widgets;

import cn.v6.garnetro.v6library.bean.HotTag;

import java.util.ArrayList;
import java.util.List;

public class HallHotTagHelp {
    private static volatile HallHotTagHelp Instance = null;

    public static HallHotTagHelp getInstance() {
        if (Instance == null) {
            synchronized (HallHotTagHelp.class) {
                if (Instance == null) {
                    Instance = new HallHotTagHelp();
                }
            }
        }
        return Instance;
    }

    public static void release() {
        Instance = null;
    }

    protected List<HotTag> labelInfo;

    private HallHotTagHelp() {
        labelInfo = new ArrayList<HotTag>();
    }

    public List<HotTag> getLabelInfo() {
        return labelInfo;
    }

    /**
     * Clears the list and copies the new tags into the same object, so a list taken earlier from
     * getLabelInfo also sees the new tags.
     */
    public void setLabelInfo(List<HotTag> hotTagList) {
        if (labelInfo != null) {
            labelInfo.clear();
        }
        labelInfo.addAll(hotTagList);
    }
}
