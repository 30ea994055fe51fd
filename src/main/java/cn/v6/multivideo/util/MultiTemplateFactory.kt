/*
 * Maps a room's template code and its PK and sweep flags to a MultiRoomType, then maps that type
 * to the fragment that shows the room. The MultiRoomType that getRealTemplate returns is the value
 * getFragmentForTemplate takes. getFragmentForTemplate picks a fragment by both the room kind and
 * its function. isShowKing tells whether a fragment is one of the three plain layouts.
 */
package cn.v6.multivideo.util

import cn.v6.multivideo.fragment.BaseVideoLoveFragment
import cn.v6.multivideo.fragment.MultiBlindDataFragment
import cn.v6.multivideo.fragment.MultiMakeFriend7Fragment
import cn.v6.multivideo.fragment.MultiMakeFriendFragment
import cn.v6.multivideo.fragment.MultiPKBlindDataFragment
import cn.v6.multivideo.fragment.MultiPKMakeFriendFragment
import cn.v6.multivideo.fragment.MultiSweepFragment
import cn.v6.multivideo.utils.MultiRoomType
import cn.v6.multivideo.utils.MultiTypeFunction

object MultiTemplateFactory {

    /**
     * 根据房间模板和玩法获取对应的Fragment
     */
    @JvmStatic
    fun getFragmentForTemplate(template: MultiRoomType, ruid: String): BaseVideoLoveFragment {
        // The outer when needs no else because MultiRoomType is sealed with three subclasses, and
        // each inner when switches on the sealed MultiTypeFunction. Adding a subclass to either
        // type therefore stops this expression from compiling until a branch is added.
        return when (template) {
            is MultiRoomType.TypeBlindData -> {
                when (template.function) {
                    is MultiTypeFunction.TypeNormal -> MultiBlindDataFragment()
                    is MultiTypeFunction.TypePk -> {
                        // Only the PK fragments are built from ruid; every other branch ignores
                        // it.
                        MultiPKBlindDataFragment.instance(ruid)
                    }
                    is MultiTypeFunction.TypeSweep -> {
                        // All three room kinds share MultiSweepFragment in sweep mode, which
                        // receives the whole template rather than ruid.
                        MultiSweepFragment.instance(template)
                    }
                }
            }
            is MultiRoomType.TypeMakeFriend -> {
                when (template.function) {
                    is MultiTypeFunction.TypeNormal -> MultiMakeFriendFragment()
                    is MultiTypeFunction.TypePk -> {
                        MultiPKMakeFriendFragment.instance(ruid)
                    }
                    is MultiTypeFunction.TypeSweep -> {
                        MultiSweepFragment.instance(template)
                    }
                }
            }
            is MultiRoomType.TypeMakeFriend7 -> {
                when (template.function) {
                    is MultiTypeFunction.TypeNormal -> MultiMakeFriend7Fragment()
                    is MultiTypeFunction.TypePk -> {
                        // TypeMakeFriend7 has no PK fragment, so this pair throws. getRealTemplate
                        // never builds it for "3", but a hand-built TypeMakeFriend7(TypePk) still
                        // reaches here.
                        throw  Exception("unsupported room template")
                    }
                    is MultiTypeFunction.TypeSweep -> {
                        MultiSweepFragment.instance(template)
                    }
                }
            }

        }
    }

    /**
     * 根据模板编号、是否PK中、是否扫雷计算得出房间类型
     */
    @JvmStatic
    fun getRealTemplate(template: String, isPking: Boolean, isSweep: Boolean): MultiRoomType {
        // isPking is checked before isSweep, so a room flagged as both becomes PK; for example
        // ("1", true, true) gives TypeMakeFriend(TypePk).
        when (template) {
            "0" -> {
                return if (isPking) {
                    MultiRoomType.TypeBlindData(MultiTypeFunction.TypePk)

                } else {
                    if (isSweep) {
                        MultiRoomType.TypeBlindData(MultiTypeFunction.TypeSweep)
                    } else {
                        MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal)
                    }
                }
            }
            "1" -> {
                return if (isPking) {
                    MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypePk)
                } else {
                    if (isSweep) {
                        MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeSweep)
                    } else {
                        MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal)
                    }
                }
            }
            "3" -> {
                // Template "3" ignores isPking, so ("3", true, false) yields
                // TypeMakeFriend7(TypeNormal).
                return if (isSweep) {
                    MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeSweep)
                } else {
                    MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal)
                }
            }
            else -> {
                // Any other code, such as "2", throws, so callers must expect an exception for an
                // unknown template.
                throw Exception("unsupported room template")
            }
        }
    }

    /**
     * True only for the three normal fragment classes; PK fragments, sweep fragments and null all
     * give false.
     */
    @JvmStatic
    fun isShowKing(fragment: BaseVideoLoveFragment?) =
        fragment is MultiBlindDataFragment || fragment is MultiMakeFriendFragment || fragment is MultiMakeFriend7Fragment
}
