/*
 * Response body that carries a list of schemas, serialized under "schemas" by Gson (through Expose
 * and SerializedName) and by JAXB as the XML root.
 */
package com.tormerel.rest.api.webauthor.services.jdbc.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "schemas")
public class SchemaListResponseDto extends ResponseDto {

    @Expose
    @SerializedName("schemas")
    @io.swagger.annotations.ApiModelProperty(example = "schemas: [{'name': 'sde', 'owner': 'TestDB_3', 'tables': [{'name': 'CUSTOMER'...}]}]")
    @XmlElement(name = "schemas")
    private final List<SchemaDto> schemas = new ArrayList<>();

    public List<SchemaDto> getSchemas() {
        // Returns a copy, so changing the returned list leaves the response untouched; addSchemas
        // is the only way to add entries.
        return new ArrayList<>(schemas);
    }

    /**
     * 
     * @param schemas List&lt;SchemaDto>
     */
    public void addSchemas(final List<SchemaDto> schemas) {
        // Appends, so repeated calls add up and duplicates are kept; a null argument makes addAll
        // throw NullPointerException.
        this.schemas.addAll(schemas);
    }

}
