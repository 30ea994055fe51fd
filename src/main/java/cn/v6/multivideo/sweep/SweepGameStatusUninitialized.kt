/*
 * Returned for "0" and any unknown progress; also the manager's starting value.
 */
package cn.v6.multivideo.sweep

object SweepGameStatusUninitialized : SweepGameStatus()
