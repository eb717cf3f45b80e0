// Stand-in for lb.library.StringArrayAlphabetIndexer (ListViewVariants, source only, not served
// here): the indexer, its sections (AlphaBetSection) and their header letters (getName()). A small
// working replacement: one section per first letter of the given strings, which must already be
// grouped by that letter.
package lb.library;

import android.widget.SectionIndexer;

import java.util.ArrayList;

public class StringArrayAlphabetIndexer implements SectionIndexer {

    public static class AlphaBetSection {
        private final String name;
        private final int startPosition;

        AlphaBetSection(String name, int startPosition) {
            this.name = name;
            this.startPosition = startPosition;
        }

        public String getName() {
            return name;
        }

        // the fast-scroll overlay shows the section's text
        @Override
        public String toString() {
            return name;
        }
    }

    private final AlphaBetSection[] sections;
    private final int count;

    public StringArrayAlphabetIndexer(String[] items, boolean useUppercaseHeaders) {
        ArrayList<AlphaBetSection> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            String letter = items[i] == null || items[i].length() == 0 ? "#" : items[i].substring(0, 1);
            if (useUppercaseHeaders) {
                letter = letter.toUpperCase();
            }
            if (list.isEmpty() || !list.get(list.size() - 1).name.equals(letter)) {
                list.add(new AlphaBetSection(letter, i));
            }
        }
        sections = list.toArray(new AlphaBetSection[list.size()]);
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
