// Stand-in for the Alibaba MTOP SDK network pieces (mtopsdk, not served): only what ByteArrayResponseBody needs.
package mtopsdk.network;

/** A network call; the response bodies made for it do not keep it. */
public abstract class AbstractCallImpl {
}
