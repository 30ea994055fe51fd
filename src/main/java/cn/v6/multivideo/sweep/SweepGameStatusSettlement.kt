/*
 * A game phase that getSweepGameStatus returns only for progress string "3".
 */
package cn.v6.multivideo.sweep

object SweepGameStatusSettlement : SweepGameStatus()
