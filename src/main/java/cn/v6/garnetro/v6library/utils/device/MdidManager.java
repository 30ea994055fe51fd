/*
 * Resolves one device id and publishes it to AppInfoUtils and an optional listener. Candidates are
 * tried in order: the static in-memory copy, AppInfoUtils, shared preferences, then a hidden file
 * under the package root. If none holds a usable id, Android 10+ devices try an OAID through
 * MiitHelper. Otherwise an id is made from a hash of hardware addresses or a random UUID. Lookup
 * runs on an io thread and delivery on the main thread. Any newly chosen id is written back to
 * preferences and the file.
 */
package cn.v6.garnetro.v6library.utils.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import com.sina.weibo.sdk.utils.MD5;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class MdidManager {
  /**
   * Static, so every instance shares it for the life of the process. Once a legal id is held,
   * later calls return it without touching storage.
   */
  private static String deviceId = "";

  /**
   * Starts with a dot, giving a hidden file name.
   */
  private final String uuidFileName = "." + MD5.hexdigest("UUID");

  // 调用方用 observable 监听数据结果并更新 全局存储的 AppInfoUtils 中的uuid
  @SuppressLint("CheckResult")
  public void getDeviceId(Context context, onDeviceIdUpdateListener listener) {

    Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) {
        // 内存中没有时，先取 AppInfoUtils 中的 uuid
        if (TextUtils.isEmpty(deviceId)) {
          deviceId = AppInfoUtils.getUUID();
        }
        // 内存中的 id 合法就直接使用
        if (!isIllegalId(deviceId)) {
          emitter.onNext(deviceId);
          return;
        }

        // An IOException from creating the id file, or any other exception in this block, ends in
        // a freshly generated id.
        try {
          // deviceId 为空取一次 sp
          if (isIllegalId(deviceId)) {
            // loadUuid reads preferences first and then the file, so a value found here can come
            // from either.
            deviceId = loadUuid();
          }

          if (!isIllegalId(deviceId)) {
            // 读取本地UUID
            emitter.onNext(deviceId);
            LogUtils.dToFile("MdidManager", "从sp 或 file 中读取了deviceId : " + deviceId);
            return;
          }

          // 本地也没有或者为空，就实时获取 新 id
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上通过 MiitHelper 获取 OAID
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
              @Override
              public void OnIdsAvalid(@NonNull String oaid) {
                LogUtils.dToFile("MdidManager", "mta SDK 中读取了deviceId");
                if (!isIllegalId(oaid)) {
                  // The OAID is saved as the UUID as well, so the next cold start finds it through
                  // loadUuid without asking the SDK again.
                  deviceId = oaid;
                  // This may run after subscribe() has returned. It still reaches the consumer
                  // because the emitter is never completed.
                  emitter.onNext(deviceId);
                  saveOaid(deviceId);
                  saveUuid(deviceId);
                } else {
                  fallbackToRandomId(emitter);
                }
              }

              @Override
              public void OnNoSupported() {
                fallbackToRandomId(emitter);
              }
            }).getDeviceIds(context);

          } else {
            // Below Android 10 no OAID is requested, and a hardware-based or random id is used
            // directly.
            fallbackToRandomId(emitter);
          }

        } catch (Exception e) {
          fallbackToRandomId(emitter);
        }
      }

      private boolean isIllegalId(String deviceId) {
        LogUtils.dToFile("MdidManager", "isIllegalId()---deviceId : " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
          LogUtils.dToFile("MdidManager", "isIllegalId()---deviceId == null");
          return true;
        }
        // 只由 0 和 - 组成的 id 视为非法
        String temp = deviceId.replaceAll("-", "").replaceAll("0", "").trim();


        // Example: "00000000-0000-0000-0000-000000000000" strips to "" and is illegal, while
        // "a0-1" strips to "a1" and is legal. Whitespace left after stripping is trimmed, so "0 0"
        // is also illegal.
        if (temp.length() < 1) {
          return true;
        } else {
          return false;
        }
      }
    })
            .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String uuid) {
            // Runs on the main thread because of observeOn. The global value is set before the
            // listener fires, so the listener can read it back.
            AppInfoUtils.setUUID(uuid);
            if (listener != null) {
              listener.onUpdateUUid(uuid);
            }
          }
        });

  }

  /**
   * Despite the name, the id may be a hardware hash, because generateRandomUuid tries that first.
   * It is stored only as the UUID, never as the OAID.
   */
  private void fallbackToRandomId(ObservableEmitter<String> emitter) {
    deviceId = generateRandomUuid();
    emitter.onNext(deviceId);
    saveUuid(deviceId);
  }

  /**
   * Preferences are written first, so an IOException while opening the file still leaves the
   * preference copy in place.
   */
  private void saveUuid(String uuid) {

    LogUtils.dToFile("MdidManager", "写UUID "+ uuid + " 到sp");
    SharedPreferencesUtils.put("UUID_NAME_V6", uuid);

    try {
      writeFileText(getUuidFile(), uuid);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void saveOaid(String oaid) {
    LogUtils.dToFile("MdidManager", "写OAID " + oaid + " 到sp");
    SharedPreferencesUtils.put("v6_oaid", oaid);
  }

  /**
   * Concatenates the wlan0 MAC and the Bluetooth address, in that order, and returns the MD5 of
   * the result, or "" when neither could be read.
   */
  private String buildHardwareDeviceId() {
    StringBuilder deviceId = new StringBuilder();
    String mac = getWlanMacAddress();
    if (!TextUtils.isEmpty(mac)) {
      LogUtils.dToFile("MdidManager", "mac 地址读取成功" + mac);
      deviceId.append(mac);
    }

    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter != null) {
      String bt = bluetoothAdapter.getAddress();
      LogUtils.dToFile("MdidManager", "蓝牙 地址读取成功" + bt);
      deviceId.append(bt);
    }

    String deviceIdStr = deviceId.toString();

    if (!TextUtils.isEmpty(deviceIdStr)) {
      LogUtils.dToFile("MdidManager", "UUID 为 蓝牙 和mac 混合生成" + deviceIdStr);
    }

    return TextUtils.isEmpty(deviceIdStr) ? "" : MD5Utils.encode(deviceIdStr);
  }

  private String getWlanMacAddress() {
    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface nif : all) {
        // Only the interface named wlan0, compared ignoring case, is used. If none exists the
        // method returns "".
        if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

        byte[] macBytes = nif.getHardwareAddress();
        if (macBytes == null) {
          return "";
        }

        StringBuilder res1 = new StringBuilder();
        for (byte b : macBytes) {
          // The mask turns a negative byte such as -1 into 255 ("ff"). There is no zero padding,
          // so bytes 0x02, 0x00, 0x0A give "2:0:a".
          res1.append(Integer.toHexString(b & 0xFF) + ":");
        }

        if (res1.length() > 0) {
          // Drops the trailing colon left by the loop.
          res1.deleteCharAt(res1.length() - 1);
        }
        return res1.toString();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  @Nullable
  private String loadUuid() throws IOException {
    // A stored value that is not a String is treated like a missing one, and the file is
    // consulted.
    Object uuidObj = SharedPreferencesUtils.get("UUID_NAME_V6", "");
    String uuid = null;
    if (uuidObj instanceof String) {
      uuid = (String) uuidObj;
    }
    LogUtils.dToFile("MdidManager", "sp 读 uuid=" + uuid);
    // 从 sp 中取 uuid
    if (!TextUtils.isEmpty(uuid)) {
      return uuid;
    }
    // 也没有取到，就从文件中取 uuid
    String deviceId = readFileText(getUuidFile());
    LogUtils.dToFile("MdidManager", "sp 读 uuid=null  从文件读 --deviceId :  " + deviceId);
    // An id recovered from the file is copied back into preferences. The file may be empty, since
    // getUuidFile creates it empty, and then "" is returned. readFileText returns null on a read
    // error.
    if (!TextUtils.isEmpty(deviceId)) {
      SharedPreferencesUtils.put("UUID_NAME_V6", deviceId);
    }
    return deviceId;
  }

  @NonNull
  private String generateRandomUuid() {
    // 先尝试用手机 mac 和 蓝牙地址生成 MD5，取不到再随机生成
    String  id;
    try {
      // A hardware-derived id is preferred. A random UUID is used only when it is empty or its
      // lookup throws.
      id = getHardwareDeviceId();
      if (TextUtils.isEmpty(id)) {
        LogUtils.dToFile("MdidManager", "UUID 随机生成");
        id = UUID.randomUUID().toString();
      } else {
        LogUtils.dToFile("MdidManager", "通过手机 mac 或蓝牙生成UUID" + id);
      }
    } catch (Exception e) {
      LogUtils.dToFile("MdidManager", "e UUID 随机生成");
      id = UUID.randomUUID().toString();
    }

    return id;
  }

  @NonNull
  private File getUuidFile() throws IOException {
    // Resolves to "<package root>.android/", which is on external or internal storage depending on
    // FileStoragePathConfig.
    String dirPath = getUUIDFloderPath();
    LogUtils.e("MdidManager", dirPath);
    File dirFile = new File(dirPath);
    if (!dirFile.exists()) {
      dirFile.mkdirs();
    }
    String filePath = dirPath + uuidFileName;
    LogUtils.e("MdidManager", filePath);
    File file = new File(filePath);
    if (!file.exists()) {
      // An empty file is created when missing, so a first read returns "" rather than failing.
      file.createNewFile();
    }
    return file;
  }

  public String getUUIDFloderPath() {
    // Ends with a separator, so the file name is appended directly.
    String packageRootFilePath = FileStoragePathConfig.getPackageRootFilePath() + ".android" + File.separator;
    return packageRootFilePath;
  }

  @Nullable
  private String getHardwareDeviceId() {
    return buildHardwareDeviceId();
  }

  @Nullable
  private String readFileText(@NonNull File file) {
    BufferedSource source = null;
    try {
      source = Okio.buffer(Okio.source(file));
      // Reads the entire file as one UTF-8 string, with no trimming.
      return source.readUtf8();
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      closeQuietly(source);
    }
  }

  private void writeFileText(@NonNull File file, @NonNull String content) {
    BufferedSink sink = null;
    try {
      // Okio.sink opens the file for overwrite, so the previous id is replaced. The buffered bytes
      // reach the file when closeQuietly closes the sink.
      sink = Okio.buffer(Okio.sink(file));
      LogUtils.dToFile("MdidManager", "写UUID " + content + " 到 file");
      sink.writeUtf8(content);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      closeQuietly(sink);
    }
  }

  /**
   * Checked exceptions from close() are dropped, while RuntimeExceptions are rethrown to the
   * caller.
   */
  public void closeQuietly(@Nullable Closeable closeable) {
    try {
      if (closeable != null) closeable.close();
    }
    catch (RuntimeException rethrown) {
      throw rethrown;
    }
    catch (Exception ignored) {
    }
  }

  /**
   * Called on the main thread with the id that was also stored in AppInfoUtils.
   */
  public interface onDeviceIdUpdateListener {
    void onUpdateUUid(String uuid);
  }
}
