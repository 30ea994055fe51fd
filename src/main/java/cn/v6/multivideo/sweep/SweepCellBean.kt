/*
 * Models one grid cell with its value string, the game status it last received, the users selected
 * into it, and a status derived from the value. targetValue must parse as an Int, because toInt
 * throws otherwise. Values 0, 1–8, 9 and 10 map to blank, number, bomb and mark result states. Any
 * other value gives the unknown state, or SweepCellOption when it is re-resolved during an ongoing
 * game. updateCellSelectUser adds users once per uid, updateCellValue re-derives the status, and
 * updateCellRoundResult rewrites a user's score.
 */
package cn.v6.multivideo.sweep

import cn.v6.multivideo.bean.SweepUserScoreBean
import cn.v6.garnetro.v6library.utils.LogUtils

class SweepCellBean(
    //单元格值
    var targetValue:String="-1",
    // 游戏状态
    var sweepGameStatus: SweepGameStatus
) {
    //单元格内头像信息
    var cellList = arrayListOf<SweepUserBean>()
    //单元格状态
    var cellStatus: SweepCellStatus =when(targetValue.toInt()){
        // The initial status differs from resolveCellStatus only in its fallback: values outside
        // 0–10, such as the default "-1", give SweepCellUnkonw whatever sweepGameStatus is.
        0-> SweepCellResult(SweepCellEndBlank)
        in (1..8)->{
            SweepCellResult(SweepCellEndNumber)
        }
        9->{
            SweepCellResult(SweepCellEndBomb)
        }
        10->{
            SweepCellResult(SweepCellEndMark)
        }
        else->{
            SweepCellUnkonw
        }
    }

    //单元格状态解析
    private fun resolveCellStatus(): SweepCellStatus {
        return when (targetValue.toInt()) {
            0 -> {
                SweepCellResult(SweepCellEndBlank)
            }
            in 1..8 -> {
                SweepCellResult(SweepCellEndNumber)
            }
            9 -> {
                SweepCellResult(SweepCellEndBomb)
            }
            10 -> {
                SweepCellResult(SweepCellEndMark)
            }
            else -> {
                // Outside 0–10 the result depends on the game: SweepGameStatusOngoing gives
                // SweepCellOption, and any other status gives SweepCellUnkonw.
                if (sweepGameStatus is SweepGameStatusOngoing){
                    SweepCellOption
                }else{
                    SweepCellUnkonw
                }

            }
        }
    }

    /**
     * 根据当前小轮游戏结果，更改单元格状态
     */
    fun updateCellRoundResult(bean: SweepUserScoreBean){
        //更新单元格
        for(index in 0 until cellList.size){
            // The matched user's stored score becomes integral minus the previously stored score,
            // e.g. stored 10 and integral 13 give 3; a later call subtracts from that 3.
            if(cellList[index].uid==bean.uid){
                //更新当前小轮状态
                cellList[index].score=bean.integral.toInt()-cellList[index].score
                break
            }
        }
        LogUtils.e("Sweep","当前游戏状态（小轮结果）：$sweepGameStatus"+" " +
                "  单元格状态：$cellStatus  " +
                "单元格值：$targetValue " +
                "  单元格标记状态：$cellList")
    }
    /**
     * 更新单元格选中状态
     */
    fun updateCellSelectUser(bean: SweepUserScoreBean,gameStatus:SweepGameStatus){
        // Selecting a user sets SweepCellOption whatever targetValue holds, until updateCellValue
        // resolves the status again.
        sweepGameStatus=gameStatus
        cellStatus=SweepCellOption
        //判断单元格内数据状态
        if(cellList.isNotEmpty()){
            // A uid already in cellList is neither added again nor refreshed; a new entry takes
            // integral as its starting score.
            var isExit=false
            //判断列表是否包含当前uid（遍历用户集合）
            for(user in cellList){
                if(user.uid==bean.uid){
                    // 包含
                    isExit=true
                    break
                }
            }
            if(!isExit){
                //当前uid 在集合中不存在，进行添加操作
                cellList.add(SweepUserBean(bean.uid,bean.picuser,bean.isMark,bean.integral.toInt()))
            }

        }else{
            cellList.add(SweepUserBean(bean.uid,bean.picuser,bean.isMark,bean.integral.toInt()))
        }
        LogUtils.e("Sweep","当前游戏状态(选择）：$sweepGameStatus"+" " +
                "  单元格状态：$cellStatus  " +
                "单元格标记状态："+cellList)

    }
    /**
     * 更新单元格值
     */
    fun updateCellValue(value:String){
        // The status is resolved again after the value changes, so cellStatus follows both
        // targetValue and the current sweepGameStatus.
        targetValue=value
        cellStatus=resolveCellStatus()
    }
}
