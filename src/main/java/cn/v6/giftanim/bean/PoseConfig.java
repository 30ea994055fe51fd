/*
 * A process-wide store of gift pose definitions keyed by gift count, read with Gson from a JSON
 * file in the app's files directory. The constructor loads the file once. refreshConfig builds a
 * fresh SparseArray and then swaps it in, so lookups see either the whole old set or the whole new
 * set. refreshConfig and every reader share the instance lock.
 */
package cn.v6.giftanim.bean;

import android.content.Context;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 礼物造型(按数量排成图形)的配置，保存在 files/pose_config.json，refreshConfig 重新读取
 */
public class PoseConfig {

    public static final String CONFIG_FILE = "pose_config.json";

    private static volatile PoseConfig instance;

    private final File configFile;
    private SparseArray<PoseBean> poses = new SparseArray<>();

    private PoseConfig(Context context) {
        configFile = new File(context.getFilesDir(), CONFIG_FILE);
        refreshConfig();
    }

    /**
     * Double-checked locking on a volatile field. Only the application context is kept, so passing
     * an Activity does not hold it.
     */
    public static PoseConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (PoseConfig.class) {
                if (instance == null) {
                    instance = new PoseConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void refreshConfig() {
        // A missing, unreadable or malformed file leaves result empty, and it still replaces
        // poses, so earlier poses are dropped. When two entries share a num, the later one wins.
        SparseArray<PoseBean> result = new SparseArray<>();
        if (configFile.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(configFile), "UTF-8")) {
                ConfigBean config = new Gson().fromJson(reader, ConfigBean.class);
                if (config != null && config.poses != null) {
                    for (PoseBean pose : config.poses) {
                        result.put(pose.num, pose);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        poses = result;
    }

    public synchronized boolean havaPose(int num) {
        return poses.get(num) != null;
    }

    public synchronized PoseBean getPose(int num) {
        return poses.get(num);
    }

    /**
     * 该数量的造型带特效，且特效适用于该礼物
     */
    public synchronized boolean showEffect(int num, String giftId) {
        PoseBean pose = poses.get(num);
        // giftIds is split on commas without trimming and compared exactly. For "101,205", gift
        // "205" matches; for "101, 205" it does not.
        return pose != null && pose.effect != null && pose.effect.giftIds != null
                && Arrays.asList(pose.effect.giftIds.split(",")).contains(giftId);
    }

    public synchronized List<Effect> getEffectList() {
        List<Effect> effects = new ArrayList<>();
        // SparseArray iterates in ascending key order, so effects come out sorted by num. Poses
        // without an effect are skipped.
        for (int i = 0; i < poses.size(); i++) {
            if (poses.valueAt(i).effect != null) {
                effects.add(poses.valueAt(i).effect);
            }
        }
        return effects;
    }

    /**
     * Gson fills these classes by field name, so the JSON keys are poses, num, totalt, compoundt,
     * x, y, effect, url, md5file and giftIds.
     */
    static class ConfigBean {
        List<PoseBean> poses;
    }

    public static class PoseBean {
        private int num;
        /** 总帧数 */
        private int totalt;
        /** 图标聚合成造型的帧数 */
        private int compoundt;
        /** 横屏造型点 "x,y;x,y..." (720设计宽度) */
        private String x;
        /** 竖屏造型点 */
        private String y;
        private Effect effect;

        public int getTotalt() {
            return totalt;
        }

        public int getCompoundt() {
            return compoundt;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public Effect getEffect() {
            return effect;
        }
    }

    public static class Effect {
        private String url;
        private String md5file;
        /** 适用的礼物id，逗号分隔 */
        private String giftIds;

        public String getUrl() {
            return url;
        }

        public String getMd5file() {
            return md5file;
        }
    }
}
