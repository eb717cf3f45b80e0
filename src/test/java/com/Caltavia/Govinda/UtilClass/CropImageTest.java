/*
 * Runs the CropImage screen on a 300 by 200 JPEG written to the cache directory, drags the crop
 * square's corner with touch events, saves, and checks the file now holds a 100 by 100 crop.
 * Native graphics mode is used so the bitmaps are really encoded and decoded.
 */
package com.Caltavia.Govinda.UtilClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.CropUtills.CropImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    /** The crop the user drags into place is written back over the given file. */
    @Test
    public void savedCropReplacesTheImageFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), ".temp_photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
        intent.putExtra("image-path", file.getPath());
        intent.putExtra("scale", true);
        // An aspect of 1 to 1 keeps the crop square, so pulling one corner shrinks both sides by
        // the same 60 px.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        Activity activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The square starts at 160 px (4/5 of the 200 px side), from (70, 20) to (230, 180).
        // Dragging its bottom-right corner to (170, 120) leaves a 100 px square.
        View cropView = activity.findViewById(R.id.crop_image_view);
        // Image pixels map to view pixels by fitting the image inside the view at its own aspect
        // and centring it; for a 360 by 600 view the scale is 1.2, left 0 and top 180.
        float scale = Math.min(cropView.getWidth() / 300f, cropView.getHeight() / 200f);
        float left = (cropView.getWidth() - 300 * scale) / 2, top = (cropView.getHeight() - 200 * scale) / 2;
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp; DOWN lands on the square's bottom-right corner so
        // the move resizes the square rather than shifting it.
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + 230 * scale, top + 180 * scale, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, left + 170 * scale, top + 120 * scale, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, left + 170 * scale, top + 120 * scale, 0));
        activity.findViewById(R.id.crop_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Decoding the file again checks the crop was written back at image resolution, 100 px,
        // not at view resolution.
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
    }
}
