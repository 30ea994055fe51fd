/*
 * A singleton SweepCellStatus case that has no fields, so any two references are identical.
 */
package cn.v6.multivideo.sweep

object SweepCellOption : SweepCellStatus()
