/*
 * Returned for progress "1" and set by the fresh-board initSweepGame overload.
 */
package cn.v6.multivideo.sweep

object SweepGameStatusInit : SweepGameStatus()
