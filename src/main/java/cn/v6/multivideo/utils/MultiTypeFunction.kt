/*
 * Sealed set of three Serializable singletons naming a room's function: normal, PK or sweep.
 */
package cn.v6.multivideo.utils

import java.io.Serializable

sealed class MultiTypeFunction : Serializable {
    object TypeNormal : MultiTypeFunction()
    object TypePk : MultiTypeFunction()
    object TypeSweep : MultiTypeFunction()
}
