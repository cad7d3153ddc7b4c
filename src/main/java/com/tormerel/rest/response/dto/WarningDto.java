/*
 * Holds one warning as three strings: a type name, the id of the element it concerns and a
 * description. The object is written as JSON through the Gson annotations and as XML through the
 * JAXB annotations on the fields. The public constructor stores the enum constant's name, not the
 * enum itself, so the type is kept as plain text. equals and hashCode both use all three fields
 * and treat null as equal to null, so two warnings with the same contents count as equal in sets
 * or maps.
 */
package com.tormerel.rest.response.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="warning")
public class WarningDto {
    
    @Expose
    @SerializedName("type")
    @ApiModelProperty(name = "type", example = "JDBC_INDEX_WARNING")
    @XmlElement(name="type")
    private final String type;
    
    @Expose
    @SerializedName("element_id")
    @ApiModelProperty(name = "element_id", example = "CUSTOMER")
    @XmlElement(name="element_id")
    private final String elementId;
    
    @Expose
    @SerializedName("description")
    @ApiModelProperty(example = "Failed to read ...")
    @XmlElement(name="description")
    private final String description;

    /**
     * For JAXB, which needs a constructor without arguments.
     */
    private WarningDto() {
        // Each final field must be assigned in every constructor, so this one sets all three to
        // null.
        this.type = null;
        this.elementId = null;
        this.description = null;
    }
    
    public WarningDto(WarningType warningType, String elementId,
            String description) {
        
        // Calling name() means a null warningType throws a NullPointerException, and the stored
        // type is exactly the constant's declared name.
        this.type = warningType.name();
        this.elementId = elementId;
        this.description = description;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the elementId
     */
    public String getElementId() {
        return elementId;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    @Override
    public int hashCode() {
        // Folds in description, elementId and type with the usual multiplier of 31, counting a
        // null field as 0. It uses the same fields as equals, so equal warnings always get the
        // same hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((elementId == null) ? 0 : elementId.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes instead of using instanceof means an instance of a subclass never
        // equals a plain WarningDto, even when all three fields match.
        if (getClass() != obj.getClass())
            return false;
        WarningDto other = (WarningDto) obj;
        // Each field is compared null-safely: both null counts as a match, and only one null
        // counts as a mismatch.
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (elementId == null) {
            if (other.elementId != null)
                return false;
        } else if (!elementId.equals(other.elementId))
            return false;
        if (type == null) {
            if (other.type != null)
                return false;
        } else if (!type.equals(other.type))
            return false;
        return true;
    }
}
