/*
 * The default hashcode is random, so two items with the same uri usually compare unequal.
 */
package cn.v6.dynamic.bean

import android.net.Uri
import androidx.annotation.Keep
import kotlin.random.Random

@Keep
data class MultiMediaBean(var uri: Uri?, var isAddPicIcon: Boolean = false,var hashcode:Int = Random.nextInt())
