package com.tormerel.rest.response.dto;

import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Model of a missing parameter error that will be sent as part of API
 * response
 */
@XmlRootElement(name = "error")
public class MissingRequiredParameterDto extends ErrorDto {

    private static final String missingParameterMessage = "missing required parameter";

    /** For JAXB, which writes the error as XML. */
    private MissingRequiredParameterDto() {
    }

    /**
     * Constructor 
     * 
     * @param description
     *            Explanation of the error
     */
    public MissingRequiredParameterDto(String description) {
        // Always reports HTTP 400 with the fixed error type; only the description varies.
        super(missingParameterMessage, description, Response.Status.BAD_REQUEST);
    }
}
