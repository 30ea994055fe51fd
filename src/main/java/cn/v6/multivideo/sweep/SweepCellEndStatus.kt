/*
 * Sealed root for a cell's end state, which SweepCellResult wraps as a value.
 */
package cn.v6.multivideo.sweep

sealed class SweepCellEndStatus
