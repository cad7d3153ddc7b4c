/*
 * Converts the encoding_of_parameters query string to and from Url_Encoding_List by delegating to
 * its fromValue and value methods.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.resource;

import com.tormerel.core.config.project.Url_Encoding_List;

import javax.ws.rs.ext.ParamConverter;

public class UrlEncodingParamConverter implements ParamConverter<Url_Encoding_List> {

    @Override
    public Url_Encoding_List fromString(String value) {
        return Url_Encoding_List.fromValue(value);
    }

    @Override
    public String toString(Url_Encoding_List value) {
        return value.value();
    }

}
