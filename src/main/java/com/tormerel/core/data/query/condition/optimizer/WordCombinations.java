/*
 * Splits a search string into the lists of values that can be spread over a number of fields.
 * Comma-separated input gives one list. Otherwise combinations asks wordGroups for every way to
 * join neighbouring words into a given number of groups, from the field count down to one.
 * wordGroups walks the choices of joined word boundaries and groupAt builds one grouping per
 * choice.
 */
package com.tormerel.core.data.query.condition.optimizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

class WordCombinations {
    /**
     * Commas are separators here together with any whitespace around them.
     */
    private static final Pattern COMMA_PATTERN = Pattern.compile("\\s*,\\s*");
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    private WordCombinations() { }

    /**
     * The size of tokens only limits how many values a grouping may have; the tokens themselves
     * are not read.
     */
    static ArrayList<ArrayList<String>> combinations(String[] tokens, String query) {
        String[] parts;
        ArrayList<ArrayList<String>> result;

        // comma separated input is taken as one value per field
        parts = COMMA_PATTERN.split(query.trim());
        // "Berg, Anna" with two or more fields gives the single list [Berg, Anna]; a single part,
        // or more parts than fields, falls through to word grouping.
        if (parts.length > 1 && parts.length <= tokens.length) {
            ArrayList<String> copy;

            copy = new ArrayList<String>(1);
            for (String part : parts) {
                copy.add(part);
            }
            result = new ArrayList<ArrayList<String>>(1);
            result.add(copy);
            return result;
        }
        // otherwise the words are grouped in every possible way into up to tokens.length values
        parts = WHITESPACE_PATTERN.split(query.trim());
        result = new ArrayList<ArrayList<String>>();
        Set<ArrayList<String>> seen = new HashSet<ArrayList<String>>();
        // Three fields and "Anna Maria Berg" give [Anna, Maria, Berg], then [Anna Maria, Berg] and
        // [Anna, Maria Berg], then [Anna Maria Berg], in that order. A group count above the word
        // count is skipped, and seen keeps only the first copy of any grouping that comes up
        // again.
        for (int numCombined = tokens.length; numCombined > 0; numCombined--) {
            if (numCombined <= parts.length) {
                for (ArrayList<String> element : wordGroups(parts, numCombined)) {
                    if (seen.add(element)) {
                        result.add(element);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns each way to cut tokens into numGroups runs of neighbouring words, in word order. A
     * count of at least the word count gives all words as single values, and a count below one
     * gives nothing.
     */
    private static ArrayList<ArrayList<String>> wordGroups(String[] tokens, int numGroups) {
        int numToRemove;
        ArrayList<ArrayList<String>> result;
        ArrayList<String> elements;

        numToRemove = tokens.length - numGroups;
        result = new ArrayList<ArrayList<String>>();
        if (numToRemove <= 0) {
            elements = new ArrayList<String>();
            for (String str : tokens) {
                elements.add(str);
            }
            result.add(elements);
            return result;
        }
        int boundaries = tokens.length - 1;
        if (numToRemove > boundaries) {
            return result;
        }
        // each grouping is given by the ascending word boundaries that are merged
        int[] merged = new int[numToRemove];
        for (int i = 0; i < numToRemove; i++) {
            merged[i] = i;
        }
        while (true) {
            result.add(groupAt(tokens, merged));
            int i = numToRemove - 1;
            // Finds the rightmost index that can still grow; position i can reach at most
            // boundaries - numToRemove + i. For four words and two groups this visits {0,1},
            // {0,2}, {1,2}.
            while (i >= 0 && merged[i] == boundaries - numToRemove + i) {
                i--;
            }
            if (i < 0) {
                break;
            }
            // Raising one index and resetting the ones after it to consecutive values gives the
            // next choice in ascending order.
            merged[i]++;
            for (int j = i + 1; j < numToRemove; j++) {
                merged[j] = merged[j - 1] + 1;
            }
        }
        return result;
    }

    /**
     * merged must be ascending. For [a, b, c, d] and merged {0, 2}: word b joins "a", word c
     * starts a new group, and word d joins it, giving [a b, c d].
     */
    private static ArrayList<String> groupAt(String[] tokens, int[] merged) {
        ArrayList<String> groups = new ArrayList<String>();
        String current = tokens[0];
        int next = 0;
        for (int w = 1; w < tokens.length; w++) {
            if (next < merged.length && merged[next] == w - 1) {
                current = current + " " + tokens[w];
                next++;
            }
            else {
                groups.add(current);
                current = tokens[w];
            }
        }
        groups.add(current);
        return groups;
    }

    /**
     * For each input list, returns one copy per pair of neighbouring values with that pair joined
     * by a space; a list of fewer than two values adds nothing.
     */
    private static ArrayList<ArrayList<String>> mergeAdjacentAll(ArrayList<ArrayList<String>> arrays) {
        ArrayList<ArrayList<String>> result;

        result = new ArrayList<ArrayList<String>>();
        for (ArrayList<String> array : arrays) {
            for (int pos = 0; pos < array.size() - 1; pos++) {
                result.add(mergeAt(array, pos));
            }
        }
        return result;
    }

    private static ArrayList<String> mergeAt(ArrayList<String> list, int index) {
        ArrayList<String> new_list;

        // An index with no following value returns the input list itself instead of a copy.
        if (index < 0 || index >= list.size() - 1) {
            return list;
        }
        new_list = new ArrayList<String>(list.size() - 1);
        for (int a = 0; a < index; a++) {
            new_list.add(list.get(a));
        }
        new_list.add(list.get(index) + " " + list.get(index + 1));
        for (int a = index + 2; a < list.size(); a++) {
            new_list.add(list.get(a));
        }
        return new_list;
    }
}
