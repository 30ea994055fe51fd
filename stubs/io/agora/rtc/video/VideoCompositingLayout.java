// Stand-in for the Agora RTC SDK 2.x (the served 3.x/4.x lack this API): only what the app calls; no audio or video travels.
package io.agora.rtc.video;

public class VideoCompositingLayout {

    public static class Region {
        public int uid;
        public double x;
        public double y;
        public double width;
        public double height;
        public int zOrder;
    }

    public String backgroundColor;
    public Region[] regions;
}
