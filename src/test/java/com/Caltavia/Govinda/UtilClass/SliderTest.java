/*
 * Checks that LightnessSlider maps a touch's x against its current width after being laid out
 * twice.
 */
package com.Caltavia.Govinda.UtilClass;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import com.Caltavia.Govinda.UtilClass.slider.LightnessSlider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    /** The colour picker's lightness slider, laid out at 300 then 600 wide: a touch at the middle gives 0.5. */
    @Test
    public void touchMapsToTheNewWidthAfterRelayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LightnessSlider slider = new LightnessSlider(activity);
        // A one-element array so the lambda can store the last reported value.
        final float[] value = new float[1];
        slider.setOnValueChangedListener(v -> value[0] = v);
        slider.layout(0, 0, 300, 40);
        // After relayout to 600 wide, x = 300 is the middle; under the first 300 px layout it
        // would be the far end.
        slider.layout(0, 0, 600, 60);

        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 30, 0));
        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 30, 0));
        assertEquals(0.5f, value[0], 0.01f);
    }
}
