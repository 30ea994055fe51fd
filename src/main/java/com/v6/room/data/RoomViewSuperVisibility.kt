package com.v6.room.data

/**
 * Marks the method RoomViewVisitor calls to change a view's visibility without going through its
 * own setVisibility.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RoomViewSuperVisibility
