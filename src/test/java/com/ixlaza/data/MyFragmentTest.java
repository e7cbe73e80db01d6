/*
 * Checks the MyFragment base through a small subclass hosted in a plain activity. Posts on the
 * shared Otto bus reach it only while it is attached. Each of its three data helpers calls back
 * the matching override with the flag it was given. The answers arrive asynchronously, so the test
 * waits until all three flags have answered before reading them.
 */
package com.ixlaza.data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixlaza.data.common.base.MyFragment;
import com.ixlaza.data.common.util.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends AppTestBase {

    public static class Screen extends MyFragment {
        /**
         * Answers are keyed by the flag passed to each helper, so the flags 1, 2 and 3 must stay
         * distinct or one result overwrites another.
         */
        final Map<Integer, Object> answers = new HashMap<>();
        String event;

        /**
         * Otto matches this method by its parameter type, so any String posted to the bus lands
         * here while the fragment is registered.
         */
        @Subscribe
        public void on(String event) {
            this.event = event;
        }

        @Override
        public void getMapDataBack(HashMap<String, Object> map, Integer flag) {
            answers.put(flag, map);
        }

        @Override
        public void getMapOriginalDataBack(HashMap<String, Object> map, Integer flag) {
            answers.put(flag, map);
        }

        @Override
        public void getListDataBack(List<HashMap<String, Object>> data, Integer flag) {
            answers.put(flag, data);
        }
    }

    @Test
    public void helpersCallTheFragmentBackAndItHearsTheBus() throws Exception {
        loggedIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        // commitNow attaches the fragment at once, so the post just after it already reaches the
        // fragment.
        host.getFragmentManager().beginTransaction().add(screen, "screen").commitNow();
        BusProvider.getInstance().post("hello");
        assertEquals("hello", screen.event);

        screen.getMapData("https://api.app.example/feedback/config/0", new HashMap<>(), 1);
        screen.getMapOriginalData("https://api.app.example/feedback/config/0", new HashMap<>(), 2);
        Map<String, String> days = new HashMap<>();
        days.put("days", "20200101,20200102");
        days.put("uid", CHILD);
        screen.getListData("https://api.app.example/device/day/duration", days, 3);
        // The helpers return before their answers arrive; waiting on the map size avoids reading a
        // flag that has not answered yet.
        waitFor(() -> screen.answers.size() == 3);
        assertEquals(2, ((Map<?, ?>) screen.answers.get(1)).size());
        assertEquals(0.0, ((Map<?, ?>) screen.answers.get(2)).get("code"));
        // The second entry of the list answer belongs to the second day asked for.
        assertEquals("20200102", ((List<Map<?, ?>>) screen.answers.get(3)).get(1).get("daily"));

        host.getFragmentManager().beginTransaction().remove(screen).commitNow();
        BusProvider.getInstance().post("bye");
        // The event still reads hello, so after removal the bye post no longer reaches the
        // fragment.
        assertEquals("hello", screen.event);
    }
}
