package com.tormerel.rest.response.dto;

import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Model of a parameter is not encrypted right that will be sent as part of API 
 * response
 */
@XmlRootElement(name = "error")
public class UndecryptableParameterDto extends ErrorDto {

    private static final String undecryptableParameterMessage = "parameter cannot be decrypted";
    
    /** For JAXB, which writes the error as XML. */
    private UndecryptableParameterDto() {
    }

    /**
     * Constructor 
     * 
     * @param description
     *            Explanation of the error
     */
    public UndecryptableParameterDto(String description) {
        // Always reports HTTP 400 with the fixed error type; only the description varies.
        super(undecryptableParameterMessage, description, Response.Status.BAD_REQUEST);
    }
}
