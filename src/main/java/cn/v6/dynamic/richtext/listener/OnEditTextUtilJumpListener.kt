package cn.v6.dynamic.richtext.listener

/**
 * Typing "@" or "#" in the rich edit text asks to open the user or topic picker.
 */
interface OnEditTextUtilJumpListener {
    fun notifyAt()

    fun notifyTopic()
}
