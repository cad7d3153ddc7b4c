package com.tormerel.rest.response.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import io.swagger.annotations.ApiModelProperty;

import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Model of an error that will be sent as part of API response
 */
@XmlRootElement(name="error")
public class ErrorDto implements IDtoSerializableAsJson {

	@Expose
    @SerializedName("error")
    private String error;
	
	@Expose
	@SerializedName("error_description")
    private String errorDescription;
    
    /**
     * Boxed so a missing code can stay null (then left out of the answer).
     */
    @Expose
    @SerializedName("error_code")
    private Integer errorCode;

    public ErrorDto() {
    }
    
    /**
     * Basic constructor
     * 
     * @param error Error type
     * @param errorDescription Error description
     */
    public ErrorDto(String error, String errorDescription) {
        // Leaves errorCode null.
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * Constructor
     * 
     * @param error Error type
     * @param errorDescription Error description
     * @param errorCode HTTP error status code
     */
    public ErrorDto(String error, String errorDescription, int errorCode) {
        this.error = error;
        this.errorDescription = errorDescription;
        this.errorCode = errorCode;
    }
    
    /**
     * Constructor
     * 
     * @param error Error type
     * @param errorDescription Error description
     * @param errorCode HTTP error status
     */
    public ErrorDto(String error, String errorDescription, Response.Status errorCode) {
        // Stores only the numeric status, for example BAD_REQUEST becomes 400; a null status
        // throws NullPointerException here.
        this(error, errorDescription, errorCode.getStatusCode());
    }

    /**
     * Getter
     * 
     * @return Gets the error type
     */
    @XmlElement(name="error")
    @ApiModelProperty(
        value = "Error type", 
        name = "error",
        example = "missing required parameter")
    public String getError() {
        return error;
    }

    /**
     * Getter
     * 
     * @return More information about the error
     */
    @XmlElement(name="error_description")
    @ApiModelProperty(
        value = "More information about the error", 
        name = "error_description", 
        example = "Parameter portal_url is missing")
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Getter
     * 
     * @return Gets the HTTP error status code, null if the error has none
     */
    @XmlElement(name="error_code")
    @ApiModelProperty(
        value = "HTTP status code", 
        name = "error_code")
    public Integer getErrorCode() {
        return errorCode;
    }
    
    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("error", this.error);
        builder.append("errorDescription", this.errorDescription);
        builder.append("errorCode", this.errorCode);
        return builder.toString();
    }
}
