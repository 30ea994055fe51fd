/*
 * Carries a single event string, fixed at construction and only readable.
 */
package cn.v6.garnetro.smallvideo.event;

public class PluginEvent {

    private String event;

    public PluginEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
