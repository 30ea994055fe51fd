/*
 * Shows songs with a tap-to-toggle check icon and keeps one check flag per song in a list parallel
 * to the song list. onItemClick toggles one flag and redraws that row, and selectAll sets every
 * flag. getSelectSongs both returns the checked songs and removes them from the list, then resets
 * all flags to unchecked for the shorter list.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.Song;
import cn.v6.garnetro.v6library.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectMusicAdapter extends BaseListAdapter<Song> {
    private List<Song> songs;
    /**
     * Must stay the same length as songs, since every method here indexes both by row position.
     */
    private List<Boolean> checkStates;

    public SelectMusicAdapter(Context mContext, List<Song> songList) {
        super(mContext, songList);
        songs = songList;
        checkStates = new ArrayList<>();
        setCheckStates(songList.size(), false);
    }

    private void setCheckStates(int size, boolean value) {
        checkStates.clear();
        for (int i = 0; i < size; i++) {
            checkStates.add(value);
        }
    }

    /**
     * Example: four songs with rows 1 and 3 checked return those two songs, leave rows 0 and 2 as
     * the new list, and reset the flags to two false values. removeAll drops every entry equal to
     * a selected song under Song.equals, so equal duplicates are removed too.
     */
    public List<Song> getSelectSongs() {
        List<Song> selectedList = new ArrayList<>();
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.get(i)) {
                selectedList.add(songs.get(i));
            }
        }
        songs.removeAll(selectedList);
        setData(songs);
        setCheckStates(songs.size(), false);
        notifyDataSetChanged();
        return selectedList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Song song = getItem(position);
        View currentView = convertView;
        SelectMusicViewHolder holder;

        if (currentView == null) {
            currentView = getLayoutInflater().inflate(R.layout.item_song_local, parent, false);
            holder = new SelectMusicViewHolder();
            holder.nameView = currentView.findViewById(R.id.tv_music_name);
            holder.singerView = currentView.findViewById(R.id.tv_music_singer);
            holder.checkBox = currentView.findViewById(R.id.iv_select_checkbox);
            holder.lineView = currentView.findViewById(R.id.iv_line);
            currentView.setTag(holder);
        } else {
            holder = (SelectMusicViewHolder) currentView.getTag();
        }

        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        bindCheckIcon(position, holder);
        holder.nameView.setText(song.musicName);
        holder.singerView.setText(song.getArtist());

        return currentView;
    }

    /**
     * Reuses the clicked row's own view, so getView rebinds its holder and only that row's icon
     * changes.
     */
    public void onItemClick(int position, AdapterView<?> parent, View convertView) {
        Boolean isChecked = checkStates.get(position);
        checkStates.set(position, !isChecked);
        getView(position, convertView, parent);
    }

    public void selectAll(boolean isSelected) {
        // Sizes the flags from getCount(), which should match the length of songs.
        setCheckStates(getCount(), isSelected);
        notifyDataSetChanged();
    }

    private void bindCheckIcon(int position, SelectMusicViewHolder holder) {
        if (checkStates.get(position)) {
            holder.checkBox.setImageResource(R.drawable.live_music_selected);
        } else {
            holder.checkBox.setImageResource(R.drawable.live_music_unselected);
        }
    }

    static class SelectMusicViewHolder {
        TextView nameView;
        TextView singerView;
        ImageView checkBox;
        ImageView lineView;
    }
}
