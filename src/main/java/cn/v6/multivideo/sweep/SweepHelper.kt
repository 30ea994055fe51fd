/*
 * Converts between "row_col" strings and row-major indices using the manager's current column
 * count, and maps progress strings to phases.
 */
package cn.v6.multivideo.sweep

object SweepHelper {

    /**
     * With sweepCol 8, "2_3" gives 8*2+3 = 19; a missing underscore or a non-integer part throws.
     */
    fun coordinatesToPosition(coordinates: String): Int {
        val sweepCol = SweepManager.instance.sweepCol
        val list = coordinates.split("_")
        return sweepCol * list[0].toInt() + list[1].toInt()
    }


    /**
     * Inverse of the above: 19 with 8 columns gives "2_3"; a sweepCol of 0 makes the division
     * throw.
     */
    fun positionToCoordinates(position: Int): String {
        val sweepCol = SweepManager.instance.sweepCol
        return "%s_%s".format(position/ sweepCol, position % sweepCol)
    }


    /**
     * Two progress codes share Over, and unknown strings fall back to Uninitialized.
     */
    fun getSweepGameStatus(progress: String): SweepGameStatus {
        return when (progress) {
            "0" -> SweepGameStatusUninitialized
            "1" -> SweepGameStatusInit
            "2" -> SweepGameStatusOngoing
            "3" -> SweepGameStatusSettlement
            "4" -> SweepGameStatusOver
            "5" -> SweepGameStatusOver
            else -> SweepGameStatusUninitialized
        }
    }

}
