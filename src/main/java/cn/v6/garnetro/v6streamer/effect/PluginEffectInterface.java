package cn.v6.garnetro.v6streamer.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 可继承此类完成具体功能的动效插件，也可自定义嵌入App
 */
@Keep
public abstract class PluginEffectInterface extends FrameLayout {
    /**
     * Constructor for creating the view in code. It passes null attributes, so every constructor
     * ends up in the three-argument one.
     */
    public PluginEffectInterface(@NonNull Context context) {
        this(context, null);
    }

    /**
     * LayoutInflater calls this two-argument form when a subclass is declared in XML. Passing 0
     * means no default style attribute is applied.
     */
    public PluginEffectInterface(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor leads here, so setup placed in this constructor runs however the
     * view is created.
     */
    public PluginEffectInterface(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化Effect模型等
     */
    public abstract int initEffect();

    /**
     * 设置当前是后置还是前置摄像头
     *
     * @param front 是否是前置摄像头
     */
    public abstract void setFront(boolean front);

    /**
     * 释放Effect资源等
     */
    public abstract void destroy();

    /**
     * 传入Surface的大小
     *
     * @param surfaceWidth  Surface宽
     * @param surfaceHeight Surface高
     */
    public abstract void onSurfaceChanged(int surfaceWidth, int surfaceHeight);

    /**
     * 对输入纹理进行特效处理
     *
     * @param textureIn  采集的原图
     * @param textureOut 贴完特效后输出的纹理
     * @param width      图像宽
     * @param height     图像高
     */
    public abstract int processTexture(int textureIn, int textureOut, int width, int height, boolean isEffective, long traceId);

    /**
     * 设置美颜节点
     *
     * @return 结果码
     */
    public abstract int setComposeNodes();

    /**
     * 更新美颜节点
     *
     * @param type     节点类型
     * @param progress 强度
     * @param enable   开关
     * @return 结果码
     */
    public abstract int updateComposeNode(int type, float progress, boolean enable);


    /**
     * 恢复当前Effect的状态
     */
    public abstract void recoverStatus();

    /**
     * 开启传感器
     */
    public abstract void startSensor();

    /**
     * 关闭传感器
     */
    public abstract void stopSensor();

}
