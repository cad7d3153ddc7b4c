/*
 * Holds one fault reported to the client as four values (an id, a severity, a code and free-text
 * details) that Gson writes under the keys named in each field's @SerializedName. Callers fill it
 * either through a constructor or through the no-argument constructor plus setters, and toString
 * gives a one-line summary for logging.
 */
package com.tormerel.rest.api.clientjs.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * DTO representing a fault object
 */
public final class FaultDto {

    @Expose
    @SerializedName("id")
    private String        id;

    @Expose
    @SerializedName("severity")
    private ESeverity     severity;

    @Expose
    @SerializedName("code")
    private EFaultCode    code;

    @Expose
    @SerializedName("details")
    private String        details;


    /**
     * Leaves every field null, so a deserializer or the setters must fill them afterwards.
     */
    public FaultDto() {
        
    }

    public FaultDto(final String id,final ESeverity severity,final EFaultCode code,final String details) {
        this.id       = id;
        this.severity = severity;
        this.code     = code;
        this.details  = details;
    }

    /**
     * Delegates to the four-argument constructor with details set to null, for faults that need no
     * extra text.
     */
    public FaultDto(final String id,final ESeverity severity,final EFaultCode code) {
        this(id,severity,code,null);
    }

    public void setId(final String id) {
        this.id = id;
    }
    
    public String getId() {
        return id;
    }
    
    public void setSeverity(final ESeverity severity) {
        this.severity = severity;
    }
    
    public ESeverity getSeverity() {
        return severity;
    }

    public void setCode(final EFaultCode faultCode) {
        this.code = faultCode;
    }

    public EFaultCode getCode() {
        return code;
    }

    public void setDetails(final String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        // SHORT_PREFIX_STYLE prints the simple class name and all fields on one line, so an unset
        // details shows as details=<null>.
        final ToStringBuilder tsb = new ToStringBuilder(this,ToStringStyle.SHORT_PREFIX_STYLE);
        tsb.append("id",id);
        tsb.append("severity",severity);
        tsb.append("code",code);
        tsb.append("details",details);
        return tsb.toString();
    }

}
