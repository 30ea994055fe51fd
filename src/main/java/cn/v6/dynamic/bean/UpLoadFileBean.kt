/*
 * Pairs a file with an integer index; both fields are required and mutable.
 */
package cn.v6.dynamic.bean

import androidx.annotation.Keep
import java.io.File

@Keep
data class UpLoadFileBean(var index: Int,
                          var file: File)
