package cn.v6.multivideo.sweep

/**
 * 结果单元格状态,包含标志
 */
object SweepCellEndMark:SweepCellEndStatus()
