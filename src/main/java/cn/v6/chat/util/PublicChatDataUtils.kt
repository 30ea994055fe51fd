/*
 * A static helper that removes list elements whose positions fall inside an inclusive index range.
 */
package cn.v6.chat.util

class PublicChatDataUtils {

    companion object {

        /**
         * [start] 开始下标，只有大于等于[start]才删除
         * [end] 结束下标，只有小于等于[end]才删除
         *
         */
        @JvmStatic
        fun <T> removeItemRange(items: MutableList<T>, start: Int,  end: Int) {
            val iterator: MutableIterator<T> = items.iterator()
            val removeTempList = mutableListOf<T>()
            var index = 0
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Matches are collected first and removed after the loop, so the list is never
                // changed mid-iteration. Indexes outside the list never match, so 5..100 on a
                // 3-item list removes nothing.
                val callIndex = index++

                if (callIndex in start..end) {
                    removeTempList.add(next)
                }
            }
            items.removeAll(removeTempList)
        }
    }
}
