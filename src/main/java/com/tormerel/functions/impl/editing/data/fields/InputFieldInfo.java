/*
 * Supplies the label, sort algorithm, sort order and resource bundle of an input field
 * configuration to SortableDataItem, together with the lookup EditFields derives from it. Each
 * getter reads the optional parameter, so a missing configuration gives a null label and a null
 * bundle.
 */
package com.tormerel.functions.impl.editing.data.fields;

import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Sortalgorithm_List;
import com.tormerel.core.config.project.Sortorder_List;
import com.tormerel.functions.data.SortableDataItem;

public class InputFieldInfo extends SortableDataItem<INPUTFIELD_Config> {

    public InputFieldInfo(final INPUTFIELD_Config config) {
        super(config, EditFields.getLookup(config));
    }

    @Override
    public String getLabel() {
        return getParameter().map(INPUTFIELD_Config::getInputfield).orElseGet(() -> null);
    }

    @Override
    protected Sortalgorithm_List getSortAlgorithm() {
        // Without a configuration, or when it returns a null sort mode, sorting falls back to
        // FIELDTYPE.
        return getParameter().map(INPUTFIELD_Config::getSortmode).orElseGet(() -> Sortalgorithm_List.FIELDTYPE);
    }

    @Override
    protected Sortorder_List getSortOrder() {
        return EditFields.getSortOrder(getParameter());
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        return getParameter().map(INPUTFIELD_Config::getInputfieldalias).orElseGet(() -> null);
    }

}
