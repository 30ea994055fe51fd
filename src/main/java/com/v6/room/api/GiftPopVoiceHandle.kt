/*
 * Gift pop-voice contract: commit binds a root view and an activity, and cleanAnim and cleanQueue
 * clear pending work.
 */
package com.v6.room.api

import android.view.View
import androidx.fragment.app.FragmentActivity

abstract class GiftPopVoiceHandle {
    abstract fun cleanAnim()

    abstract fun cleanQueue()

    abstract fun commit(rootView: View, activity: FragmentActivity): GiftPopVoiceHandle

}
