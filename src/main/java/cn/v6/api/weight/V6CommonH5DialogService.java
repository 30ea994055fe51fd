package cn.v6.api.weight;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.router.facade.template.IProvider;

import java.util.concurrent.TimeUnit;

/**
 * Four showDialog overloads. Each omitted argument takes the default noted on it, so only the
 * five-argument form sets position, timeout and unit explicitly.
 */
public interface V6CommonH5DialogService extends IProvider {

    /**
     * Values the position parameter accepts. POSITION_ALIGN centres the dialog and is the default.
     */
    String POSITION_ALIGN = "align";
    String POSITION_BOTTOM = "bottom";


    /**
     *  默认
     *  position=POSITION_ALIGN 居中显示
     *  timeout = 10s
     *  unit = seconds
     *
     *  @Param url h5地址
     */
    Dialog showDialog(@NonNull Activity activity, @NonNull String url);


    /**
     *  默认 timeout = 10s
     *
     *  @Param url h5地址
     *  @Param position 弹窗位置      参考 POSITION_*
     *
     */
    Dialog showDialog(@NonNull Activity activity, @NonNull String url,
                      @Nullable String position);


    /**
     *
     *  默认 unit = TimeUnit.SECONDS
     *
     *  @Param url h5地址
     *  @Param position 弹窗位置      参考 POSITION_*
     *  @Param timeout 超时时间
     *
     */
    Dialog showDialog(@NonNull Activity activity, @NonNull String url,
                      @Nullable String position, long timeout);


    /**
     *  @Param url h5地址
     *  @Param position 弹窗位置      参考 POSITION_*
     *  @Param timeout 超时时间       默认 10s
     *  @Param unit 时间单位          默认秒
     */
    Dialog showDialog(@NonNull Activity activity, @NonNull String url,
                      @Nullable String position, long timeout, @Nullable TimeUnit unit);

}
