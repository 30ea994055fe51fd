/*
 * Sealed root of game phases; SweepManager logs each assignment of its sweepGameStatus.
 */
package cn.v6.multivideo.sweep

sealed class SweepGameStatus
