/*
 * Builds a save-profile request from the profile id, the client profile text and an optional
 * subaction.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_PROFILE_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class SaveProfileRequestBuilder {

    private SaveProfileRequestBuilder() {
        // intentionally private
    }

    static GET_SAVE_PROFILE_Client build(ParameterList parameters) {

        GET_SAVE_PROFILE_Client saveProfile = new GET_SAVE_PROFILE_Client();

        // Both profile values are copied as strings, and a repeated name keeps the last value.
        for (NvParameter parameter : parameters) {
            if ("id_profile".equals(parameter.getName())) {
                saveProfile.setId_Profile(parameter.getValue());
            } else if ("client_profile".equals(parameter.getName())) {
                saveProfile.setClient_Profile(parameter.getValue());
            } else {
                // Remaining parameters go to the subaction handler, which ignores everything
                // except a "subaction" parameter whose value is not void.
                RequestSubactions.applySubaction(parameter, saveProfile);
            }
        }
        return saveProfile;
    }
}
