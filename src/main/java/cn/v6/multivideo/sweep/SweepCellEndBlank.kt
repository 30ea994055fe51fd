package cn.v6.multivideo.sweep

/**
 * 结果单元格状态,空白
 */
object SweepCellEndBlank:SweepCellEndStatus()
