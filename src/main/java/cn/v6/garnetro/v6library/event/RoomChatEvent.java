/*
 * Chat-room event carrying one quick-speak flag, which defaults to false.
 */
package cn.v6.garnetro.v6library.event;

/**
 * 说明：聊天室的event
 */
public class RoomChatEvent {
    private boolean isQuickSpeak;

    public boolean isQuickSpeak() {
        return isQuickSpeak;
    }

    public void setQuickSpeak(boolean quickSpeak) {
        isQuickSpeak = quickSpeak;
    }
}
