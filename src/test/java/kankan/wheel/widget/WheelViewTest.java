/*
 * Checks WheelView with a four-item ArrayWheelAdapter. A drag turns the wheel one item per row
 * height and reports every step to the changing listener as old>new. It stops at the last item,
 * for drags and for setCurrentItem alike. The touch helper sends single events straight to
 * onTouchEvent and recycles each one after use.
 */
package kankan.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private static void touch(WheelView wheel, int action, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
        wheel.onTouchEvent(e);
        e.recycle();
    }

    @Test
    public void draggingTurnsRowByRowWithinTheRows_andTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        activity.setContentView(wheel);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "a", "b", "c", "d" }));
        final List<String> changes = new ArrayList<String>();
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        // A row is taken as 36 dp in pixels. The drags are whole multiples of it, so each one ends
        // on a row boundary.
        float row = 36 * activity.getResources().getDisplayMetrics().density;

        // an upward drag of two rows brings the rows below into the middle
        touch(wheel, MotionEvent.ACTION_DOWN, 300);
        // Moving up two rows from 300 turns the wheel from item 0 to item 2, with one listener
        // call per row.
        touch(wheel, MotionEvent.ACTION_MOVE, 300 - 2 * row);
        touch(wheel, MotionEvent.ACTION_UP, 300 - 2 * row);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(List.of("0>1", "1>2"), changes);

        // past the last row it stops there
        touch(wheel, MotionEvent.ACTION_DOWN, 300);
        // Five rows up from item 2 would reach item 7, but the last item is 3. The wheel stops
        // there and adds "2>3".
        touch(wheel, MotionEvent.ACTION_MOVE, 300 - 5 * row);
        touch(wheel, MotionEvent.ACTION_UP, 300 - 5 * row);
        assertEquals(3, wheel.getCurrentItem());

        // Index 9 is out of range, so the wheel stays at 3 and no change is added.
        wheel.setCurrentItem(9);
        assertEquals(3, wheel.getCurrentItem());
        assertEquals(List.of("0>1", "1>2", "2>3"), changes);
    }
}
