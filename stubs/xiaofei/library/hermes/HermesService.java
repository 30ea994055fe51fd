// Stand-in for Hermes IPC (xiaofei.library:hermes, not served): works within this one process only.
package xiaofei.library.hermes;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class HermesService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
