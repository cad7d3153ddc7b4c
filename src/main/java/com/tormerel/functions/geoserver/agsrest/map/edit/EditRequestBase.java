/*
 * Shared helpers for edit requests. They check an edit subresponse, turn its error into an
 * exception, and build the remote layer info for an editable layer. checkEditResponse throws when
 * the response is missing or carries an error. buildEditError then composes the message from the
 * error's message or details. If a detail contains a replacement text configured in the project's
 * edit tool config, a client-coded exception with the configured message is thrown instead.
 */
package com.tormerel.functions.geoserver.agsrest.map.edit;

import com.tormerel.comm.beans.ssc.Type_Layer_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ERROR_MESSAGE_HOLDER_Config;
import com.tormerel.core.config.project.ERROR_MESSAGE_REPLACEMENT_Config;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestExceptions;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.util.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class EditRequestBase extends AbstractSscOperation {

    public EditRequestBase(PingableRestService service) {
        super(service);
    }

    /**
     * Returns normally only for a non-null response without an error.
     */
    protected static void checkEditResponse(Type_Subresponse_Ssc response){
        if(null == response) {
            throw AgsRestExceptions.fromResponse("edit operation failed - no response returned", "",
                    "edit operation failed - no response returned", "");
        } else if (null != response.getError()) {
            // Check for configured Message
            throw buildEditError(response);
        }
    }

    /**
     * Without details, the error message is appended. With details, throwConfiguredMessage runs
     * first and may throw, and otherwise the details are joined comma-separated. The error code is
     * passed as a string.
     */
    protected static AgsRestException buildEditError(Type_Subresponse_Ssc response){
        StringBuilder detail =  new StringBuilder("Edit operation failed. Details: ");

        if(CollectionUtils.isEmpty(response.getError().getDetails())){
            detail.append(response.getError().getMessage());
        } else {
            // Check for configured Message
            throwConfiguredMessage(response);

            detail.append(StringUtil.concatCommaNoBrackets(response.getError().getDetails()));
        }

        // Details are not wrapped/parsed, so supply the whole message
        return AgsRestExceptions.fromResponse(detail.toString(), String.valueOf(response.getError().getCode()),
                detail.toString(), "");
    }


    private static void throwConfiguredMessage(final Type_Subresponse_Ssc response){
        // A missing edit tool config gives an empty replacement list, so nothing is thrown.
        final Optional<TOOL_EDIT_Config> currentEditConfig = GroupProjectSession.getGroupProjectConfig(TOOL_EDIT_Config.class);
        final List<ERROR_MESSAGE_REPLACEMENT_Config> replacements = getReplacements(currentEditConfig);

        // The throw inside ifPresent leaves this method, so the method returns normally only when
        // no replacement matches.
        findReplacement(response, replacements)
                .ifPresent(config -> {
                    // throw the configured replacement message with its client error code
                     String configuredMessage = ResourceLookup.getDefaultValue(config.getReplaced_Message());
                     throw ThrowableUtil.wrapWithCode(configuredMessage, null,
                             CLIENT_ERROR_CODE.SOE_EDIT_FAILURE_MESSAGE, configuredMessage);
                });

    }

    /**
     * Returns the first match, checking details in order and, for each detail, the replacements in
     * order. A detail matches when it contains the replacement's message text, for example "Field
     * X is required" against "is required". Blank details, null replacements and blank texts never
     * match.
     */
    private static Optional<ERROR_MESSAGE_REPLACEMENT_Config> findReplacement(final Type_Subresponse_Ssc response, final List<ERROR_MESSAGE_REPLACEMENT_Config> replacements) {

        for (String errorDetail : response.getError().getDetails()) {
            for (ERROR_MESSAGE_REPLACEMENT_Config replacement : replacements) {
                if (StringUtils.isNotBlank(errorDetail) && replacement != null && StringUtils.isNotBlank(replacement.getMessage_Text()) && errorDetail.contains(replacement.getMessage_Text())) {
                    return Optional.of(replacement);
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Optional.map turns a null holder or null list into an empty Optional, so the result is never
     * null.
     */
    protected static List<ERROR_MESSAGE_REPLACEMENT_Config> getReplacements(final Optional<TOOL_EDIT_Config> toolEditConfig) {
        return toolEditConfig
                .map(TOOL_EDIT_Config::getERROR_MESSAGE_HOLDER)
                .map(ERROR_MESSAGE_HOLDER_Config::getERROR_MESSAGE_REPLACEMENTS)
                .orElseGet(Collections::emptyList);
    }

    /**
     * The remote layer info of the editable layer, as {@link #buildLayerInfo(EditableLayer)}.
     */
    protected static final Type_Layer_Info_Remote createLayerInfoRemote(EditableLayer<?> layer) {
        return buildLayerInfo(layer);
    }

    /**
     * The layer ID is parsed with Integer.valueOf from the service layer identifier, so an
     * identifier that is not a number throws NumberFormatException.
     */
    protected static final Type_Layer_Info_Remote buildLayerInfo(EditableLayer<?> layer) {
        Type_Layer_Info_Remote layer_info = new Type_Layer_Info_Remote();
        layer_info.setService_Name(ServiceUtils.getServiceName(layer.getLayerSource()));
        layer_info.setMap_Name(ServiceUtils.getDisplayIdentifier(layer.getLayerSource()));
        layer_info.setLayerId(Integer.valueOf(layer.getServiceLayer().getIdentifier()));

        return layer_info;
    }

}
