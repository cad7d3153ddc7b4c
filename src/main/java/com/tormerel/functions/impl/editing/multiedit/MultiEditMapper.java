/*
 * Copies handler-derived settings of a selection layer onto a RESULTS_Client, and each map method
 * leaves its field unchanged when the handler it reads is null.
 */
package com.tormerel.functions.impl.editing.multiedit;

import com.tormerel.comm.beans.wocomm_cs.OBJECT_ASSIGNMENT_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;

import java.util.Optional;

public class MultiEditMapper {
    private MultiEditMapper() {
    }

    public static void mapMultiEdit(AbstractSelectionLayer layer, RESULTS_Client client) {
        // The create handler takes precedence: the edit handler is consulted only when there is no
        // create handler, and with neither, Can_Multiedit stays as it was. The flag is sent as
        // "true" or "false".
        if (layer.getCreateHandler() != null) {
            client.setCan_Multiedit(String.valueOf(layer.getCreateHandler().isMultiEditable()));
        } else if (layer.getEditHandler() != null) {
            client.setCan_Multiedit(String.valueOf(layer.getEditHandler().isMultiEditable()));
        }
    }

    public static void mapCreateContainer(AbstractSelectionLayer layer, RESULTS_Client client) {
        // The container id is set only when a create handler exists, using the id's string form.
        Optional.ofNullable(layer.getCreateHandler()).ifPresent(handler -> client.setDirect_Create_Container_Id(handler.getId().toString()));
    }

    public static void mapEditLayer(AbstractSelectionLayer layer, RESULTS_Client client) {
        Optional.ofNullable(layer.getEditHandler()).ifPresent(handler -> client.setDirect_Edit_Layer(handler.getId().toString()));
    }

    public static void mapDeleteContainer(AbstractSelectionLayer layer, RESULTS_Client client) {
        Optional.ofNullable(layer.getDeleteHandler()).ifPresent(handler -> client.setDirect_Delete_Container_Id(handler.getId().toString()));
    }

    public static OBJECT_ASSIGNMENT_Client toAssignment(AbstractSelectionLayer layer) {
        return null;
    }
}
