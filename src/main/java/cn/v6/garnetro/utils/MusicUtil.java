/*
 * Collects local music in two ways: getFileList walks a directory tree for mp3 file paths, and
 * queryMusic reads the system media store into Song objects. They share no state, and each returns
 * a new list that is empty rather than null when nothing is found.
 */
package cn.v6.garnetro.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import cn.v6.garnetro.bean.Song;
import cn.v6.garnetro.v6library.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地音乐：目录下的 mp3 文件，媒体库中的歌曲
 */
public class MusicUtil {

    /**
     * 目录下（含子目录）所有 mp3 文件的绝对路径；目录不存在时为空表
     */
    public static List<String> getFileList(String dirPath) {
        List<String> list = new ArrayList<>();
        // listFiles returns null when the path is missing, not a directory, or unreadable, so any
        // of these gives an empty list.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are walked depth-first and their paths come first, in listFiles
                // order; the recursion depth follows the nesting of the tree.
                list.addAll(getFileList(file.getAbsolutePath()));
            } else if (file.getName().toLowerCase().endsWith(".mp3")) {
                // The extension test is lowercased, so "a.MP3" is included as well as "a.mp3".
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * 媒体库中的音乐（IS_MUSIC），按标题排序
     */
    public static List<Song> queryMusic() {
        List<Song> songs = new ArrayList<>();
        // Only rows with IS_MUSIC not 0 are read from external storage, sorted by TITLE.
        Cursor cursor = ContextHolder.getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // query may return null, for example when the provider is unavailable; the result is then
        // an empty list.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                // which ends the loop after closing the cursor.
                song.songId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                song.musicName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                song.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // size and album id are read as int, although the columns hold larger numbers.
                song.size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                song.albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                song.albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                song.islocal = true;
                // folder is set only when DATA is not null and is the parent directory, such as
                // "/sdcard/Music" for "/sdcard/Music/a.mp3".
                if (song.data != null) {
                    song.folder = new File(song.data).getParent();
                }
                songs.add(song);
            }
        } finally {
            // Closing in finally frees the cursor even when a read throws.
            cursor.close();
        }
        return songs;
    }
}
