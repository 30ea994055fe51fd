/*
 * Serializable wrapper around one DetailMessage; serializing it also writes that content, which
 * must itself be serializable.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

class VideoLoveMsgBean(var content: DetailMessage) : Serializable {
}
