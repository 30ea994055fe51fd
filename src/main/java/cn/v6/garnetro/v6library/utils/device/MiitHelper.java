/*
 * Bridges the MIIT mdid SDK to a simple two-outcome callback. getDeviceIds initialises the SDK
 * with this object as listener and maps some return codes straight to OnNoSupported. OnSupport
 * later receives the id supplier and reports either a non-empty OAID or lack of support. The
 * callback target is optional and checked before each use.
 */
package cn.v6.garnetro.v6library.utils.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
  /**
   * May be null. Every path checks it before calling, so a null target just discards the result.
   */
  private AppIdsUpdater appIdsUpdater;

  public MiitHelper(AppIdsUpdater appIdsUpdater) {
    this.appIdsUpdater = appIdsUpdater;
  }

  private int initSdk(Context context) {
    // Passing this as the listener routes the SDK's result into OnSupport.
    return MdidSdkHelper.InitSdk(context, true, this);
  }

  @Override
  public void OnSupport(boolean b, IdSupplier idSupplier) {
    // A missing supplier is reported as unsupported whatever the flag says.
    if (idSupplier == null) {

      if (appIdsUpdater != null) {
        appIdsUpdater.OnNoSupported();
      }
      return;
    }

    String oaid = idSupplier.getOAID();
    String vaid = idSupplier.getVAID();
    String aaid = idSupplier.getAAID();
    String idResult = "support: " + (b ? "true" : "false") + "\n"
            + "OAID: " + oaid + "\n"
            + "VAID: " + vaid + "\n"
            + "AAID: " + aaid + "\n";

    LogUtils.e("MiitHelper", idResult);
    // The ids are already copied into local strings, so shutting the supplier down here does not
    // affect what is reported.
    idSupplier.shutDown();
    if (appIdsUpdater != null) {
      // The support flag is only logged. The outcome depends solely on whether the OAID is
      // non-empty.
      if (!TextUtils.isEmpty(oaid)) {
        appIdsUpdater.OnIdsAvalid(oaid);
      } else {
        appIdsUpdater.OnNoSupported();
      }
    }
  }

  public void getDeviceIds(Context context) {
    int errCode = initSdk(context);
    // 以下返回码视为不支持，1008614 时不做处理
    if (errCode == 1008612) {
      if (appIdsUpdater != null) {
        appIdsUpdater.OnNoSupported();
      }
    } else if (errCode == 1008613) {
      if (appIdsUpdater != null) {
        appIdsUpdater.OnNoSupported();
      }
    } else if (errCode == 1008611) {
      if (appIdsUpdater != null) {
        appIdsUpdater.OnNoSupported();
      }
    } else if (errCode == 1008614) {
    } else if (errCode == 1008615) {
      if (appIdsUpdater != null) {
        appIdsUpdater.OnNoSupported();
      }
    }
    Log.d(MiitHelper.class.getSimpleName(), "return value: " + String.valueOf(errCode));
  }

  public interface AppIdsUpdater {
    void OnIdsAvalid(@NonNull String oaid);

    void OnNoSupported();
  }
}
