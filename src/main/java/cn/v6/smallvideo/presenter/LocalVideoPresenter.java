/*
 * Collects local MP4 videos longer than five seconds from two sources and shows them as one list
 * in the registered view. scanMp4 starts both sources. First, an Rx chain on an IO thread reads
 * durations directly from files in fixed cache directories under each storage root. Second, an IO
 * task has the media scanner index MP4s in other fixed directories and then queries MediaStore.
 * Each source fills its own list on the main thread and calls refreshView, which rebuilds
 * videoList as file-scan results followed by MediaStore results. The volatile flags stop either
 * source from restarting while it is still running.
 */
package cn.v6.smallvideo.presenter;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import cn.v6.garnetro.smallvideo.bean.VideoInfo;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SDCardUtils;
import cn.v6.smallvideo.interfaces.ILocalVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoPresenter {

    /**
     * Created eagerly, so the constructor resolves the directory paths once, when the class loads.
     */
    private static LocalVideoPresenter instance = new LocalVideoPresenter();
    private ILocalVideoView view;
    /**
     * Results of the direct file scan. This stays null until the first scan delivers, and is then
     * cleared and refilled rather than replaced.
     */
    private List<VideoInfo> scannedVideos;
    /**
     * Results of the MediaStore query, kept the same way as scannedVideos.
     */
    private List<VideoInfo> mediaVideos;
    /**
     * Set while scanDirectories reads files on an IO thread. It is read from other threads, hence
     * volatile.
     */
    private volatile boolean scanningFiles = false;
    /**
     * Set when a media-scanner request starts and cleared in publishMediaVideos after the query,
     * so overlapping scanMp4 calls don't start a second scan.
     */
    private volatile boolean mediaScanning = false;
    /**
     * The one list instance passed to the view. refreshView clears and refills it in place.
     */
    private List<VideoInfo> videoList = new ArrayList<>();
    /**
     * Appended to each storage root. Only the direct children of these directories are read, by
     * loadVideoInfos.
     */
    private String[] cacheDirSuffixes = new String[]{
            "/Android/data/com.smile.gifmaker/cache/.files/",
            "/Android/data/com.smile.gifmaker/cache/.video_cache/"};
    /**
     * Appended to each storage root. MP4s found here go to the media scanner and come back through
     * the MediaStore query.
     */
    private String[] shortVideoDirSuffixes = new String[]{
            "/Ingkee/shortVideo/",
            "/huajiaoliving/video/",
            "/huajiaoliving/video/cache",
            "/yymobile/video/"};
    private List<String> cacheDirPaths;
    private List<String> videoDirPaths;

    /**
     * Returns null when position is at or past the end. For example, position 3 on a 3-item list
     * gives null.
     */
    public VideoInfo getPosition(int position) {
        return videoList == null || position >= videoList.size() ? null : videoList.get(position);
    }

    private LocalVideoPresenter() {
        cacheDirPaths = buildDirPaths(cacheDirSuffixes);
        videoDirPaths = buildDirPaths(shortVideoDirSuffixes);
    }

    /**
     * Shows loading, then at once pushes whatever is already merged, so a view registered after a
     * scan gets results without rescanning.
     */
    public void registerLocalVideoView(ILocalVideoView view) {
        this.view = view;
        view.showLoading();
        refreshView();
    }

    /**
     * Scans still running keep storing results, but no view is updated while view is null.
     */
    public void unRegisterLocalVideoView() {
        this.view = null;
    }

    /**
     * Walks baseDirName recursively and appends the absolute path of every file whose name ends
     * with the given suffix. A path that does not exist or is not a directory is logged and leaves
     * fileList unchanged.
     */
    public static void findFiles(String baseDirName, String targetFileNameSubName,List<String> fileList) {

        File baseDir = new File(baseDirName);
        // 目录不存在时无法查找
        if (!baseDir.exists() || !baseDir.isDirectory()) {
            Log.e("LocalVideoPresenter", "文件查找失败：" + baseDirName + "不是一个目录！");
            return;
        }
        File[] files = baseDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isDirectory()) {
                findFiles(file.getAbsolutePath(), targetFileNameSubName,fileList);
            } else if (file.isFile() && file.getName().endsWith(targetFileNameSubName)) {
                fileList.add(file.getAbsolutePath());
                LogUtils.d("LocalVideoPresenter", "MP4 :" + file.getAbsolutePath());
            }
        }
    }

    /**
     * Pairs every root from getSDCardInfo with every suffix, root by root. Two roots and two
     * suffixes give four paths.
     */
    private List<String> buildDirPaths(String[] dirSuffixes) {
        List<String> paths = new ArrayList<>();
        for (String sdcard : SDCardUtils.getSDCardInfo(ContextHolder.getContext())) {
            for (String dirSuffix : dirSuffixes) {
                paths.add(sdcard + dirSuffix);
            }
        }
        return paths;
    }

    /**
     * Starts two independent scans. Each one hides the loading indicator when it delivers, so the
     * indicator can disappear before the other scan finishes.
     */
    public void scanMp4() {
        if (view != null) {
            view.showLoading();
        }
        // subscribeOn(io) keeps file reads off the main thread. observeOn(mainThread) delivers
        // onNext on the main thread, where the lists and the view are touched.
        Observable.create(new ObservableOnSubscribe<List<VideoInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VideoInfo>> emitter) throws Exception {
                // scanDirectories returns null if a file scan is already running.
                emitter.onNext(scanDirectories(cacheDirPaths));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("LocalVideoPresenter", "subscribe");
                    }

                    @Override
                    public void onNext(List<VideoInfo> videos) {
                        // A null list leaves the previous scannedVideos in place and only
                        // refreshes the view.
                        if (videos != null) {
                            Log.d("LocalVideoPresenter", "onNext : videos.size " + videos.size());
                            if (scannedVideos == null) {
                                scannedVideos = new ArrayList<>();
                            } else {
                                scannedVideos.clear();
                            }
                            scannedVideos.addAll(videos);
                        }
                        refreshView();
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("LocalVideoPresenter", "error");
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d("LocalVideoPresenter", "complete");
                        if (view != null) {
                            view.hideLoading();
                        }
                    }
                });
        // The media path runs as a separate IO task, in parallel with the file scan above.
        RxSchedulersUtil.doOnIOThread(new RxSchedulersUtil.IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                scanMediaFiles(videoDirPaths);
            }
        });
    }

    /**
     * If a scan is already in flight or no MP4 is found, the scanner is skipped and MediaStore is
     * queried at once, so entries already indexed still appear.
     */
    private void scanMediaFiles(List<String> videoDirs) {
            final List<String> videoPaths = listFilesWithSuffix(videoDirs, ".mp4");
            if (!mediaScanning && videoPaths != null && videoPaths.size() != 0) {
                mediaScanning = true;
                // The scanner reports back once per path; passing null MIME types lets it work out
                // each file's type.
                MediaScannerConnection.scanFile(ContextHolder.getContext(), videoPaths.toArray(new String[videoPaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
                    // Counts completions for this one request. The query runs only when the count
                    // equals the number of paths; for three files, that is after the third
                    // callback.
                    private int scanCount;
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scanCount++;
                        Log.d("LocalVideoPresenter", "onScanCompleted:::" + path + " ||| uri: " + uri + " thread:" + Thread.currentThread().getName());
                        if (scanCount == videoPaths.size()) {
                            publishMediaVideos();
                        }
                    }
                });
            } else {
                LogUtils.e("LocalVideoPresenter","sd卡本地扫描为空");
                publishMediaVideos();
            }
    }

    /**
     * Not recursive: it returns only direct child files whose name ends with suffix. Missing
     * directories, and directories whose listing is null, are skipped.
     */
    private List<String> listFilesWithSuffix(List<String> dirPathList, String suffix) {
        List<String> paths = new ArrayList<>();
        for (String path : dirPathList) {
            LogUtils.d("LocalVideoPresenter", path + " || dirPathList.size: " + dirPathList.size());
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for(File f: files){
                        if(!f.isDirectory()){
                            if(f.getName().endsWith(suffix)){
                                paths.add(f.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Before either source has delivered, the view gets the empty list only when no scan is
     * running; otherwise loading stays up. After that, videoList is rebuilt with file-scan results
     * first, then MediaStore results.
     */
    private void refreshView() {
        if (scannedVideos == null && mediaVideos == null) {
            if(!scanningFiles && !mediaScanning){
                if (view != null) {
                    view.hideLoading();
                    view.update(videoList);
                }
            }
        } else {
            videoList.clear();
            if (scannedVideos != null && scannedVideos.size() > 0) {
                videoList.addAll(scannedVideos);
            }
            if (mediaVideos != null && mediaVideos.size() > 0) {
                videoList.addAll(mediaVideos);
            }
            if (view != null) {
                view.hideLoading();
                view.update(videoList);
            }
        }
    }

    /**
     * The scanningFiles flag lets only one directory scan run at a time. A second caller gets null
     * instead of waiting.
     */
    private List<VideoInfo> scanDirectories(List<String> scanDirs) throws IOException {
        if (!scanningFiles) {
            scanningFiles = true;
            final List<VideoInfo> videos = loadVideoInfos(scanDirs, ".mp4");
            scanningFiles = false;
            return videos;
        }
        return null;
    }

    /**
     * Runs on the thread that finished the media step: either the scanner's callback thread or the
     * IO task. The query runs there, mediaScanning is cleared, and only the list update is posted
     * to the UI thread.
     */
    private void publishMediaVideos() {
        final List<VideoInfo> mediaList = queryMediaVideos();
        mediaScanning = false;
        LogUtils.d("LocalVideoPresenter", "media size: " + mediaList.size());
        RxSchedulersUtil.doOnUiThread(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                Log.d("LocalVideoPresenter", "onNext : videos.size " + mediaList.size());
                if (mediaVideos == null) {
                    mediaVideos = new ArrayList<>();
                } else {
                    mediaVideos.clear();
                }
                mediaVideos.addAll(mediaList);
                refreshView();
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Returns one VideoInfo per matching external MediaStore row, or an empty list when the query
     * returns no cursor.
     */
    private List<VideoInfo> queryMediaVideos() {
        List<VideoInfo> videos = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                "duration",
                "mime_type"
        };
        Context context = ContextHolder.getContext();
        // MediaStore durations are in milliseconds, so this keeps MP4 rows longer than five
        // seconds, matching the file scan's threshold.
        String selection = "mime_type='video/mp4' and duration > 5000";
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LogUtils.d("LocalVideoPresenter", "mime_type: " + cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)) + " || ThumbPath" + cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                String durationStr = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // A duration that can't be parsed is logged, and the entry is still added without
                // a duration set.
                try {
                    long duration = Long.parseLong(durationStr);
                    videoInfo.setDuration(duration);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                videos.add(videoInfo);
            }
            closeCursor(cursor);
        }
        return videos;
    }

    /**
     * Reuses one MediaMetadataRetriever for every file and releases it at the end. Any exception
     * while reading a file skips only that file.
     */
    private List<VideoInfo> loadVideoInfos(List<String> dirPathList, String suffix) throws IOException {
        List<VideoInfo> videos = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        for (String path : dirPathList) {
            LogUtils.d("LocalVideoPresenter", path + " || dirPathList.size: " + dirPathList.size());
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File f : listFiles) {
                        if(!f.isDirectory()){
                            if (f.getName().endsWith(suffix)) {
                                try {
                                    retriever.setDataSource(f.getAbsolutePath());
                                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                                    // A null or non-numeric duration throws here, and the catch
                                    // below drops that file.
                                    long durationLong = Long.parseLong(duration);
                                    // Keeps clips over 5000 ms. A 5000 ms clip is dropped and a
                                    // 5001 ms clip is kept.
                                    if (durationLong > 5000) {
                                        LogUtils.d("LocalVideoPresenter", f.getAbsolutePath() + " || type : " + mimeType + " || duration: " + duration);
                                        VideoInfo info = new VideoInfo();
                                        info.setDuration(durationLong);
                                        info.setPath(f.getAbsolutePath());
                                        videos.add(info);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        retriever.release();
        return videos;
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static LocalVideoPresenter getInstance() {
        return instance;
    }
}
