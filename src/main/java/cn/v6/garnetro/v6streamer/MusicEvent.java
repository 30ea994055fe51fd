/*
 * Carries one integer music state, read back through getMisicState.
 */
package cn.v6.garnetro.v6streamer;

public class MusicEvent {

    public MusicEvent(int musicState) {
        this.musicState = musicState;
    }

    private int musicState;

    public int getMisicState() {
        return musicState;
    }
}
