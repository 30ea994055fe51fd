package cn.v6.multivideo.sweep

/**
 * Returned for progress "4" and "5", and set by overSweepGame.
 */
object SweepGameStatusOver : SweepGameStatus()
