/*
 * Serializable data holder pairing an integer type with an integer status.
 */
package com.v6.room.bean

import java.io.Serializable

data class ScreenTypeInfoBean(var type: Int, var status: Int) : Serializable
