/*
 * Lays out two photo groups in a RecyclerView using StickyHeaderGridLayoutManager and
 * SelectableHeaderAdapter inside a real activity, then checks the adapter's flat count, the header
 * labels, and where header and child views land in the three-column grid.
 */
package com.Caltavia.Govinda.UtilClass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Govinda.Adapter.gallery.SelectableHeaderAdapter;
import com.Caltavia.Govinda.ModelClass.MediaItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.StickyHeader.StickyHeaderGridLayoutManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickyHeaderGridTest {

    /**
     * Builds size items whose path is the group's day string and whose image name is that day plus
     * the index, so each group holds one day.
     */
    private ArrayList<MediaItem> group(String day, int size) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MediaItem item = new MediaItem();
            item.setImage(Uri.parse("/sdcard/DialoguesByActorName/" + day + i + ".jpg"));
            item.setPath(day);
            items.add(item);
        }
        return items;
    }

    /**
     * Groups of 2 and 1 give header 0, children 1-2, header 3, child 4 (MyAlbumActivity's
     * getGroupIndexAt counts the same way); a header fills its row, so child 4 starts a new row.
     */
    @Test
    public void headersAndChildrenTakeTheirFlatPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ArrayList<MediaItem>> groups = new ArrayList<>();
        groups.add(group("01-01-2024", 2));
        groups.add(group("31-12-2023", 1));
        RecyclerView recyclerView = new RecyclerView(activity);
        // Three columns, so both children of the first group fit in one row.
        recyclerView.setLayoutManager(new StickyHeaderGridLayoutManager(3));
        // The last two arguments are the same day strings as the two groups, and the test expects
        // their headers to read Today and Yesterday.
        SelectableHeaderAdapter adapter = new SelectableHeaderAdapter(activity, groups, 100, 100, "01-01-2024", "31-12-2023");
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        // Idling lets the RecyclerView lay out before views are looked up by position.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, adapter.getItemCount());
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        assertEquals("Today", ((TextView) layout.findViewByPosition(0).findViewById(R.id.label)).getText().toString());
        assertEquals("Yesterday", ((TextView) layout.findViewByPosition(3).findViewById(R.id.label)).getText().toString());
        // The header spans all three columns, so its width equals the RecyclerView's.
        assertEquals(recyclerView.getWidth(), layout.findViewByPosition(3).getWidth());
        View child4 = layout.findViewByPosition(4);
        assertEquals(R.id.ll_single_raw_album_list, child4.getId());
        assertEquals(0, child4.getLeft());
        assertEquals(layout.findViewByPosition(3).getBottom(), child4.getTop());
        assertEquals(layout.findViewByPosition(1).getTop(), layout.findViewByPosition(2).getTop());
    }
}
