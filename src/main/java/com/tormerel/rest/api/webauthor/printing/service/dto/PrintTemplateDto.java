package com.tormerel.rest.api.webauthor.printing.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;

/**
 * One print template (layout) offered by a print service, by its name.
 */
public class PrintTemplateDto {

    @Expose
    @SerializedName("name")
    @ApiModelProperty(example = "A4 Landscape")
    private final String name;

    /**
     * For JAXB only.
     */
    PrintTemplateDto() {
        this(null);
    }

    public PrintTemplateDto(final String name) {
        this.name = name;
    }

    @XmlElement(name = "name")
    public String getName() {
        return name;
    }
}
