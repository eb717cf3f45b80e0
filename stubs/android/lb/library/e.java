// Stand-in for lb.library StringArrayAlphabetIndexer (ListViewVariants, source only, not served
// here), under the obfuscated names the app calls: e is the indexer, e.a_2 a section and a_2.a()
// its header letter. A small working replacement: one section per first letter of the given
// strings, which must already be grouped by that letter.
package lb.library;

import android.widget.SectionIndexer;

import java.util.ArrayList;

public class e implements SectionIndexer {

    public static class a_2 {
        private final String name;
        private final int startPosition;

        a_2(String name, int startPosition) {
            this.name = name;
            this.startPosition = startPosition;
        }

        public String a() {
            return name;
        }

        // the fast-scroll overlay shows the section's text
        @Override
        public String toString() {
            return name;
        }
    }

    private final a_2[] sections;
    private final int count;

    public e(String[] items, boolean useUppercaseHeaders) {
        ArrayList<a_2> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            String letter = items[i] == null || items[i].length() == 0 ? "#" : items[i].substring(0, 1);
            if (useUppercaseHeaders) {
                letter = letter.toUpperCase();
            }
            if (list.isEmpty() || !list.get(list.size() - 1).name.equals(letter)) {
                list.add(new a_2(letter, i));
            }
        }
        sections = list.toArray(new a_2[list.size()]);
        count = items.length;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * The first position of the section, or -1 past the last section.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= sections.length) {
            return -1;
        }
        return sections[sectionIndex].startPosition;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        int section = 0;
        while (section + 1 < sections.length && sections[section + 1].startPosition <= position) {
            section++;
        }
        return section;
    }
}
