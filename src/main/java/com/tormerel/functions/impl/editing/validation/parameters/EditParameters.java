package com.tormerel.functions.impl.editing.validation.parameters;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.functions.impl.editing.data.fields.EditFields;

import java.util.List;

/**
 * Adjusts the parameters of an edit request to the configuration of the edit layer.
 */
public class EditParameters {

    private EditParameters() {
    }

    /**
     * Gives each parameter that names a configured input field (the case ignored) the name as configured, so
     * that the later lookups, which match exactly, find the field. Other parameters are left as they are.
     */
    public static void fixParameters(final List<PARAMETER_Client> parameters, final EDITLAYER_Config config) {
        if (parameters == null || config == null || config.getINPUTFIELDLIST() == null) {
            return;
        }
        final List<INPUTFIELD_Config> fields = EditFields.getAllInputFields(config.getINPUTFIELDLIST());
        for (final PARAMETER_Client parameter : parameters) {
            final String name = parameter.getName();
            if (name == null) {
                continue;
            }
            for (final INPUTFIELD_Config field : fields) {
                if (field.getInputfield() != null && field.getInputfield().equalsIgnoreCase(name)) {
                    parameter.setName(field.getInputfield());
                    break;
                }
            }
        }
    }
}
