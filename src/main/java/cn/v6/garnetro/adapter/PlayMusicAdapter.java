/*
 * Shows a song list in which one song can be marked as the current track with a play animation,
 * and which can switch into a delete mode with a checkbox on each row. A parallel list of booleans
 * holds each row's checked state by index, so it has to stay as long as the song list; it is
 * rebuilt whenever the list shrinks or every row is toggled at once. play and changeDelState only
 * change fields and ask for a redraw, while getSelectSongs both returns the checked songs and
 * removes them from the list.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.Song;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayMusicAdapter extends BaseListAdapter<Song> {
	private List<Song> songs;
	/**
	 * Checked flag per row, indexed like songs; getView and onItemClick read it by position.
	 */
	private List<Boolean> selectStates;
	private boolean deleteMode;
	private Song playingSong;
	/**
	 * Whether the animation runs for playingSong; when false that row is still tinted but its
	 * animation view is hidden.
	 */
	private boolean playing;

	public PlayMusicAdapter(Context context, List<Song> songs) {
		super(context, songs);
		this.songs = songs;
		selectStates = new ArrayList<>();
		resetSelection(songs.size(), false);
	}

	/**
	 * Replaces the flags with size copies of one value, e.g. size 3 and true give [true, true,
	 * true].
	 */
	private void resetSelection(int size, boolean state) {
		selectStates.clear();
		for (int i = 0; i < size; i++) {
			selectStates.add(state);
		}
	}

	public void changeDelState(boolean deleteState) {
		deleteMode = deleteState;
		notifyDataSetChanged();
	}

	/**
	 * Collects the checked songs, then removes them from songs and passes the shortened list to
	 * setData, so calling it changes the adapter as well as reading it. The flags are reset
	 * afterwards because the old indexes no longer line up with the rows.
	 */
	public List<Song> getSelectSongs() {
		List<Song> selectSongs = new ArrayList<>();
		for (int i = 0; i < selectStates.size(); i++) {
			if (selectStates.get(i)) {
				selectSongs.add(songs.get(i));
			}
		}
		// removeAll works by equality, so an unchecked song equal to a checked one is removed as
		// well.
		songs.removeAll(selectSongs);
		setData(songs);
		resetSelection(songs.size(), false);
		notifyDataSetChanged();
		return selectSongs;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayMusicViewHolder holder;
		Song song = getItem(position);
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(
					R.layout.item_song_repertory, parent, false);
			holder = new PlayMusicViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_music_name);
			holder.singer = (TextView) convertView
					.findViewById(R.id.tv_music_singer);
			holder.checkbox = (ImageView) convertView
					.findViewById(R.id.iv_select_checkbox);
			holder.line = (ImageView) convertView.findViewById(R.id.iv_line);
			holder.playAnim = (ImageView) convertView
					.findViewById(R.id.iv_play_anim);
			convertView.setTag(holder);
		} else {
			holder = (PlayMusicViewHolder) convertView.getTag();
		}
		// The divider is hidden only under the last row.
		if (position == getCount() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		updateCheckbox(position, holder);
		holder.name.setText(song.musicName);
		holder.singer.setText(song.getArtist());

		if (deleteMode) {
			holder.checkbox.setVisibility(View.VISIBLE);
		} else {
			holder.checkbox.setVisibility(View.GONE);
		}
		// Matched with equals, so a separate Song object that compares equal is highlighted too.
		if (playingSong != null && song.equals(playingSong)) {
			int color = ContextHolder.getContext().getApplicationContext()
					.getResources().getColor(R.color.im_roomid_text_color);
			holder.name.setTextColor(color);
			holder.singer.setTextColor(color);
			holder.playAnim.setVisibility(View.VISIBLE);
			if (playing) {
				AnimationDrawable animationDrawable = (AnimationDrawable) holder.playAnim
						.getDrawable();
				animationDrawable.start();
			} else {
				holder.playAnim.setVisibility(View.GONE);
			}
		} else {
			holder.name.setTextColor(Color.WHITE);
			holder.singer.setTextColor(ContextHolder.getContext()
					.getApplicationContext().getResources()
					.getColor(R.color.color_8));
			holder.playAnim.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Flips the row's flag and rebinds only the clicked view through getView instead of redrawing
	 * the whole list.
	 */
	public void onItemClick(int position, AdapterView<?> parent, View view) {
		boolean state = selectStates.get(position);
		selectStates.set(position, !state);
		getView(position, view, parent);
	}

	public void play(Song song, boolean play) {
		if (song == null) {
			return;
		}
		this.playing = play;
		this.playingSong = song;
		notifyDataSetChanged();
	}

	public void selectAll(boolean selectAll) {
		resetSelection(getCount(), selectAll);
		notifyDataSetChanged();
	}

	/**
	 * Keeps the checkbox image in step with the flag even outside delete mode, when the checkbox
	 * itself is hidden.
	 */
	private void updateCheckbox(int position, PlayMusicViewHolder holder) {
		boolean select = selectStates.get(position);
		if (select) {
			holder.checkbox.setImageResource(R.drawable.live_music_selected);
		} else {
			holder.checkbox.setImageResource(R.drawable.live_music_unselected);
		}
	}

	static class PlayMusicViewHolder {
		TextView name;
		TextView singer;
		ImageView line;
		ImageView checkbox;
		ImageView playAnim;
	}
}
