/*
 * Rejects edit requests that name fields the edit layer doesn't configure. It throws an
 * UncheckedException with EDIT_FIELD_NOT_FOUND, the layer's extcallid and the offending name.
 * Checking stops at the first unknown name.
 */
package com.tormerel.functions.impl.editing.validation.config;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.editing.data.fields.EditFields;

import java.util.List;

public class ParameterFieldValidator {
    private ParameterFieldValidator() {}

    // checks that every parameter names a configured input field of the edit layer
    public static void validateFieldNames(List<PARAMETER_Client> parameterList, EDITLAYER_Config config) {
        // When the layer has no input field list, the request fails unless the parameter list
        // counts as void, and the first parameter's name is reported.
        if (null == config.getINPUTFIELDLIST() && !Objects.isVoid(parameterList)) {
            throw new UncheckedException("edit field named " + parameterList.get(0).getName() + " does not exist in the container (layer or table) " + config.getExtcallid(), null, CLIENT_ERROR_CODE.EDIT_FIELD_NOT_FOUND, config.getExtcallid(), parameterList.get(0).getName());
        } else {
            boolean found;
            // Each parameter is looked up in the full list from EditFields.getAllInputFields, so
            // the cost grows with parameters times fields.
            for (PARAMETER_Client parameter : parameterList) {
                found = false;
                final String name = parameter.getName();
                for (INPUTFIELD_Config field : EditFields.getAllInputFields(config.getINPUTFIELDLIST())) {
                    // The comparison is case-sensitive: a parameter "Name" doesn't match a field
                    // "NAME".
                    if (field.getInputfield().equals(name)) {
                        found = true;
                        break;
                    }
                }
                if (!found) // field is not configured
                {
                    throw new UncheckedException("edit field named " + name + " does not exist in the container (layer or table) " + config.getExtcallid(), null, CLIENT_ERROR_CODE.EDIT_FIELD_NOT_FOUND, config.getExtcallid(), name);
                }
            }
        }
    }
}
