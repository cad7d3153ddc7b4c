/*
 * Carries the body of a Resource Server answer: an optional error and an optional list of
 * warnings, written as JSON through the Gson-exposed fields and as XML through the annotated
 * getters. The error is set by the constructor or the setter and handed back unchanged. Warnings
 * start out null, and only the first addWarnings call creates the list, so a response that never
 * gets warnings keeps no list at all.
 */
package com.tormerel.rest.response.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.core.util.ListCopier;
import com.tormerel.rest.api.IDtoSerializableAsJson;
import com.tormerel.rest.filter.aaa.OAuthChallengeDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Model for a basic Resource Server response
 */
@XmlRootElement(name="response")
@ApiModel(subTypes = { OAuthChallengeDto.class })
public class ResponseDto implements IDtoSerializableAsJson {

    @Expose
    @SerializedName("error")
    @ApiModelProperty(name = "error", required = false)
    private ErrorDto error;
    
    // Stays null until addWarnings runs, so an answer with no warnings has no list in its output.
    @Expose
    @SerializedName("warnings")
    @ApiModelProperty(required = false, 
        example = "warnings: [{'title': 'WARNING_IDS', ...}]" )
    private List<WarningDto> warnings;

    public ResponseDto() {
    }
    
    public ResponseDto(ErrorDto error) {
        this.error = error;
    }
    
    /**
     * Getter
     * 
     * @return Error
     */
    @XmlElement(name="error")
    public ErrorDto getErrorDto() {
        return error;
    }
 
    
    /**
     * Setter
     * 
     * @param error Error
     */
    public void setErrorDto(ErrorDto error) {
        this.error = error;
    }
    
    /**
     * Getter
     * 
     * @return Returns a copy of the warnings
     */
    @XmlElement(name="warnings")
    public List<WarningDto> getWarnings() {
        // Null passes through instead of becoming an empty list, so callers must check for null
        // before iterating.
        return this.warnings == null ? null : ListCopier.copy(this.warnings);
    }
    
    /**
     * Adds warnings
     * 
     * @param list Warnings
     */
    public void addWarnings(List<WarningDto> list) {
        // The list is created lazily on first use. Later calls append in order and keep
        // duplicates, and a null argument makes ArrayList.addAll throw a NullPointerException.
        if (this.warnings == null) {
            this.warnings = new ArrayList<>();
        }
        this.warnings.addAll(list);
    }
}
