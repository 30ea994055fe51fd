/*
 * Records microphone audio into a file in the app cache dir, with a single recorder held at a
 * time. startRecorder always releases any earlier session and deletes an old file of the same name
 * first. stopRecorder or cancelRecorder then tells every registered listener (1, path) on success
 * or (0, null) when nothing was recorded or the take was dropped.
 */
package cn.v6.garnetro.manager;

import android.media.MediaRecorder;

import cn.v6.garnetro.listener.MediaRecorderListener;
import cn.v6.garnetro.v6library.ContextHolder;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 录音：麦克风录到缓存目录下的 mRecordName_mp3 文件（AAC 编码），结束或放弃时通知监听者
 */
public enum LameMp3Manager {
    /**
     * The single enum constant, used as the one shared recorder.
     */
    instance;

    /**
     * Copy-on-write list, so a listener can register or unregister while notifyFinish is looping
     * over it.
     */
    private final CopyOnWriteArrayList<MediaRecorderListener> listeners = new CopyOnWriteArrayList<>();
    private String mRecordName_mp3 = "record.mp3";
    private MediaRecorder recorder;
    private File recordFile;

    public void setmRecordName_mp3(String recordName) {
        mRecordName_mp3 = recordName;
    }

    /**
     * The contains check keeps a listener from being added twice, so each gets one callback per
     * finish.
     */
    public void registMediaRecorderListener(MediaRecorderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegistMediaRecorderListener(MediaRecorderListener listener) {
        listeners.remove(listener);
    }

    public void startRecorder() {
        release();
        // The name is read at start time, so setmRecordName_mp3 only affects recordings started
        // after it is called.
        recordFile = new File(ContextHolder.getContext().getCacheDir(), mRecordName_mp3);
        if (recordFile.exists()) {
            recordFile.delete();
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure the recorder is freed and left null, so a later stopRecorder
            // reports (0, null).
            release();
        }
    }

    /**
     * 完成录音：监听者收到 (1, 文件路径)
     */
    public void stopRecorder() {
        // Read before release(), because release() sets recorder to null.
        boolean recorded = recorder != null;
        release();
        if (recorded) {
            notifyFinish(1, recordFile.getAbsolutePath());
        } else {
            notifyFinish(0, null);
        }
    }

    /**
     * 放弃录音：删除文件，监听者收到 (0, null)
     */
    public void cancelRecorder() {
        release();
        if (recordFile != null && recordFile.exists()) {
            recordFile.delete();
        }
        notifyFinish(0, null);
    }

    private void notifyFinish(int code, String path) {
        for (MediaRecorderListener listener : listeners) {
            listener.onRecorderFinish(code, path);
        }
    }

    private void release() {
        if (recorder != null) {
            try {
                // stop() can throw when recording never really started; the exception is caught so
                // that release() still runs and the field is cleared.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }
}
