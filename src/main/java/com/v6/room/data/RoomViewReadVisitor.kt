/*
 * A visitor that only reads: its identity keys come from the constructor, its onWrite returns an
 * empty list, and readMap pulls fresh copies.
 */
package com.v6.room.data

abstract class RoomViewReadVisitor(private val identity: List<String>):RoomBaseVisitor() {

    override fun getId(): String {
        return RoomViewReadVisitor::class.java.name
    }

    override fun getVisitorIdentity(): List<String> {
        return identity
    }

    override fun onWrite(key: String, infoArray: List<RoomLayoutInfo>): List<RoomLayoutInfo> {
        return ArrayList()
    }

    fun readMap() {
        roomLayoutMap.readLayoutInfo(this)
    }
}
