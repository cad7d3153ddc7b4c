package com.tormerel.functions.impl.editing.data.fields;

import com.tormerel.core.config.project.INPUTFIELDLIST_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;

import java.util.List;

/**
 * Access to the configured input fields of an edit layer; see {@link EditFields}.
 */
public class InputFieldUtil {

    private InputFieldUtil() {
    }

    /**
     * All configured input fields, the ones in groups too; same as
     * {@link EditFields#getAllInputFields(INPUTFIELDLIST_Config)}.
     */
    public static List<INPUTFIELD_Config> getAllInputFields(final INPUTFIELDLIST_Config fieldList) {
        return EditFields.getAllInputFields(fieldList);
    }
}
