/*
 * Plays a gift's voice sound through one shared MediaPlayer, after checking that the gift's mp3
 * file is ready. When FileLoader reports the file as correct, the file is added to a queue once
 * per gift count and playNext starts playback if the player is idle. resetPlayer sets idle to true
 * and prepareCurrent sets it to false, so only one file plays at a time. Completion and errors
 * reset the player and move to the next file; a file that fails to play is deleted first.
 */
package cn.v6.giftanim;

import android.media.MediaPlayer;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.GiftUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能：语音礼物, 处理礼物文件下载, 并按队列播放音频文件
 */
public class GiftVoiceManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Files are taken from the front of this queue; a gift with count 3 adds the same file three
     * times, so its sound plays three times in a row.
     */
    private List<File> soundQueue = new LinkedList<>();


    /**
     * Creating the player here makes idle true from the start, so the first queued file can begin
     * playing.
     */
    public GiftVoiceManager(){
        resetPlayer();
    }

    /**
     * The check result arrives asynchronously through the observer, so the file is queued only
     * after this method returns.
     */
    public void checkAndPlayVoiceGift(Gift gift){
        //1.检测文件
        DisposableObserver<DownInfo> observer = new DisposableObserver<DownInfo>() {
            @Override
            public void onNext(final DownInfo downInfo) {
                //判断礼物文件是否正确
                if(downInfo.isCorrect()){
                    //播放语音 读取文件给队列
                    int count = downInfo.getCount();
                    for(int i=0; i<count; i++) {//根据礼物数量播放
                        soundQueue.add(new File(downInfo.getFilePath(), downInfo.getFileName()));
                    }
                    playNext();
                }else{
                    //下载文件
                    FileLoader.downFile(downInfo, new DisposableObserver<DownInfo>() {
                        @Override
                        public void onNext(DownInfo downInfo) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };
        // GiftUtil turns the gift into download info, which FileLoader checks against the local
        // file.
        FileLoader.checkFile(GiftUtil.conversionGiftMp3DownInfo(gift), observer);
    }

    /**
     * 清除文件队列
     */
    public void cleanSoundQueue(){
        // Resetting the player as well stops any sound that is playing and marks the player idle
        // for the next gift.
        soundQueue.clear();
        resetPlayer();
    }

    /**
     * Once the player is null, onPrepared and prepareCurrent skip it, and only resetPlayer creates
     * a new one.
     */
    public void destory() {
        soundQueue.clear();
        //释放音频资源
        if(player != null){
            player.release();
        }
        player = null;
    }

    private MediaPlayer player;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The reset must come first so that idle is true; otherwise playNext would find the player
        // busy and the queue would stop.
        resetPlayer();
        playNext();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        resetPlayer();
        // The player is reset to idle, and the failed file is deleted before the next one is
        // tried.
        deleteFileThenNext(currentFile);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player may have been released by destory between prepareAsync and this callback.
        if(player != null){
            player.start();
        }
    }

    /**
     * 播放器空闲时才取下一个文件
     */
    private boolean idle;

    /**
     * Holds the file most recently handed to the player; onError deletes this file.
     */
    private File currentFile;

    /**
     * Null or missing files are skipped by recursion until an existing file is found or the queue
     * is empty; for example, with a queue of [missing, present], the missing file is removed and
     * the present one is prepared.
     */
    private void playNext(){
        if(idle && soundQueue.size() > 0){
            File file = soundQueue.remove(0);
            currentFile = file;
            if(file!=null && file.exists()){
                prepareCurrent();
            }else{
                playNext();
            }
        }
    }


    /**
     * The work runs on the UI thread; prepareAsync returns at once, and onPrepared starts playback
     * later.
     */
    private synchronized void prepareCurrent(){
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Void>() {
            @Override
            public void doOnUIThread() {
                if(player!=null) {
                    try {
                        player.setDataSource(currentFile.getAbsolutePath());
                        player.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                        resetPlayer();
                        playNext();
                        return;
                    }
                }
                // Cleared even when player is null. When setDataSource throws, the player is reset
                // and the next entry is tried instead. Only resetPlayer sets idle back to true.
                idle = false;
            }
        });
    }

    /**
     * The player is built once, with this object as all three listeners, and is only reset after
     * that; either way it becomes idle so playNext can continue.
     */
    private synchronized void resetPlayer() {
        if(player == null){
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
        }else{
            player.reset();
        }
        idle = true;
    }

    /**
     * 删除播放出错的文件, 然后播放下一个
     */
    private void deleteFileThenNext(File file){
        // The delete runs through the scheduler helper, and playNext is called on both success and
        // error so that one bad file does not stop the queue.
        if(file==null)return;
        Observable.just(file).compose(RxSchedulersUtil.<File>rxSchedulerHelperMain()).doOnNext(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                if(file.exists()){
                    file.delete();
                }
            }
        })
        .subscribe(new DisposableObserver<File>() {
                @Override
                public void onNext(File file) {
                    playNext();
                }

                @Override
                public void onError(Throwable e) {
                    playNext();
                }

                @Override
                public void onComplete() {

                }
            });
    }
}
