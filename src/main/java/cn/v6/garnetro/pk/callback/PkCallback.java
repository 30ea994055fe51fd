/*
 * A single callback that carries the pk kind as a PkViewType int.
 */
package cn.v6.garnetro.pk.callback;

public interface PkCallback {
    /**
     * PK结果返回后，点击再来一局按钮，接口回调
     */
    void onGameAgain(@PkViewType int pkType);
}
