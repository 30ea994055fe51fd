/*
 * Wraps another OkHttp request body so that writing it reports upload progress as whole
 * percentages on an RxJava PublishSubject. Length and content type come straight from the wrapped
 * body. writeTo builds a counting ForwardingSink around the target sink and lets the wrapped body
 * write through it. The progressEnabled flag is shared by every wrapper: when LogUtils reports
 * logging open, the first writeTo pass emits nothing and only later passes emit.
 */
package cn.v6.dynamic.util;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.subjects.PublishSubject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.jetbrains.annotations.NotNull;

public class ProgressRequestBody extends RequestBody {

    public static final String TAG = ProgressRequestBody.class.getSimpleName();

    private final RequestBody requestBody;
    /**
     * Receives values from 0 to 100 computed in wrapSink; nothing in this class completes it.
     */
    private final PublishSubject<Integer> progressSubject;
    // 为true时发送上传进度
    private boolean progressEnabled;
    private BufferedSink bufferedSink;
    private String key;

    public ProgressRequestBody(RequestBody requestBody, PublishSubject<Integer> subject, String key) {
        this.requestBody = requestBody;
        this.progressSubject = subject;

        //未开启log时直接发送进度
        if (!LogUtils.isOpen()) {
            progressEnabled = true;
        }
        this.key = key;
    }

    /**
     * Returns the original body's content length.
     */
    @Override
    public long contentLength() throws IOException {
        LogUtils.e(TAG, "contentLength()---");
        return requestBody.contentLength();
    }

    /**
     * Returns the original body's content type.
     */
    @Override
    public MediaType contentType() {
        LogUtils.e(TAG, "contentType()---");
        return requestBody.contentType();
    }

    /**
     * 包装sink，写入时回调上传进度
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // A new counting wrapper, with its counters at zero, is built around each call's sink, so a
        // second pass (a logging pass, then the network's) writes into its own sink.
        bufferedSink = Okio.buffer(wrapSink(sink));

        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
        // Set after the first full pass, so any later pass over the same body emits progress even
        // when logging kept it off at construction.
        progressEnabled = true;
        LogUtils.e(TAG, "writeTo()---");

    }

    /**
     * 包装sink，统计写入字节并发送进度
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalLength = 0L;

            @Override
            public void write(@NotNull Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                LogUtils.e(TAG, "Sink()---write()---");
                if (totalLength == 0L) {
                    // Read once per wrapper on its first write and reused for the remaining
                    // chunks, since contentLength logs on every call.
                    totalLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressEnabled) {
                    // Multiplying before dividing keeps integer precision, and long arithmetic
                    // keeps the product from overflowing: 512 bytes written of 2048 gives 512 *
                    // 100 / 2048 = 25.
                    int progress = (int) (bytesWritten * 100 / totalLength);
                    progressSubject.onNext(progress);
                }
            }
        };
    }

}
