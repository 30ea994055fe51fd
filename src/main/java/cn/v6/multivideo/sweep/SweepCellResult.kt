/*
 * A SweepCellStatus case wrapping an end status; data-class equality compares only endStatus.
 */
package cn.v6.multivideo.sweep

data class SweepCellResult(val endStatus: SweepCellEndStatus): SweepCellStatus()
