/*
 * Checks the notice list screen. A logged-in user gets a first page of ten notice rows, each
 * showing its read state, with day dividers between them. Drags on the refresh view load a further
 * page and then reload the first. A user who is not logged in is sent to the login screen.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.ixlaza.data.module.my.MyLogin;
import com.ixlaza.data.module.parent.SeeTongzhi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends AppTestBase {

    @Test
    public void noticesPageWithDaySeparatorsRefreshAndLoadMore() throws Exception {
        loggedIn();
        SeeTongzhi screen = open(SeeTongzhi.class, null);
        ViewGroup list = screen.findViewById(R.id.fragmenthome_rv);
        // Ten rows is the first page; the empty-state view is hidden once rows arrive.
        waitFor(() -> list.getChildCount() == 10);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_none).getVisibility());
        assertEquals("明天春游", texts(list.getChildAt(0)).get(0));
        assertEquals("三年级二班: 李老师", texts(list.getChildAt(1)).get(1));
        // The fifth text of a row is its read state: row 1 is unread and row 2 is read.
        assertEquals("未读", texts(list.getChildAt(1)).get(4));
        assertEquals("已读", texts(list.getChildAt(2)).get(4));
        // Row 1's divider line is hidden while row 2's shows, the pattern the day separators
        // produce.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.homenoticeadapter_item_line).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.homenoticeadapter_item_line).getVisibility());

        View refresh = screen.findViewById(R.id.fragmenthome_refresh);
        touch(refresh, 10, 400, 100);
        // The drag from 400 to 100 appends a further page of two, making 12.
        waitFor(() -> list.getChildCount() == 12);
        touch(refresh, 10, 400, 100);
        touch(refresh, 10, 100, 400);
        // The drag from 100 to 400 reloads, leaving only the first page's ten rows.
        waitFor(() -> list.getChildCount() == 10);
    }

    @Test
    public void noticesWithoutALoginGoBackToLogin() {
        open(SeeTongzhi.class, null);
        // peek leaves the intent in place, so the assertion below can still take it once it
        // appears.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MyLogin.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
