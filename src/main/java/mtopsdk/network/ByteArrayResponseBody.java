/*
 * A response body over an already-read byte array and its headers. Length and bytes come straight
 * from the array, and the content type comes from passing the headers and the Content-Type name to
 * b_2.a. No input stream is offered.
 */
package mtopsdk.network;

import com.taobao.tao.remotebusiness.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import mtopsdk.network.domain.ResponseBody;

class ByteArrayResponseBody extends ResponseBody {

    final Map headers;

    final byte[] data;

    ByteArrayResponseBody(mtopsdk.network.AbstractCallImpl abstractCall, Map headers, byte[] data) {
        this.headers = headers;
        this.data = data;
    }

    @Override
    public long contentLength() throws IOException {
        // A null array reports a length of 0.
        return data != null ? data.length : 0;
    }

    @Override
    public String contentType() {
        return b_2.a(headers, "Content-Type");
    }

    @Override
    public byte[] getBytes() throws IOException {
        // Hands back the stored array itself, not a copy.
        return data;
    }

    @Override
    public InputStream byteStream() {
        // No stream is provided; the data is reachable only through getBytes.
        return null;
    }
}
