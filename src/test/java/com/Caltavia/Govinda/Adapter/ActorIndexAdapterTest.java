/*
 * Robolectric tests of two adapters built on lb.library.SearchablePinnedHeaderListViewAdapter:
 * ActorListAdapter over TextItem profiles and HintListAdapter over ActorCounts. Each test builds
 * an adapter from a name-ordered list, checks the section titles and the mapping between positions
 * and sections, then filters through type. type waits for the filter result to be published on the
 * main looper before the counts are read.
 */
package com.Caltavia.Govinda.Adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.Filter;

import com.Caltavia.Govinda.ModelClass.ActorCounts;
import com.Caltavia.Govinda.ModelClass.TextItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The actor index screens list names from the database in name order: one section per first
 * letter, narrowed by what is typed in the search box.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorIndexAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads back every section title in section order.
     */
    private static List<String> sectionTitles(lb.library.SearchablePinnedHeaderListViewAdapter<?> adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getSections().length; i++) {
            titles.add(adapter.getSectionTitle(i).toString());
        }
        return titles;
    }

    /**
     * The filter works off the main thread and posts its result to the main looper, so this polls
     * up to 500 times at 10 ms each, idling the looper until the listener fires. There is no
     * assert here; the count checks that follow catch a filter that never finished.
     */
    private static void type(lb.library.SearchablePinnedHeaderListViewAdapter<?> adapter, String text) throws InterruptedException {
        // A one-element array lets the anonymous listener set a flag that the enclosing method can
        // read.
        final boolean[] published = {false};
        adapter.getFilter().filter(text, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                published[0] = true;
            }
        });
        for (int i = 0; i < 500 && !published[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void actorProfilesGetOneSectionPerLetterAndFilterByTypedText() throws Exception {
        ArrayList<TextItem> actors = new ArrayList<>();
        for (String name : new String[]{"Aamir Khan", "Ajay Devgn", "Govinda", "Salman Khan", "Sanjay Dutt"}) {
            TextItem item = new TextItem();
            item.title = name;
            item.text = "Profile_Actor";
            actors.add(item);
        }
        ActorListAdapter adapter = new ActorListAdapter(context, actors, LayoutInflater.from(context));

        // Sections follow first letters: Aamir and Ajay under A, Govinda under G, Salman and
        // Sanjay under S.
        assertEquals(Arrays.asList("A", "G", "S"), sectionTitles(adapter));
        // Section 1 (G) starts at position 2, after Aamir at 0 and Ajay at 1.
        assertEquals(2, adapter.getPositionForSection(1));
        // Position 4, Sanjay Dutt, belongs to section 2 (S).
        assertEquals(2, adapter.getSectionForPosition(4));

        // Lower-case "khan" matches "Aamir Khan" and "Salman Khan", so matching ignores case;
        // Salman Khan is the second match.
        type(adapter, "khan");
        assertEquals(2, adapter.getCount());
        assertEquals("Salman Khan", adapter.getActor(1).getTitle());

        // Filtering with empty text brings back all five actors.
        type(adapter, "");
        assertEquals(5, adapter.getCount());
    }

    @Test
    public void dialogueCountHintsGetOneSectionPerLetterAndFilterByTypedText() throws Exception {
        ArrayList<ActorCounts> actors = new ArrayList<>();
        // Lower-case "amitabh" is expected to share section A with "Anil", so section letters
        // ignore case.
        for (String name : new String[]{"amitabh", "Anil", "Govinda", "Kader Khan"}) {
            ActorCounts item = new ActorCounts();
            item.name = name;
            actors.add(item);
        }
        HintListAdapter adapter = new HintListAdapter(context, actors, LayoutInflater.from(context), true);

        assertEquals(Arrays.asList("A", "G", "K"), sectionTitles(adapter));

        // "an" matches Anil and Kader Khan but not amitabh or Govinda, leaving two rows with Kader
        // Khan second.
        type(adapter, "an");
        assertEquals(2, adapter.getCount());
        assertEquals("Kader Khan", adapter.itemAt(1).getName());
    }
}
