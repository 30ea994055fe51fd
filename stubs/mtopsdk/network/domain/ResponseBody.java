// Stand-in for the Alibaba MTOP SDK network pieces (mtopsdk, not served): only what ByteArrayResponseBody needs.
package mtopsdk.network.domain;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResponseBody {
    public abstract long contentLength() throws IOException;

    public abstract String contentType();

    public abstract byte[] getBytes() throws IOException;

    public abstract InputStream byteStream();
}
