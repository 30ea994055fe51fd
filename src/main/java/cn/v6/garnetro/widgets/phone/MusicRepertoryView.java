/*
 * Runs a music panel that plays songs from a saved library, imports songs from a scan of local
 * music, and offers a mixer page for mic and music volume, mixing and reverb. Screen changes go
 * through messageHandler: clicks, event callbacks and view methods send integer codes, and the
 * handler stores each code in viewState and rebuilds what sits inside contentContainer. The
 * library is read from a JSON file on a pool thread at construction. loadSongs polls until that
 * read is done, then moves the parsed songs into songs, and every add or delete rewrites the file
 * on the pool. Playback and mixer calls go to the AudioCodecable given through setAudioCodec. Two
 * event-bus observers turn scan results and player-state events into screen and icon updates.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.PlayMusicAdapter;
import cn.v6.garnetro.adapter.SelectMusicAdapter;
import cn.v6.garnetro.bean.Song;
import cn.v6.garnetro.engine.ScanMusicEngine;
import cn.v6.garnetro.event.ScanMusicEvent;
import cn.v6.garnetro.live.AudioNativeProcess;
import cn.v6.garnetro.utils.AudioUtil;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;
import cn.v6.garnetro.v6streamer.MusicEvent;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class MusicRepertoryView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = MusicRepertoryView.class.getSimpleName();

	/**
	 * JSON file in the app's internal files directory. loadSongsFromFile reads it once at
	 * construction, and saveSongList rewrites it in full after each add or delete.
	 */
	private File songListFile = new File(ContextHolder.getContext().getFilesDir().getAbsolutePath(), "SongList.json");
    /**
     * Two pool threads keep the file read and the saves off the UI thread. saveSongList is
     * synchronized, so saves that overlap run one after another.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
    /**
     * Set by the pool thread once the read attempt ends, even when the file is missing or fails to
     * parse. loadSongs polls this flag before it touches cachedSongs.
     */
    private boolean songsLoaded = false;
    /**
     * Songs parsed from the file. loadSongs moves them into songs the first time it finds songs
     * empty, then clears this list.
     */
    private List<Song> cachedSongs;
    private Gson gson = new Gson();
    /**
     * In-memory library shown in the repertory list. Its order decides which song playPrevious and
     * playNext pick.
     */
    private List<Song> songs = new ArrayList<>();

    /**
     * Last code handled by messageHandler. The background choice, the row-click behaviour and the
     * scan observer all branch on it.
     */
    private int viewState;
    /**
     * Toggle flags for the two header buttons. Only codes 1, 2, 10 and 21 change them, so a second
     * tap on the same button collapses the panel.
     */
    private boolean repertoryShown;
    private boolean settingsShown;


    private AudioCodecable audioCodec;
    private boolean playing;
    private Song currentSong;
    /**
     * When true, loadSoundVolumes forces both volumes to 0 and updateSoundSwitches keeps both seek
     * bars disabled.
     */
    private boolean soundDisabled;

  
    private LayoutInflater inflater;
    private RelativeLayout playerLayout;
    private FrameLayout contentContainer;
    private TextView musicNameText;
    private ImageView playIcon;
    private ImageView pauseIcon;
    private ImageView playAnimView;
	private View emptyView;
    private View repertoryView;
    private View selectView;
    private View equalizerView;

    private TextView micVolumeText;
    private int micVolume;
    private TextView musicVolumeText;
    private int musicVolume;
    
    private TextView mixText;
	private SeekBar micSeekBar;
    private SeekBar musicSeekBar;
	private SwitchButton mixSwitch;
    private SwitchButton reverbSwitch;

	private RelativeLayout loadingLayout;
	private ListView localMusicListView;
	private LinearLayout localMusicLayout;

    private ListView repertoryListView;
    private SelectMusicAdapter selectAdapter;
    private PlayMusicAdapter playAdapter;
    private RelativeLayout deleteLayout;
	private RelativeLayout editLayout;

    private CheckBox selectAllCheckBox;
    private CheckBox deleteCheckBox;

    /**
     * Result of the latest scan. showLocalMusicList removes songs already in the library before
     * listing it.
     */
    private List<Song> scannedSongs;

    /**
     * Six animations in show/hide pairs: 0/1 for the mic hint, 2/3 for the music hint and 4/5 for
     * the mix text.
     */
    private Animation seekHintAnimations[];
    private EventObserver scanObserver, playerEventObserver;

    /**
     * Bound to the main looper, so every screen swap runs on the UI thread even when a code is
     * sent from an event callback. Codes other than 1, 2, 10 and 21 leave the toggle flags as they
     * were.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            viewState = msg.what;
            switch (viewState) {

				// Collapses the panel: the content is cleared and the container is hidden.
				case 1:
					repertoryShown = false;
					settingsShown = false;
					showEmptyPlayer();
					break;

				// showMusicPlayerHasSongs sends 10 in turn, so opening the player always goes on
				// to the library.
				case 2:
					repertoryShown = false;
					settingsShown = false;
					showMusicPlayerHasSongs();
					break;

                // Entry to the library. It shows a spinner until the file read is done, then
                // loadSongs sends 11 or 12.
                case 10:
                	repertoryShown = true;
                	settingsShown = false;
                	showLoadingView();
                    break;


                // Empty library, with an import button that sends 13.
                case 11:
                	showEmptyView();
                    break;


                // Library list. In this state a row tap plays the song in that row.
                case 12:
                	showRepertoryView();
                    break;



                // Starts a scan and shows the loading part of the import screen. The scan observer
                // only takes results while viewState is still 13.
                case 13:
                	showLocalMusicView();
                    break;

                // Lists the scan results. It relies on the views inflated for code 13.
                case 14:
                	showLocalMusicList();
                	break;

                // Switches the current library list into delete mode. It needs the views and
                // playAdapter created for code 12.
                case 15:
                	showDeleteMode();
                	break;
    
                // Opens the mixer page.
                case 21:
                	repertoryShown = false;
                	settingsShown = true;
                	showEqualizerView();
                	break;
            }
        };
    };

    public MusicRepertoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public MusicRepertoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public MusicRepertoryView(Context context) {
        super(context);
        initLayout();
    }

    /**
     * While no codec is set, every playback and volume call is skipped, and the mix and reverb
     * switches are left unwired when the mixer page is built.
     */
    public void setAudioCodec(AudioCodecable audioCodec) {
    	this.audioCodec = audioCodec;
    }
    
    /**
     * Sends 2, which chains on to 10, so showing the panel also reloads the library.
     */
    public void show() {
		setVisibility(VISIBLE);
        messageHandler.sendEmptyMessage(2);
    }

	/**
	 * Code 1 clears the content and resets both toggle flags.
	 */
	public void hide() {
		setVisibility(GONE);
        messageHandler.sendEmptyMessage(1);
    }
    
    @Override
    public void onClick(View v) {
        // Each view id is handled in its own branch, and most branches only send a screen code.
        int id = v.getId();
        if (id == R.id.iv_music_close) {
            hide();
        } else if (id == R.id.iv_music_previous) {
            // Drops a rapid second tap, so one tap cannot skip two songs.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
				return;
			}
            playPrevious();
        } else if (id == R.id.iv_music_next) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
				return;
			}
            playNext();
        } else if (id == R.id.iv_music_play) {
            // When the codec reports status 1, the song is resumed with pauseRecoverPlay instead
            // of being restarted from its file. The song is still checked first, to be in the
            // library and on disk.
            if (audioCodec != null && audioCodec.queryMusicStatus() == 1) {
				if (isSongUnavailable()) {
					return;
				}
				audioCodec.pauseRecoverPlay();
			} else {
				playCurrentSong();
			}
        } else if (id == R.id.iv_music_pause) {
            pauseMusic();
        } else if (id == R.id.iv_music_setting_layout) {
            // Acts as a toggle: sends 1 when the mixer page is already open, otherwise 21.
            if (settingsShown) {
                messageHandler.sendEmptyMessage(1);
            } else {
                messageHandler.sendEmptyMessage(21);
            }
        } else if (id == R.id.iv_music_repertory_layout) {
            if (repertoryShown) {
                messageHandler.sendEmptyMessage(1);
            } else {
                messageHandler.sendEmptyMessage(10);
            }
        } else if (id == R.id.bt_import || id == R.id.tv_repertory_import) {
            messageHandler.sendEmptyMessage(13); // 扫描本地音乐
        } else if (id == R.id.music_select_checkbox) {
            selectAllLocal();
        } else if (id == R.id.tv_select_cancel || id == R.id.tv_delete_cancel) {
            // Cancel in either the import or the delete screen goes back through showLoadingView.
            // Once the file has been read, that rebuilds the list without showing the spinner.
            showLoadingView();
        } else if (id == R.id.tv_select_add) {// 　从本地音乐添加
            // Selected scan results are added to the end of the library. Songs already in the
            // library were removed from the scan list beforehand, so they are not added twice.
            List<Song> selectSongs = selectAdapter.getSelectSongs();
			boolean isSelectionEmpty = isSelectionEmpty(selectSongs);
			if (isSelectionEmpty) {
				return;
			}
            songs.addAll(selectSongs);
            // The save runs on the pool thread while code 12 redraws the list with the new songs.
            saveSongsAsync();
            messageHandler.sendEmptyMessage(12);
        } else if (id == R.id.tv_repertory_edit) {
            messageHandler.sendEmptyMessage(15);
        } else if (id == R.id.music_delete_checkbox) {
            selectAllDelete();
        } else if (id == R.id.tv_delete) {  // 　删除所选
            List<Song> selectSongs = playAdapter.getSelectSongs();
			boolean isSelectionEmpty = isSelectionEmpty(selectSongs);
			if (isSelectionEmpty) {
				return;
			}

            // When the song being played is among those deleted, it is stopped and currentSong is
            // cleared. Previous and next then do nothing until a new song is picked.
            if (selectSongs.contains(currentSong)) {
				currentSong = null;
				setMusicName("\u8bf7\u6dfb\u52a0\u6b4c\u66f2");
				if (audioCodec != null) {
					audioCodec.stopMusic();
				}
			}

            // removeAll matches songs through Song.equals, the same test that contains used above.
            songs.removeAll(selectSongs);

            saveSongsAsync();

            showLoadingView();
        }
    }

	/**
	 * Returns true and shows a toast when the list is empty, and the caller then returns early.
	 * The list must not be null.
	 */
	private boolean isSelectionEmpty(List<Song> list) {
		if (list.size() == 0) {
			ToastUtils.showToast("请选择至少一首歌曲");
			return true;
		}
		return false;
	}

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachEvent();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		updateHintPosition(seekBar);
        int resId = seekBar.getId();
        if (resId == R.id.seek_mic_volume) {
            micVolume = seekBar.getProgress();
            micVolumeText.setText(String.valueOf(micVolume));
			if (audioCodec != null) {
				audioCodec.adjustMicVolume(micVolume);
			}
        } else if (resId == R.id.seek_music_volume) {
            musicVolume = seekBar.getProgress();
            musicVolumeText.setText(String.valueOf(musicVolume));
			if (audioCodec != null) {
				audioCodec.adjustMusicVolume(musicVolume);
			}
        }
    }


    @Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		updateHintPosition(seekBar);
		int resId = seekBar.getId();
		if (resId == R.id.seek_mic_volume) {
			int progress = seekBar.getProgress();
			micVolumeText.setAlpha(1f);
			micVolumeText.setText(progress + "");
			micVolumeText.startAnimation(seekHintAnimations[0]);
		} else if (resId == R.id.seek_music_volume) {
			int progress = seekBar.getProgress();
			musicVolumeText.setAlpha(1f);
			musicVolumeText.setText(progress + "");
			musicVolumeText.startAnimation(seekHintAnimations[2]);
		}
	}

    @Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		updateHintPosition(seekBar);
		int resId = seekBar.getId();
		if (resId == R.id.seek_mic_volume) {
			micVolume = seekBar.getProgress();
			micVolumeText.setText(String.valueOf(micVolume));
			micVolumeText.startAnimation(seekHintAnimations[1]);

			// use sharedPreference store micVolume value
			SharedPreferencesUtils.put(0, "mic_volume", micVolume);
			if (audioCodec != null) {
				audioCodec.adjustMicVolume(micVolume);
			}
		} else if (resId == R.id.seek_music_volume) {
			musicVolume = seekBar.getProgress();
			musicVolumeText.setText(String.valueOf(musicVolume));
			musicVolumeText.startAnimation(seekHintAnimations[3]);

			// use sharedPreference store musicVolume value
			SharedPreferencesUtils.put(0, "music_volume", musicVolume);
			if (audioCodec != null) {
				audioCodec.adjustMusicVolume(musicVolume);
			}
		}
	}

	/**
	 * Enables both bars before setting their values. An updateSoundSwitches run queued on the UI
	 * thread may disable them again afterwards.
	 */
	private void setSoundProgress(int micVolume, int musicVolume) {
		if (micSeekBar != null) {
			micSeekBar.setEnabled(true);
			micSeekBar.setProgress(micVolume);
		}

		if (musicSeekBar != null) {
			musicSeekBar.setEnabled(true);
			musicSeekBar.setProgress(musicVolume);
		}
	}


	/**
	 * Moves the hint text so it sits centred over the thumb. Example: bar at screen x 60 with
	 * width 300, left and right padding 10, progress 50 of 100, text width 40 and a 20 offset:
	 * thumbOffset = 280*50/100 = 140, so the margin is 60+10-20+140-20 = 170.
	 */
	private void updateHintPosition(SeekBar seekBar) {
		int[] location = new int[2];
		seekBar.getLocationOnScreen(location);
		int seekbarProgress = seekBar.getProgress();
		int seekbarWidth = seekBar.getWidth();
		int seekbarPaddingLeft = seekBar.getPaddingLeft();
		int seekbarPaddingRight = seekBar.getPaddingRight();
		int seekbarMaxProgress = seekBar.getMax();
		// Multiplying before dividing keeps integer precision, because progress/max on its own
		// would round down to 0 or 1.
		int thumbOffset = (seekbarWidth - seekbarPaddingLeft - seekbarPaddingRight) * seekbarProgress / seekbarMaxProgress;
		// Half of the screen width left over beside the root dimension. Subtracting it turns a
		// screen x into a margin inside the hosting layout.
		float dialogMarginLeft = (DensityUtil.getScreenWidth() - getContext().getResources().getDimension(R.dimen.Improved_Dialog_RootView_Width)) / 2;
		MarginLayoutParams params;
		int seekBarId = seekBar.getId();

		if (seekBarId == R.id.seek_mic_volume) {
			params = (ViewGroup.MarginLayoutParams) micVolumeText.getLayoutParams();
			int marginLeft = location[0] + seekBar.getPaddingLeft() - micVolumeText.getWidth() / 2 + thumbOffset - (int) dialogMarginLeft;
			params.leftMargin = marginLeft;
			micVolumeText.setLayoutParams(params);
		} else if (seekBarId == R.id.seek_music_volume) {
			params = (ViewGroup.MarginLayoutParams) musicVolumeText.getLayoutParams();
			int marginLeft = location[0] + seekBar.getPaddingLeft() - musicVolumeText.getWidth() / 2 + thumbOffset - (int) dialogMarginLeft;
			params.leftMargin = marginLeft;
			musicVolumeText.setLayoutParams(params);
		}
	}

    /**
     * Writes the title shown in the player header.
     */
    private void setMusicName(String muiscName) {
		musicNameText.setText(muiscName);
	}
    
    /**
     * Binds the header views and wires its buttons. The player frame animation is started once and
     * then hidden, and updatePlayingIcon later only toggles its visibility. The drawable on that
     * view must be an AnimationDrawable, or the cast fails.
     */
    private void initViews() {
        playerLayout = (RelativeLayout) findViewById(R.id.rl_music_play);
        musicNameText = (TextView) findViewById(R.id.tv_music_name);

        playIcon = (ImageView) findViewById(R.id.iv_music_play);
        pauseIcon = (ImageView) findViewById(R.id.iv_music_pause);

        playAnimView = (ImageView) findViewById(R.id.iv_music_player_anim);
        ((AnimationDrawable) playAnimView.getDrawable()).start();

		hidePlayingAnim();

        findViewById(R.id.iv_music_close).setOnClickListener(this);
        findViewById(R.id.iv_music_previous).setOnClickListener(this);
        findViewById(R.id.iv_music_next).setOnClickListener(this);
        findViewById(R.id.iv_music_setting_layout).setOnClickListener(this);
        findViewById(R.id.iv_music_repertory_layout).setOnClickListener(this);

        playIcon.setOnClickListener(this);
        pauseIcon.setOnClickListener(this);
        // Only the play icon shows at first, and setPlayingIcon swaps the two icons later.
        pauseIcon.setVisibility(GONE);
    }

	/**
	 * Uses INVISIBLE, so the animation view keeps its place in the header layout.
	 */
	private void hidePlayingAnim() {
		playAnimView.setVisibility(INVISIBLE);
	}

    /**
     * All three constructors call this method. The library read is queued before inflation so it
     * runs alongside layout setup. contentContainer can only be looked up after the layout is
     * inflated into this view.
     */
    private void initLayout() {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                loadSongsFromFile();
            }
        });

        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.music_play_view, this, true);
        initViews();
        contentContainer = (FrameLayout) findViewById(R.id.fl_content);
        initEventObservers();
        initSeekHintAnimations();
    }

    /**
     * Each text view has its own instances, so each hide listener clears the alpha of the one view
     * it belongs to.
     */
    private void initSeekHintAnimations() {
    	Context context = getContext();
        seekHintAnimations = new Animation[6];

        // index: 0
        seekHintAnimations[0] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        
        // index: 1
        seekHintAnimations[1] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        seekHintAnimations[1].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                micVolumeText.setAlpha(0f);
            }
        });
        
        // index: 2
        seekHintAnimations[2] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        
        // index: 3
        seekHintAnimations[3] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        seekHintAnimations[3].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                musicVolumeText.setAlpha(0f);
			}
		});
        
        // index: 4
        seekHintAnimations[4] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_show);
        
        // index: 5
        seekHintAnimations[5] = AnimationUtils.loadAnimation(context, R.anim.seek_hint_hide);
        seekHintAnimations[5].setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                mixText.setAlpha(0f);
			}
		});
    }

    /**
     * Only fills the two volume fields, and refreshSoundState pushes them to the bars. There are
     * three cases: soundDisabled gives 0 and 0, native sound enabled gives the stored values
     * (defaults 100 and 42), and otherwise the fixed values 79 and 84 are used.
     */
    private void loadSoundVolumes() {
		if (soundDisabled) {
			micVolume = 0;
			musicVolume = 0;
		} else {
			if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
				micVolume = (Integer) SharedPreferencesUtils.get(0, "mic_volume", 100);
				musicVolume = (Integer) SharedPreferencesUtils.get(0, "music_volume", 42);
			} else {
			    micVolume = 79;
				musicVolume = 84;
			}
		}

		LogUtils.e(TAG, "initSoundParameter -> music_volume -> " + micVolume);
		LogUtils.e(TAG, "initSoundParameter -> music_volume -> " + musicVolume);
	}
    
    /**
     * Exactly one of the two icons shows at a time. The play icon turns INVISIBLE while the pause
     * icon turns GONE.
     */
    public void setPlayingIcon() {
        if (!playing) {
            pauseIcon.setVisibility(GONE);
            playIcon.setVisibility(VISIBLE);
        } else {
            pauseIcon.setVisibility(VISIBLE);
            playIcon.setVisibility(INVISIBLE);
        }
    }
    
    /**
     * 上一首歌曲
     */
    private void playPrevious() {
        // Moves one step back in songs. At index 0, previousIndex is -1, so a toast is shown and
        // the song does not change.
        if (currentSong == null) {
			return;
		}
        int index = songs.indexOf(currentSong);
        int previousIndex = index - 1;
        if (previousIndex >= 0 && previousIndex < songs.size()) {
            currentSong = songs.get(previousIndex);
            playCurrentSong();
        } else {
			ToastUtils.showToast("已经是第一首");
		}
    }
    
    /**
     * 下一首歌曲
     */
    private void playNext() {
        // Moves one step forward. With 3 songs and the current one at index 2, nextIndex is 3,
        // which is not below 3, so a toast is shown.
        if (currentSong == null) {
			return;
		}
        int index = songs.indexOf(currentSong);
        int nextIndex = index + 1;
        if (nextIndex > 0 && nextIndex < songs.size()) {
            currentSong = songs.get(nextIndex);
            playCurrentSong();
        } else {
			ToastUtils.showToast("已是最后一曲");
		}
    }
    
    /**
     * 播放当前歌曲，先判断歌曲是否可以播放
     */
    private void playCurrentSong() {
		// The play and pause icons are not changed here. They follow the MusicEvent the codec
		// posts afterwards.
		boolean isSongUnavailable = isSongUnavailable();
		if (isSongUnavailable) {
			return;
		}

        setMusicName(currentSong.musicName);
        if (audioCodec != null) {
            // The codec receives the song's data field, the same value isSongUnavailable opens as
            // a File.
            audioCodec.playMusic(currentSong.data);
        }
    }
    
    /**
     * 暂停当前播放歌曲
     */
    private void pauseMusic() {
        // Like play, this only asks the codec. playing is updated when the resulting event
        // arrives.
        if (audioCodec != null) {
            audioCodec.pauseMusic();
        }
    }

	/**
	 * Public, so the owner can also unregister early. It reverses the attach calls made at the end
	 * of initEventObservers.
	 */
	public void detachEvent() {
		EventManager.getDefault().detach(scanObserver, ScanMusicEvent.class);
		EventManager.getDefault().detach(playerEventObserver, MusicEvent.class);
    }
    
    /**
     * Setting progress fires onProgressChanged when the value changes, which also sends the new
     * volumes to the codec.
     */
    private void refreshSoundState() {
        loadSoundVolumes();
		setSoundProgress(micVolume, musicVolume);
	}
    
    /**
     * Does nothing until the mixer page has created both bars and a codec is set. The body is
     * posted to the UI thread. The bars are disabled when the codec reports sound off or
     * soundDisabled is set, and the mix switch follows the codec status.
     */
    private void updateSoundSwitches() {
		if (audioCodec != null && micSeekBar != null && musicSeekBar != null) {
			playerLayout.post(new Runnable() {
				@Override
				public void run() {
					boolean soundEnabled = audioCodec.querySoundStatus();
					if (!soundEnabled) {
						musicSeekBar.setEnabled(false);
						micSeekBar.setEnabled(false);
						mixSwitch.setChecked(false);
					} else {
						if (soundDisabled) {
							micSeekBar.setEnabled(false);
							musicSeekBar.setEnabled(false);
						} else {
							micSeekBar.setEnabled(true);
							musicSeekBar.setEnabled(true);
						}
						mixSwitch.setChecked(true);
					}
				}
			});
		}
	}

	/**
	 * Clears the forced-zero state, reloads the volumes and re-enables the controls.
	 */
	private void resetSoundState() {
		soundDisabled = false;
		refreshSoundState();
		updateSoundSwitches();
	}

	/**
	 * Forces both volumes to 0 and disables both bars.
	 */
	private void setSoundDisabled() {
		soundDisabled = true;
		refreshSoundState();
		updateSoundSwitches();
	}
    
	/**
	 * 清空内容区、刷新播放图标，并切换到歌曲库加载状态
	 */
	public void showMusicPlayerHasSongs() {
		// Leaves the container visible. Code 10 then fills it with the spinner or the list.
		clearContent();
		updatePlayingIcon();
		messageHandler.sendEmptyMessage(10);
	}

	/**
	 * viewState is 1 when this runs, so the collapsed background is chosen.
	 */
	private void showEmptyPlayer() {
		clearContent();
        updatePlayerBackground();
		contentContainer.setVisibility(GONE);
		updatePlayingIcon();
	}
    
	/**
	 * Posted so it runs on the UI thread, because playing is changed from event callbacks. The
	 * header animation shows only while playing.
	 */
	private void updatePlayingIcon() {
		playerLayout.post(new Runnable() {
			@Override
			public void run() {
				setPlayingIcon();
		
				if (playing) {
					playAnimView.setVisibility(VISIBLE);
				} else {
					hidePlayingAnim();
				}
			}
		});
	}
    
	/**
	 * The null check covers calls made before initLayout has found the container.
	 */
	private void clearContent() {
		if (contentContainer != null) {
			contentContainer.removeAllViews();
		}
	}
    
    /**
     * Library songs are removed from the scan result through Song.equals, so only new songs can be
     * selected. The spinner is then swapped for the list.
     */
    private void showLocalMusicList() {
        if (scannedSongs != null && songs != null) {
            scannedSongs.removeAll(songs);
        }

        loadingLayout.setVisibility(GONE);
        localMusicLayout.setVisibility(VISIBLE);
        selectAdapter = new SelectMusicAdapter(getContext(), scannedSongs);
        localMusicListView.setAdapter(selectAdapter);
    }
    
    /**
     * A fresh empty-state view is inflated on each call, and its import button sends 13.
     */
    private void showEmptyView() {
        clearContent();
        if (contentContainer != null) {
			emptyView = inflater.inflate(R.layout.music_repertory_empty, contentContainer, false);
			contentContainer.addView(emptyView);
			emptyView.findViewById(R.id.bt_import).setOnClickListener(this);
		}
        updatePlayerBackground();
    }

    /**
     * The first background is for the collapsed state (viewState 1), and the second for every
     * expanded screen.
     */
    private void updatePlayerBackground() {
        if (viewState == 1) {
            playerLayout.setBackgroundResource(R.drawable.music_player_bg);
        } else {
            playerLayout.setBackgroundResource(R.drawable.music_player_bg2);
        }
    }

    /**
     * The library view is inflated fresh on each call, so delete mode and selections start
     * cleared. Row taps play in state 12; in any other state, such as delete mode from code 15,
     * they go to the adapter to toggle a selection.
     */
    private void showRepertoryView() {
        clearContent();
        updatePlayerBackground();
        if (contentContainer != null) {
			repertoryView = inflater.inflate(R.layout.music_repertory_has_music, contentContainer, false);
			contentContainer.addView(repertoryView);

			repertoryListView = (ListView) repertoryView.findViewById(R.id.music_repertory_listview);
			deleteLayout = (RelativeLayout) repertoryView.findViewById(R.id.rl_delete_layout);
			editLayout = (RelativeLayout) repertoryView.findViewById(R.id.rl_edit_layout);

			deleteCheckBox = (CheckBox) repertoryView.findViewById(R.id.music_delete_checkbox);
			deleteCheckBox.setOnClickListener(this);

			repertoryView.findViewById(R.id.tv_repertory_import).setOnClickListener(this);
			repertoryView.findViewById(R.id.tv_repertory_edit).setOnClickListener(this);

			repertoryView.findViewById(R.id.tv_delete_cancel).setOnClickListener(this);
			repertoryView.findViewById(R.id.tv_delete).setOnClickListener(this);

			repertoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					if (viewState == 12) {
						if (FastDoubleClickUtil.isFastDoubleClick()) {
							return;
						}
						currentSong = songs.get(position);
						playCurrentSong();
					} else {
						playAdapter.onItemClick(position, adapterView, view);
					}
				}
            });

            // 默认都是显示编辑模式
            deleteLayout.setVisibility(GONE);
            editLayout.setVisibility(VISIBLE);
		}

        // Posted so the adapter is attached after the new view is added. The current song's row is
        // then selected, checked and scrolled to, and the adapter is told whether it is playing.
        repertoryListView.post(new Runnable() {
			@Override
			public void run() {
				playAdapter = new PlayMusicAdapter(getContext(), songs);

				repertoryListView.setAdapter(playAdapter);
				playAdapter.changeDelState(false);

				if (currentSong != null) {
					int currentIndex = songs.indexOf(currentSong);
					if (currentIndex >= 0) {
						repertoryListView.setSelection(currentIndex);

						repertoryListView.requestFocus();
						repertoryListView.setItemChecked(currentIndex, true);// 设置选择位置的item为checked
						repertoryListView.setSelection(currentIndex); // 设置需要显示的位置
					}
					
					playAdapter.play(currentSong, playing);
				}
			}
        });
    }

    /**
     * The scan is started before the screen is built. Results arrive through scanObserver, which
     * sends 14, and the loading layout shows until then.
     */
    private void showLocalMusicView() {
    	ScanMusicEngine.getInstances().scanLocalMusics();
        clearContent();
        if (contentContainer != null) {
			selectView = inflater.inflate(R.layout.music_repertory_selected, contentContainer, false);
			contentContainer.addView(selectView);

			loadingLayout = (RelativeLayout) selectView.findViewById(R.id.layout_loading);
			localMusicLayout = (LinearLayout) selectView.findViewById(R.id.ll_local_music_layout);
			localMusicListView = (ListView) selectView.findViewById(R.id.music_listview);
			selectAllCheckBox = (CheckBox) selectView.findViewById(R.id.music_select_checkbox);

			selectView.findViewById(R.id.tv_select_cancel).setOnClickListener(this);
			selectView.findViewById(R.id.tv_select_add).setOnClickListener(this);
			selectAllCheckBox.setOnClickListener(this);
			localMusicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					selectAdapter.onItemClick(position, adapterView, view);
				}
            });
		}

        // Starts in the loading state, and showLocalMusicList swaps to the list once results
        // arrive.
        loadingLayout.setVisibility(VISIBLE);
        localMusicLayout.setVisibility(GONE);
    }

    /**
     * The spinner is only added while the file read is still running. After that, the current
     * content stays until loadSongs sends 11 or 12.
     */
    private void showLoadingView() {
        updatePlayerBackground();
        contentContainer.setVisibility(VISIBLE);
        if (!songsLoaded) {
            contentContainer.removeAllViews();
            View progressView;
            progressView = inflater.inflate(R.layout.phone_custom_progressbar, contentContainer, false);
            contentContainer.addView(progressView);
        }
        loadSongs();
    }

    /**
     * Builds the mixer page fresh on each call. It binds the two volume bars and their hint texts
     * and wires the mix and reverb switches to the codec. It then loads the volumes into the bars.
     */
    private void showEqualizerView() {
        contentContainer.setVisibility(VISIBLE);
        clearContent();
        updatePlayerBackground();
        if (contentContainer != null) {

			equalizerView = inflater.inflate(R.layout.music_setting_equalizer, contentContainer, false);
			contentContainer.addView(equalizerView);

			micVolumeText = (TextView) equalizerView.findViewById(R.id.text_mic);
			musicVolumeText = (TextView) equalizerView.findViewById(R.id.text_music);
			mixText = (TextView) equalizerView.findViewById(R.id.text_mix);

			micSeekBar = (SeekBar) equalizerView.findViewById(R.id.seek_mic_volume);
			musicSeekBar = (SeekBar) equalizerView.findViewById(R.id.seek_music_volume);
			// Its body is posted, so it runs after mixSwitch below has been assigned.
			updateSoundSwitches();
			reverbSwitch = (SwitchButton) equalizerView.findViewById(R.id.re_btn);
			mixSwitch = (SwitchButton) equalizerView.findViewById(R.id.mix_btn);

			Context context = getContext();

			Drawable micThumb = context.getResources().getDrawable(R.drawable.phone_liveroom_beauty_thum_selector);
			Drawable musicThumb = context.getResources().getDrawable(R.drawable.phone_liveroom_beauty_thum_selector);
			Drawable bodyThumb = context.getResources().getDrawable(R.drawable.phone_liveroom_beauty_thum_selector);

			micSeekBar.setThumb(micThumb);
			musicSeekBar.setThumb(musicThumb);

			micSeekBar.setOnSeekBarChangeListener(this);
			musicSeekBar.setOnSeekBarChangeListener(this);

			if (mixSwitch != null && audioCodec != null) {
				boolean soundEnabled = audioCodec.querySoundStatus();
				mixSwitch.setChecked(soundEnabled);
				mixSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Turning mixing on is refused unless a wired headset is plugged in: the
						// switch is set back to off and a toast is shown.
						if (isChecked) {
							if (!AudioUtil.isWiredHeadsetOn()) {
								mixSwitch.setChecked(false, false);
								ToastUtils.showToast("混音未开启，请插入耳麦");
							} else {
								mixSwitch.setChecked(true, false);
								audioCodec.openSound();
							}
						} else {
							mixSwitch.setChecked(false, false);
							audioCodec.closeSound();
						}
					}
				});
			}

			if (reverbSwitch != null && audioCodec != null) {
				boolean reverbEnabled = audioCodec.queryReverberationStatus();
				reverbSwitch.setChecked(reverbEnabled);
				reverbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Reverb can only be turned on while the codec reports sound enabled,
						// otherwise the switch is set back to off.
						if (isChecked) {
							if (audioCodec.querySoundStatus()) {
								reverbSwitch.setChecked(true, false);
								audioCodec.openReverberation();
							} else {
								reverbSwitch.setChecked(false, false);
								ToastUtils.showToast("请先开启混音");
							}
						} else {
							reverbSwitch.setChecked(false, false);
							audioCodec.closeReverberation();
						}
					}
				});
			}

			// Runs last, so the bars' listener is already set and the loaded volumes reach both
			// the codec and the hint texts.
			refreshSoundState();
		}
    }

	/**************************************************** songs 相关 *****************************************/
	/**
	 * 加载音乐列表 ：
	 * 1. 歌曲文件尚未读取完时，一秒后重试
	 * 2. 歌曲列表不为空，切换显示歌曲列表
	 * 3. 歌曲列表为空，显示空界面
	 */
	private void loadSongs() {
        // cachedSongs is only merged while songs is empty, so the file contents are added once.
        // Example: the file holds 3 songs and songs is empty, so songs gets all 3, the cache is
        // cleared, and 12 is sent.
        if (songsLoaded) {
            if (cachedSongs != null && cachedSongs.size() != 0 && songs.size() == 0) {
                songs.addAll(cachedSongs);
                cachedSongs.clear();
            }
			if (songs != null && songs.size() != 0) {
				messageHandler.sendEmptyMessage(12);
			} else {
				messageHandler.sendEmptyMessage(11);
			}
        } else {
            // Polls once a second on the main thread, without a limit, until the pool thread sets
            // songsLoaded.
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSongs();
                }
            }, 1000L);   // try again one second later
        }
    }
    
	/**
	 * The edit bar is swapped for the delete bar, and the adapter is switched into its delete
	 * state.
	 */
	private void showDeleteMode() {
		editLayout.setVisibility(GONE);
		deleteLayout.setVisibility(VISIBLE);
		playAdapter.changeDelState(true);
	}

	/**
	 * Applies the select-all checkbox state to every row of the scan list.
	 */
	private void selectAllLocal() {
		boolean selectAll = selectAllCheckBox.isChecked();
		if (selectAdapter != null) {
			selectAdapter.selectAll(selectAll);
		}
	}

	/**
	 * Applies the delete-all checkbox state to every row of the library list.
	 */
	private void selectAllDelete() {
		boolean selectAll = deleteCheckBox.isChecked();
		if (playAdapter != null) {
			playAdapter.selectAll(selectAll);
		}
	}

    /**
     * Runs on a pool thread. When the file is missing or fails to parse, cachedSongs stays null,
     * and loadSongs then shows the empty screen.
     */
    private void loadSongsFromFile() {
        if (songListFile.exists()) {
            try {
                String songListJson = FileUtil.inputStream2String(new InputStreamReader(new FileInputStream(songListFile)));
                Type songListType = new TypeToken<List<Song>>() {}.getType();
                cachedSongs = gson.fromJson(songListJson, songListType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set whether or not the read worked, so the polling in loadSongs always ends.
        songsLoaded = true;
    }

	/**
	 * Posted to the UI thread because it is called from event callbacks. It does nothing before
	 * the library list has created an adapter.
	 */
	private void notifyPlayAdapter() {
		playerLayout.post(new Runnable() {
			@Override
			public void run() {
				if (playAdapter != null) {
					playAdapter.play(currentSong, playing);
				}
			}
		});
	}

	/**
	 * The list is turned into JSON on the pool thread, and the calling click handler returns at
	 * once.
	 */
	private void saveSongsAsync() {
		scheduler.execute(new Runnable() {
			@Override
			public void run() {
				saveSongList();
			}
		});
	}

    /**
     * Overwrites the file with the whole list. When writing fails, the file is deleted, so the
     * next start finds no file instead of half-written JSON.
     */
    private synchronized void saveSongList() {
        String songListJson = gson.toJson(songs);
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(songListFile);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOut));
            bufferedWriter.write(songListJson);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (songListFile.exists()) {
                songListFile.delete();
            }
        } finally {
            try {
                fileOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**************************************************** songs 相关 END *****************************************/

	/**
	 * 初始化各个事件的监听器
	 */
	private void initEventObservers() {
		// Takes scan results only while the import screen is waiting (viewState 13), then hands
		// them to code 14.
		scanObserver = new EventObserver() {
			@Override
			public void onEventChange(Object object, String tag) {
				if (object instanceof ScanMusicEvent) {
					// 处于扫描本地音乐状态时，显示扫描到的歌曲列表
					if (viewState == 13) {
						scannedSongs = ((ScanMusicEvent)object).datas;
						if (null != scannedSongs){
							LogUtils.e(TAG, scannedSongs.toString());
						}
						messageHandler.sendEmptyMessage(14);
					}
				}
			}
		};
		// Codes 0 to 2 set or clear playing and refresh the header and the list. Codes 3 and 4
		// show a toast and reload the volumes and switches. Code 5 only refreshes the switches.
		// Codes 6 and 7 force the volumes to zero, and code 8 clears that again.
		playerEventObserver = new EventObserver() {
			@Override
			public void onEventChange(Object object, String tag) {
				if (object instanceof MusicEvent) {
					switch(((MusicEvent) object).getMisicState()) {
						case 0:
							playing = true;
							LogUtils.e(TAG, "MUSIC_PLAY");
							updatePlayingIcon();
							notifyPlayAdapter();
							break;

						case 1:
							playing = false;
							LogUtils.e(TAG, "MUSIC_PAUSE");
							updatePlayingIcon();
							notifyPlayAdapter();
							break;

						case 2:
							playing = false;
							LogUtils.e(TAG, "MUSIC_OVER_STOP");
							updatePlayingIcon();
							notifyPlayAdapter();
							break;

						case 3:
							ToastUtils.showToast("已开启混音");
							refreshSoundState();
							updateSoundSwitches();
							break;

						case 4:
							ToastUtils.showToast("已关闭混音");
							refreshSoundState();
							updateSoundSwitches();
							break;

						case 5:
							ToastUtils.showToast("已开启混响");
							updateSoundSwitches();
							break;

						case 6:
							ToastUtils.showToast("已关闭混响");
							updateSoundSwitches();
							setSoundDisabled();
							break;

						case 7:
							setSoundDisabled();
							break;
						case 8:
							resetSoundState();
							break;
					}
				}
			}
		};

		// Attached once per instance. detachEvent reverses both calls.
		EventManager.getDefault().attach(scanObserver, ScanMusicEvent.class);
		EventManager.getDefault().attach(playerEventObserver, MusicEvent.class);
	}

	/**
	 * Returns true with no toast when no song is chosen. With a toast, it returns true when the
	 * song is no longer in the library or its file is gone from disk.
	 */
	private boolean isSongUnavailable() {
		if (currentSong == null) {
			return true;
		}

		File currentSongFile = new File(currentSong.data);
		boolean songExists = songs.contains(currentSong) && currentSongFile.exists();
		if (!songExists) {
			ToastUtils.showToast("歌曲未找到！");
			return true;
		}

		return false;
	}
}
