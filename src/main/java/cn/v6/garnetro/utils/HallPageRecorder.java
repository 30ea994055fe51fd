/*
 * Keeps one process-wide record of the last hall fragment type. The record starts as an empty
 * string, and a null argument is ignored, so getFragmentType never returns null.
 */
package cn.v6.garnetro.utils;

public class HallPageRecorder {
    private static volatile HallPageRecorder instance;
    private String fragmentType = "";

    public static HallPageRecorder getInstance() {
        if (instance == null) {
            synchronized (HallPageRecorder.class) {
                if (instance == null) {
                    instance = new HallPageRecorder();
                }
            }
        }
        return instance;
    }

    public void saveFragmentType(String fragmentType) {
        if (fragmentType == null) {
            return;
        }
        this.fragmentType = fragmentType;
    }

    public String getFragmentType() {
        return fragmentType;
    }
}
