/*
 * Immutable pairing of a name with a result-field column; the constructor stores both as given
 * without checks, so either may be null.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.config.project.RESULTFIELD_Config;

public class NamedColumn {

    public NamedColumn(String name, ConfigurableColumn<RESULTFIELD_Config> column) {
        this.name = name;
        this.column = column;
    }

    private final String name;

    private final ConfigurableColumn<RESULTFIELD_Config> column;

    /** name of the column */
    public String getName() {
        return name;
    }

    public ConfigurableColumn<RESULTFIELD_Config> getColumn() {
        return column;
    }
}
