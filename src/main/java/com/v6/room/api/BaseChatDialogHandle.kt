package com.v6.room.api

/**
 * What the public and private chat dialog handles share.
 */
interface BaseChatDialogHandle {

    fun show()

    fun dismiss()

    fun onDestroy()
}
