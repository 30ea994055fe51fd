/*
 * Holds one lyric entry of id, type, singer and song name, plus its lines as a list of strings,
 * with toString for logging.
 */
package cn.v6.garnetro.bean;

import java.util.List;

public class VoiceLyricsBean {
    private String id;
    private String type;
    private String singer_name;
    private String music_name;
    private List<String> lyrics;

    public String getId() {
        return id;
    }

    /**
     * Reads the same lyrics field that setLyrics_text writes; the list is shared by reference, not
     * copied.
     */
    public List<String> getLyrics() {
        return lyrics;
    }

    /**
     * Returns music_name under the getMusic_mame spelling, matching the accessor names in
     * VoiceCardBean.
     */
    public String getMusic_mame() {
        return music_name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLyrics_text(List<String> lyrics_text) {
        this.lyrics = lyrics_text;
    }

    public void setMusic_mame(String music_mame) {
        this.music_name = music_mame;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VoiceLyricsBean{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", singer_name='" + singer_name + '\'' +
                ", music_name='" + music_name + '\'' +
                ", lyrics=" + lyrics +
                '}';
    }
}
