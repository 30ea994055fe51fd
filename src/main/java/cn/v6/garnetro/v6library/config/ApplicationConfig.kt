/*
 * Holds one process-wide mutable flag in a companion object, initially true.
 */
package cn.v6.garnetro.v6library.config

class ApplicationConfig {
    companion object{
        var canShowPrivacyPolicyDialog = true //是否可以弹隐私协议框
    }
}
