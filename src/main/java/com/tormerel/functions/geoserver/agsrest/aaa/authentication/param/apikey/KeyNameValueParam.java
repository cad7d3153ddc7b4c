/*
 * Holds one configured key name and value, and when asked to contribute, appends them as a single
 * NvParameter to the caller's list.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.param.apikey;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.param.ParamContributor;

import java.util.List;

class KeyNameValueParam implements ParamContributor {

    private final String keyName;
    private final String keyValue;

    KeyNameValueParam(final String keyName, final String keyValue) {
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

    @Override
    public void contribute(final List<NvParameter> inoutParams) {
        // The caller's list is changed in place. No check is made for an existing parameter of the
        // same name, so contributing twice adds two entries.
        inoutParams.add(new NvParameter(keyName, keyValue));
    }

    @Override
    public String toString() {
        return String.format("%s [keyname: %s, keyvalue: %s]", this.getClass().getSimpleName(), keyName, keyValue);
    }

}
