/*
 * A singleton SweepCellEndStatus case that carries no data of its own.
 */
package cn.v6.multivideo.sweep

object SweepCellEndNumber : SweepCellEndStatus()
