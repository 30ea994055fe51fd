/*
 * Builds download descriptors for the gift configuration file and reads the version of the saved
 * copy. Both download overloads target the same fixed path and name and pass the descriptor to the
 * inherited downLoadConfig. getConfigVersion reads that same file back, so the target location
 * must stay the same in all three methods.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.bean.ConfigUpdateBean;
import cn.v6.garnetro.v6library.download.DownConfigInfo;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 礼物配置文件的下载与版本读取
 */
public class GiftConfigPresenter extends BaseConfigPresenter{

    public void downLoadGiftConfig(ConfigUpdateBean configUpdateBean) {
        // Nothing is queued without a bean or download URL. The String overload below has no such
        // check.
        if (configUpdateBean == null || TextUtils.isEmpty(configUpdateBean.getDown())) {
            return;
        }
        DownConfigInfo downInfo = new DownConfigInfo();
        downInfo.downUrl = configUpdateBean.getDown();
        downInfo.md5 = configUpdateBean.getMd5();
        downInfo.type  = configUpdateBean.getType();
        downInfo.targetName  = SaveFileUtils.getGiftConfigPath() + File.separator + SaveFileUtils.getGiftConfigName();
        downInfo.targetPath  = SaveFileUtils.getGiftConfigPath();
        downInfo.name = "礼物";
        downLoadConfig(downInfo);
    }

    /**
     * 获取礼物配置文件中当前版本的数据
     * @return 版本号，文件不存在或读取失败时为"0"
     */
    @Override
    public String getConfigVersion() {

        String vipConfigVer = "0";

        File file = new File(SaveFileUtils.getGiftConfigPath(), SaveFileUtils.getGiftConfigName());
        if (file.exists()) {

            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // The whole file is read and parsed as JSON. A missing "ver" key, an unreadable
                // file or invalid JSON all leave the result at "0".
                String result = FileUtil.inputStream2String(inputStream);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("ver")) {
                    vipConfigVer = jsonObject.getString("ver");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closing happens outside the catch, so the stream is released whether parsing
            // succeeded or threw.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }



        return vipConfigVer;
    }

    /**
     * 下载礼物配置文件
     */
    public void downLoadGiftConfig(String downUrl, String md5, String type) {
        DownConfigInfo downInfo = new DownConfigInfo();
        downInfo.downUrl = downUrl;
        downInfo.md5 = md5;
        downInfo.type = type;
        downInfo.targetName = SaveFileUtils.getGiftConfigPath() + File.separator + SaveFileUtils.getGiftConfigName();
        downInfo.targetPath = SaveFileUtils.getGiftConfigPath();
        downInfo.name = "礼物";
        downLoadConfig(downInfo);
    }
}
