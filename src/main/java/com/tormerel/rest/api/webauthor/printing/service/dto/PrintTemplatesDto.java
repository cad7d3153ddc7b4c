/*
 * Carries a list of print templates as a response payload, serialized under the "templates" name
 * by Gson and JAXB.
 */
package com.tormerel.rest.api.webauthor.printing.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "templates")
public class PrintTemplatesDto extends ResponseDto {

    @Expose
    @SerializedName("templates")
    @ApiModelProperty(example = "templates: [{...}]")
    @XmlElement(name = "templates")
    private final List<PrintTemplateDto> templates;

    public PrintTemplatesDto() {
        templates = new ArrayList<>();
    }

    /**
     * Returns a fresh copy, so callers cannot change the stored list through it; the template
     * objects themselves are shared.
     */
    public List<PrintTemplateDto> getTemplates() {
        return new ArrayList<>(templates);
    }

    /**
     * Appends in order and keeps duplicates; a null list throws NullPointerException.
     */
    public void addAll(final List<PrintTemplateDto> list) {
        templates.addAll(list);
    }
}
