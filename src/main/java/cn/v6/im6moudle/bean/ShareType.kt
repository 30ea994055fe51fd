/*
 * Sealed root of the share kinds, so a when over its subclasses can be exhaustive; each subclass
 * inherits Serializable.
 */
package cn.v6.im6moudle.bean

import java.io.Serializable

sealed class ShareType : Serializable
