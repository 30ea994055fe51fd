/*
 * A game phase that SweepHelper.getSweepGameStatus never returns for any progress string.
 */
package cn.v6.multivideo.sweep

object SweepGameStatusWaiting : SweepGameStatus()
