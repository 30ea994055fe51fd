// Stand-in for Hermes IPC (xiaofei.library:hermes, not served): works within this one process only.
package xiaofei.library.hermes;

public abstract class HermesListener {
    public abstract void onHermesConnected(Class<? extends HermesService> service);

    public void onHermesDisconnected(Class<? extends HermesService> service) {
    }
}
