/*
 * Builds short-video crop settings from the mini-video string map of a ConfigureInfoBean and
 * supplies defaults for anything missing. get parses each known key into a nullable field, and the
 * getters turn null fields into fixed defaults, so an object built from no config still gives
 * usable values. Parsing stops at the first value that is not a valid integer, keeping the fields
 * parsed before it.
 */
package cn.v6.garnetro.smallvideo.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 短视频剪切参数
 */
public class VideoCropParams implements Serializable {

    /**
     * Keys looked up in the mini-video config map.
     */
    private static final String FRAME_RATE = "frameRate";
    private static final String BIT_RATE = "bitRate";
    private static final String GPU_CUT = "gpuCut";
    private static final String VC = "vc";
    private static final String QUALITY = "quality";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";

    /**
     * Each field stays null when its key is absent, and the getters read null as "use the
     * default".
     */
    private Integer frameRate;
    private Integer bitRate;
    private Integer vc;
    private Integer quality;
    private Integer width;
    private Integer height;
    private Boolean gpuCut;

    /**
     * Never returns null: a null bean or a null map gives an object whose getters all return their
     * defaults.
     */
    public static VideoCropParams get(ConfigureInfoBean infoBean) {
        VideoCropParams videoCropParams = new VideoCropParams();
        if (infoBean == null) {
            return videoCropParams;
        }
        HashMap<String, String> map = infoBean.getMiniVideo();
        if (map == null) {
            return videoCropParams;
        }
        // One try covers every key, in the order frameRate, bitRate, gpuCut, vc, quality, width,
        // height. With frameRate "25" and bitRate "abc", frameRate becomes 25 while bitRate and
        // every later field stay null.
        try {
            String stringFrameRate = map.get(FRAME_RATE);
            if (stringFrameRate != null) {
                videoCropParams.frameRate = Integer.parseInt(stringFrameRate);
            }

            String stringBitRate = map.get(BIT_RATE);
            if (stringBitRate != null) {
                videoCropParams.bitRate = Integer.parseInt(stringBitRate);
            }

            String stringGc = map.get(GPU_CUT);
            if (stringGc != null) {
                // Only the exact string "1" means true; any other value that is present, such as
                // "0" or "true", sets false.
                videoCropParams.gpuCut = TextUtils.equals(stringGc, "1");
            }

            String stringVc = map.get(VC);
            if (stringVc != null) {
                videoCropParams.vc = Integer.parseInt(stringVc);
            }

            String stringQuality = map.get(QUALITY);
            if (stringQuality != null) {
                videoCropParams.quality = Integer.parseInt(stringQuality);
            }

            String stringWidth = map.get(WIDTH);
            if (stringWidth != null) {
                videoCropParams.width = Integer.parseInt(stringWidth);
            }

            String stringHeight = map.get(HEIGHT);
            if (stringHeight != null) {
                videoCropParams.height = Integer.parseInt(stringHeight);
            }

        } catch (NumberFormatException e) {
            // The error is only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }

        return videoCropParams;
    }

    public Integer getBitRate() {
        // 3000 when not configured.
        return bitRate != null ? bitRate : 3000;
    }

    public Integer getFrameRate() {
        // 20 when not configured.
        return frameRate != null ? frameRate : 20;
    }

    /**
     * Maps 0 through 5 to SSD, HD, SD, LD, PD and EPD in turn; null or any other number, such as 7
     * or -1, falls back to SSD.
     */
    public VideoQuality getQuality() {
        VideoQuality videoQuality = VideoQuality.SSD;
        if (quality == null) {
            return videoQuality;
        }
        switch (quality) {
            case 0:
                videoQuality = VideoQuality.SSD;
                break;
            case 1:
                videoQuality = VideoQuality.HD;
                break;
            case 2:
                videoQuality = VideoQuality.SD;
                break;
            case 3:
                videoQuality = VideoQuality.LD;
                break;
            case 4:
                videoQuality = VideoQuality.PD;
                break;
            case 5:
                videoQuality = VideoQuality.EPD;
                break;
        }
        return videoQuality;
    }

    /**
     * 根据宽度返回分辨率等级，未配置时为2
     */
    public int getResolution() {
        // Buckets by width: 720 gives 3, 541 gives 3, 540 gives 2, 480 gives 1, 360 or less gives
        // 0. A width above 720, such as 1080, matches no branch and keeps 2, as does a missing
        // width.
        int resolution = 2;
        if (width == null) {
            return resolution;
        }
        if (width <= 720 && width > 540) {
            resolution = 3;
        } else if (width <= 540 && width > 480) {
            resolution = 2;
        } else if (width <= 480 && width > 360) {
            resolution = 1;
        } else if (width <= 360) {
            resolution = 0;
        }
        return resolution;
    }

    public Integer getVc() {
        // A configured 1 returns 0; a configured 0, null or any other value returns 2.
        Integer vc = 2;
        if (this.vc == null) {
            return vc;
        }
        if (0 == this.vc) {
            return vc;
        }
        if (1 == this.vc) {
            return 0;
        }
        return vc;
    }

    public boolean isGpuCut() {
        // True when not configured.
        return gpuCut != null ? gpuCut : true;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the raw fields, so unset ones show as null rather than the defaults the getters
        // return.
        StringBuilder builder = new StringBuilder();
        builder.append(VideoCropParams.class.getSimpleName()).append("{ ");
        builder.append("frameRate").append(" : ").append(frameRate);
        builder.append(", ");
        builder.append("bitRate").append(" : ").append(bitRate);
        builder.append(", ");
        builder.append("gpuCut").append(" : ").append(gpuCut);
        builder.append(", ");
        builder.append("vc").append(" : ").append(vc);
        builder.append(", ");
        builder.append("quality").append(" : ").append(quality);
        builder.append(", ");
        builder.append("width").append(" : ").append(width);
        builder.append(", ");
        builder.append("height").append(" : ").append(height);
        builder.append("}");
        return builder.toString();
    }
}
