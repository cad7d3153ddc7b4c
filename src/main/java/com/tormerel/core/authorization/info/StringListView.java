package com.tormerel.core.authorization.info;

import java.util.List;
import java.util.stream.Collectors;

/**
 * String-list-oriented view.
 *
 */
public interface StringListView {

    /**
     * View of names list.
     *
     * @return result names
     */
    List<String> getNames();

    /**
     * Get sorted names.
     *
     * @return sorted names
     */
    default List<String> getSortedNames() {
        // Natural string order, which is case-sensitive.
        return getNames().stream().sorted().collect(Collectors.toList());
    }

    /**
     * Does the list contain the name, ignoring case?
     *
     * @param name the query parameter.
     *
     * @return if the list contains the name.
     */
    default boolean containsIgnoreCase(String name) {
        // A null name throws here.
        return getNames().stream().anyMatch(name::equalsIgnoreCase);
    }
}
