/*
 * Describes one song as public fields, with string key constants for the same attributes. Equality
 * and hashing rest only on songId, and getArtist drops one leading and one trailing angle bracket.
 */
package cn.v6.garnetro.bean;

/**
 * 歌曲类
 */
public class Song implements Cloneable {

	public static final String KEY_SONG_ID = "songid";
	public static final String KEY_MUSIC_NAME = "musicname";
	public static final String KEY_ARTIST = "artist";
	public static final String KEY_DURATION = "duration";
	public static final String KEY_DATA = "data";
	public static final String KEY_FOLDER = "folder";
	public static final String KEY_SIZE = "size";
	public static final String KEY_ARTIST_ID = "artist_id";
	public static final String KEY_ALBUM_ID = "albumid";
	public static final String KEY_ALBUM_NAME = "albumname";
	public static final String KEY_ALBUM_DATA = "albumdata";
	public static final String KEY_ISLOCAL = "islocal";
	public static final String KEY_LRC = "lrc";
	public static final String KEY_SORT = "sort";
	public static final String KEY_FAVORITE = "favorite";
	/** 歌曲ID */
	public Long songId = -1L;
	/** 歌名 */
	public String musicName;
	/** 歌手 */
	public String artist;
	/** 歌曲时长 */
	public int duration;
	/** 歌曲播放路径 */
	public String data;
	/** 存放歌曲的文件夹 */
	public String folder;
	/** 歌曲大小 */
	public int size;
	/** 歌手id */
	public long artistId;
	/** 专辑Id */
	public int albumId = -1;
	/** 专辑名称 */
	public String albumName;
	/** 专辑Logo */
	public String albumData;
	/** 是否是本地歌曲 */
	public boolean islocal;

	@Override
	public boolean equals(Object o) {
		if (o instanceof Song) {
			Song song = (Song) o;
			// songId defaults to -1, so two songs whose ids were never set count as equal. A null
			// songId here throws NullPointerException.
			if (songId.equals(song.songId)) {
				return true;
			} else {
				return false;
			}
		} else {
			// For a non-Song argument this falls back to identity, which is false because o cannot
			// be this object.
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return songId.hashCode();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		Song song = null;
		try {
			// Because Song implements Cloneable, super.clone returns a shallow copy. Its fields
			// are primitives or immutable, so the copy shares no mutable state.
			song = (Song) super.clone();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return song;
	}

	// 去掉歌手名首尾的尖括号
	public String getArtist() {
		String artist = this.artist;
		if (artist.startsWith("<")) {
			artist = this.artist.substring(1);
		}
		// This checks the end of the original string, not the trimmed copy. For example, "<Foo>"
		// becomes "Foo" and "<>" becomes "". A null artist throws at startsWith.
		if (this.artist.endsWith(">")) {
			artist = artist.substring(0, artist.length() - 1);
		}
		return artist;
	}

}
