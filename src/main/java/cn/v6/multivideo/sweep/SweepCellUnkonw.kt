/*
 * A singleton SweepCellStatus case with no data, separate from SweepCellOption and
 * SweepCellResult.
 */
package cn.v6.multivideo.sweep

object SweepCellUnkonw : SweepCellStatus()
