/*
 * Sealed room kinds TypeBlindData, TypeMakeFriend and TypeMakeFriend7, each Serializable and
 * carrying its MultiTypeFunction; the base field f receives the same function at construction.
 */
package cn.v6.multivideo.utils

import java.io.Serializable

sealed class MultiRoomType(var f: MultiTypeFunction) : Serializable {
    data class TypeBlindData(var function: MultiTypeFunction) : MultiRoomType(function)

    data class TypeMakeFriend(var function: MultiTypeFunction) : MultiRoomType(function)

    data class TypeMakeFriend7(var function: MultiTypeFunction) : MultiRoomType(function)
}
