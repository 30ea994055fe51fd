/*
 * A game phase that getSweepGameStatus returns only for progress string "2".
 */
package cn.v6.multivideo.sweep

object SweepGameStatusOngoing : SweepGameStatus()
