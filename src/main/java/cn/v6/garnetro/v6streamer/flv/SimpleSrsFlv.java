package cn.v6.garnetro.v6streamer.flv;

/**
 * 只有音频的 flv（文件头只标音频）
 */
public class SimpleSrsFlv extends SrsHttpFlv {

    public SimpleSrsFlv(String host, int port, String path) {
        super(host, port, path, false);
    }
}
