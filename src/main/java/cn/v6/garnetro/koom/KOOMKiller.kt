/*
 * Sets up KOOM heap-dump monitoring and turns detected leaks into Bugly exception reports.
 * initKOOM sets the disk threshold, initializes KOOM and applies a heap ratio read from shared
 * preferences. setProgressListener and setHeapReportUploader then act on KOOM.getInstance(). When
 * analysis finishes, the listener rereads every file in the report directory, and the uploader
 * reads each file handed to it. Both paths pass the text to checkUploadLeak, which reports only
 * JSON whose gcPaths array is non-empty.
 */
package cn.v6.garnetro.koom

import android.app.Application
import android.os.Build
import android.text.TextUtils

import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.MD5Utils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.kwai.koom.javaoom.KOOM
import com.kwai.koom.javaoom.KOOMProgressListener
import com.kwai.koom.javaoom.common.KConfig
import com.kwai.koom.javaoom.common.KConstants
import com.kwai.koom.javaoom.report.HeapReportUploader
import com.tencent.bugly.crashreport.CrashReport

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

import org.json.JSONObject

object KOOMKiller {

    /**
     * 手动触发【执行 HeapDump】
     */
    fun manualTrigger() {
        LogUtils.d("KOOM_Logger", "manualTrigger===")
        KOOM.getInstance().manualTrigger()
    }

    /**
     * 设置 HeapReport 上传器
     */
    fun setHeapReportUploader() {
        LogUtils.d("KOOM_Logger", "setHeapReportUploader===")
        KOOM.getInstance().setHeapReportUploader(object : HeapReportUploader {
            override fun upload(file: File?) {
                // Reads the whole report as UTF-8 text and passes it to the same check used for
                // the report directory.
                val content = readFileContent(file)
                val leakLog = "KOOMLeak:${content}"
                checkUploadLeak(content)
            }
        })
    }

    fun initKOOM(application: Application) {
        LogUtils.d("KOOM_Logger", "initKOOM===")
        KConstants.Disk.ENOUGH_SPACE_IN_GB = 2f // 外部存储空间2G以下，不会触发HeapDump
        KOOM.init(application)
        // Runs after KOOM.init so the config lands on the initialized instance.
        applyCustomConfig() // 应用自定义配置
    }


    fun setProgressListener() {
        LogUtils.d("KOOM_Logger", "setProgressListener===")
        KOOM.getInstance().setProgressListener {
            // Every stage is logged, and HEAP_ANALYSIS_DONE additionally scans the report
            // directory.
            chanStatusTextInMain(it)
        }
    }


    /**
     * Empty text, non-JSON text and JSON without gcPaths are silently dropped. For example,
     * {"gcPaths":[]} is only logged, while a gcPaths array with one entry leads to a Bugly
     * exception.
     */
    private fun checkUploadLeak(message: String) {
        LogUtils.d("KOOM_Logger", "checkUploadLeak---->message")
        if (TextUtils.isEmpty(message)) {
            return
        }
        if (JsonParseUtils.isJson(message)) {
            LogUtils.d("KOOM_Logger", "checkUploadLeak---->isJson")
            val jsonObject = JSONObject(message)
            if (jsonObject.has("gcPaths")) {
                if (jsonObject.getJSONArray("gcPaths").length() == 0) {
                    LogUtils.d("KOOM_Logger", "checkUploadLeak---->gcPaths.isNull")
                } else {
                    LogUtils.d("KOOM_Logger", "checkUploadLeak---->gcPaths.!isNull")
                    // Parsed only to log a readable summary; the exception posted below is built
                    // from the raw message, not from this object.
                    val oomInfo = JsonParseUtils.json2Obj(
                        message,
                        OomInfo::class.java
                    )
                    LogUtils.d("KOOM_Logger", "oomLog---->${formatOomInfo(oomInfo)}")
                    // The login UID is attached as Bugly user data before posting, so the report
                    // carries it.
                    CrashReport.putUserData(
                        ContextHolder.getContext(),
                        "LoginUID",
                        UserInfoUtils.getLoginUID()
                    )
                    // Appending the MD5 of the raw JSON gives identical reports the same message
                    // text and different reports different text.
                    CrashReport.postCatchedException(KOOMException("内存泄漏了，具体泄漏信息请查看bugly错误分析的跟踪日志" + MD5Utils.getMD5Str(message)))
                }
            }
        }
    }

    /**
     * listFiles returns null when the directory is missing or unreadable, and then nothing is
     * checked. Subdirectories read as empty text, which checkUploadLeak ignores.
     */
    private fun checkReportFiles() {
        val reportDir = KOOM.getInstance().reportDir
        val fileArray = File(reportDir).listFiles()
        fileArray?.forEach {
            checkUploadLeak(readFileContent(it))
        }
    }

    private fun formatOomInfo(oomInfo: OomInfo): String {
        return oomInfo.toString()

    }

    /**
     * Maps each progress stage to one log line; only HEAP_ANALYSIS_DONE also has a side effect.
     */
    private fun chanStatusTextInMain(progress: KOOMProgressListener.Progress) {
        var info = ""

        when (progress) {
            KOOMProgressListener.Progress.HEAP_DUMP_START -> {
                info = "heap dump started"
            }
            KOOMProgressListener.Progress.HEAP_DUMPED -> {
                info = "heap dump ended"
            }
            KOOMProgressListener.Progress.HEAP_DUMP_FAILED -> {
                info = "heap dump failed"
            }
            KOOMProgressListener.Progress.HEAP_ANALYSIS_START -> {
                info = "heap analysis start"
            }
            KOOMProgressListener.Progress.HEAP_ANALYSIS_DONE -> {
                info = "heap analysis done, please check report in ${KOOM.getInstance().reportDir}"
                checkReportFiles()
            }
            KOOMProgressListener.Progress.HEAP_ANALYSIS_FAILED -> {
                info = "heap analysis failed"
            }
        }

        LogUtils.d("KOOM_Logger", info)
    }

    /**
     * Returns every line followed by a newline, so a file with lines a and b gives "a\nb\n". A
     * directory gives an empty string, and a read error returns whatever was read before it.
     */
    private fun readFileContent(file: File?): String {
        val sb = StringBuilder()
        if (!file!!.isDirectory) {
            try {
                val stream = FileInputStream(file)
                val reader =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8))
                    } else {
                        BufferedReader(InputStreamReader(stream, Charset.forName("UTF-8")))
                    }
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line).append("\n")
                }
                stream.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * 应用自定义配置
     */
    private fun applyCustomConfig() {
        LogUtils.d("KOOM_Logger", "customConfig")
        // The default of 50 is used when HeapRatio is unset; the cast expects the stored value to
        // be a Float.
        val heapRatio = SharedPreferencesUtils.get("HeapRatio", 50f) as Float
        LogUtils.d("KOOM_Logger", "customConfig===heapRatio===${heapRatio}")
        val config = KConfig.KConfigBuilder().heapRatio(heapRatio).heapOverTimes(1).build()
        KOOM.getInstance().setKConfig(config)
    }


}
