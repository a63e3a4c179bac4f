/*
 * Comparator that sorts contacts into address book sections by their sortLetters.
 */
package sousuo;

import java.util.Comparator;

import jianpinsousuo.SortModel;

/**
 * Orders contacts by their section letter A-Z, with "#" (not a letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean hash1 = "#".equals(o1.sortLetters);
        boolean hash2 = "#".equals(o2.sortLetters);
        if (hash1 != hash2) {
            return hash1 ? 1 : -1;
        }
        // At this point both or neither are "#". Plain string order then puts "A" before "B", and
        // two "#" compare equal.
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
