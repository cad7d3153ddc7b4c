/*
 * Holds one row of a result field list: the column it shows, its title and, for entries built from
 * an external app, that app and an index.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

public class ResultEntry {
    public final ConfigurableColumn<RESULTFIELD_Config> column;
    public final String displayName;
    public final ExternalAppBase<?, RESULTFIELD_Config> externalApp;
    /** The external app of the entry (the field it shows); same as {@link #externalApp}. */
    public final ExternalAppBase<?, RESULTFIELD_Config> field;
    public final Integer index;

    public ResultEntry(final ConfigurableColumn<RESULTFIELD_Config> result, final String fieldTitle) {
        // Plain column entries carry no external app and no index, so hasField is false for them.
        this(result, fieldTitle, null, null);
    }

    public ResultEntry(final ConfigurableColumn<RESULTFIELD_Config> result, final String displayName,
            final ExternalAppBase<?, RESULTFIELD_Config> externalApp, final Integer index) {
        this.column = result;
        this.displayName = displayName;
        this.externalApp = externalApp;
        this.field = externalApp;
        this.index = index;
    }

    public boolean hasField() {
        return externalApp != null;
    }
}
