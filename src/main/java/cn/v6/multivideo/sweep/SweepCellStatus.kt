/*
 * Sealed root for cell states; a `when` over it can be exhaustive without an else branch.
 */
package cn.v6.multivideo.sweep

sealed class SweepCellStatus
