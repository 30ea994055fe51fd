/*
 * Finds audio files in three known download folders on each SD card path, has the Android media
 * scanner index them, then queries the music library and publishes the list as a ScanMusicEvent.
 * scanningDir starts two threads. This Runnable walks the folders and calls
 * MediaScannerConnection. A HandlerThread handles message 1 by running the music query and message
 * 2 by shutting itself down. The threads coordinate only through the "isScanFile" preference. run
 * sets it true once every file is scanned, when no files are found, or on an error. Message 1
 * retries every second until it reads true.
 */
package cn.v6.garnetro.engine;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import cn.v6.garnetro.event.ScanMusicEvent;
import cn.v6.garnetro.interfaces.IScanMusicRunnable;
import cn.v6.garnetro.utils.MusicUtil;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SDCardUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ScanMusicEngine
 * @Description: 扫描系统音乐
 */
public class ScanMusicEngine implements IScanMusicRunnable, Runnable {
    private Thread scanDirThread;
    private List<File> scanDirs;
    /**
     * These paths are relative to each SD card root. Only the ones that exist when the instance is
     * built are scanned.
     */
    private final static String kuwoMusicDir = "KuwoMusic" + File.separator + "music";
    private final static String baiduMusicDir = "Baidu_music" + File.separator + "download";
    private final static String kgMusicDir = "kgmusic" + File.separator + "download";
    private static final String[] musicDirNames = {kgMusicDir, kuwoMusicDir, baiduMusicDir};
    /**
     * The thread and handler exist only after scanningDir, so scanningDir must be called before
     * scanLocalMusics.
     */
    private HandlerThread musicThread;
    private Handler handler;
    /**
     * volatile lets the double-checked lock in getInstances publish a fully built instance to
     * other threads.
     */
    private static volatile ScanMusicEngine instance;

    /**
     * The folder list is fixed here. With two SD card paths and all three folders present,
     * scanDirs holds six entries, and folders created later are not picked up.
     */
    private ScanMusicEngine() {
        List<String> listSDcardpath = SDCardUtils.getSDCardInfo(ContextHolder.getContext());
        scanDirs = new ArrayList<>();
        for (String sdcardPath : listSDcardpath) {
            for (String musicDirName : musicDirNames) {
                File path = new File(sdcardPath, musicDirName);
                if (path.exists()) {
                    scanDirs.add(path);
                }
            }
        }
    }

    public static ScanMusicEngine getInstances() {
        if (instance == null) {
            synchronized (ScanMusicEngine.class) {
                if (instance == null) {
                    instance = new ScanMusicEngine();
                }
            }
        }
        return instance;
    }

    public void cleanHandler(){
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onDestroy() {
        stopScanningMusicThread();
        stopScanningDirThread();
    }

    @Override
    public void run() {
        try {
            List filePaths = new ArrayList<>();
            // Paths from every folder are gathered first, so the scanner gets one array and the
            // listener one total to count against.
            for (File file : scanDirs) {
                List<String> fileList = MusicUtil.getFileList(file.getAbsolutePath());
                if (fileList != null && fileList.size() > 0) {
                    filePaths.addAll(fileList);
                }
            }
            LogUtils.e("ScanMusicEngine", filePaths.toString());
            if (filePaths.size() > 0) {
                MediaScannerConnection.scanFile(ContextHolder.getContext(), (String[]) filePaths.toArray(new String[filePaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
                    // Counts completion callbacks. When the count equals the number of paths
                    // submitted (the third call for 3 files), the scan is marked done.
                    private int scanCount = 0;

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scanCount++;
                        LogUtils.e("ScanMusicEngine", "onScanCompleted:::" + path);
                        if (scanCount == filePaths.size()) {
                            setTag(true);
                        }
                    }
                });
            }  else {
                // With no files there is nothing to wait for, so the flag is set at once and the
                // query side can proceed.
                LogUtils.e("ScanMusicEngine", "fileList size is 0!!!");
                setTag(true);
            }
        } catch (Exception e) {
            Log.e("ScanMusicEngine", e.toString());
            // Any failure still sets the flag, so message 1 stops re-queuing itself.
            setTag(true);
        }
    }

    /**
     * @Description: 扫描本地音乐
     */
    @Override
    public void scanLocalMusics() {
        // Queues message 1 on the music thread, so the query runs there and not on the caller's
        // thread.
        handler.sendEmptyMessage(1);
    }

    /**
     * @Description: 扫描音乐文件夹
     */
    public void scanningDir() {
        // 扫描音乐文件夹
        scanDirThread = new Thread(this, "ScanningDirThread");
        scanDirThread.start();

        // 扫描本地文件
        musicThread = new HandlerThread("ScanningMusicThread");
        // The thread must be started before getLooper, which supplies its Looper to the Handler
        // below.
        musicThread.start();
        handler = new Handler(musicThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        runScanningMusic();
                        break;

                    case 2:
                        try {
                            // Clearing pending messages first drops any queued one-second retry
                            // before the looper quits.
                            cleanHandler();
                            musicThread.quit();
                            LogUtils.e("ScanMusicEngine", "mScanningMusicThread.quit();");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    public void setTag(boolean value) {
        SharedPreferencesUtils.put("ScanMusicEngine", 0, "isScanFile", value);
        LogUtils.e("ScanMusicEngine", "setTag:" + value);
    }

    /**
     * @Description: 中断，退出扫描文件的线程
     */
    public void stopScanningDirThread() {
        try {
            scanDirThread.interrupt();
            // join blocks the caller until run has returned. Any exception here, including a
            // thread that was never started, is only logged.
            scanDirThread.join();
            scanDirThread = null;
            LogUtils.e("ScanMusicEngine", "stopScanningDirThread");
        } catch (Exception e) {
            Log.e("ScanMusicEngine", e.toString());
        }
    }

    /**
     * @Description: 停止扫描音乐文件的线程
     */
    public void stopScanningMusicThread() {
        if (handler != null) {
            // Shutdown goes through the queue, so messages already queued ahead of message 2 are
            // handled first.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * @Description: 耗时操作，扫描本地音乐
     */
    private void runScanningMusic() {

        // The default is true, so when the key was never stored the query runs immediately.
        final boolean scanFile = (boolean) SharedPreferencesUtils.get("ScanMusicEngine", 0, "isScanFile", true);
        LogUtils.e("ScanMusicEngine", "runScanningMusic:" + scanFile);
        if (scanFile) {
            List datas = MusicUtil.queryMusic();
            ScanMusicEvent scanMusicEvent = new ScanMusicEvent();
            scanMusicEvent.datas = datas;
            EventManager.getDefault().nodifyObservers(scanMusicEvent, null);
        } else {
            // The scan is not finished yet, so this checks again in 1000 ms on the same thread. It
            // repeats until the flag reads true or message 2 clears the queue.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

}
