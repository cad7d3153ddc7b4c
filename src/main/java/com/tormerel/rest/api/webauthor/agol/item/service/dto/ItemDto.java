/*
 * Holds one portal item for the REST API. Gson writes it to JSON using the field names, and JAXB
 * writes it to XML through the annotated getters. Every text field except the identifier starts as
 * an empty string, and its setter turns null into an empty string, so values set that way are
 * never null. The identifier and link have no default and are stored exactly as given.
 */
package com.tormerel.rest.api.webauthor.agol.item.service.dto;

import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.LinkDto;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@XmlRootElement(name = "item")
public class ItemDto extends ResponseDto {

    /**
     * Unlike the text fields below, id and link start as null and stay null until they are set.
     */
    @ApiModelProperty(value = "Identifier", example = "2e2a9cc20ac24be88ece482124496592")
    @SerializedName("id")
    private String id;
    @ApiModelProperty(value = "Title", example = "Landmarks")
    @SerializedName("title")
    private String title = "";
    @ApiModelProperty(value = "Type", example = "Web Mapping Application")
    @SerializedName("type")
    private String type = "";
    @ApiModelProperty(value = "Tags", example = "landmarks, United States, Canada")
    @SerializedName("tags")
    private String tags = "";
    @ApiModelProperty(value = "Description", name = "description", example = "An item description less than 64 Kb")
    @SerializedName("description")
    private String description = "";
    /**
     * The Java field is named snippet, but Gson writes it as summary and getSnippet maps it to the
     * XML element summary, so both formats expose it under that name.
     */
    @ApiModelProperty(value = "Summary", name = "summary", example = " Brief descriptive text to 250 characters")
    @SerializedName("summary")
    private String snippet = "";
    @ApiModelProperty(value = "Folder (when any)", example = "Ausfl\u00fcge")
    @SerializedName("folder")
    private String folder = "";
    @ApiModelProperty(value = "REST API URL of the web map", name = "link", example = "http://localhost/WebOffice/rest/agol-items/2e2a9cc20ac24be88ece482124496592")
    @SerializedName("link")
    private LinkDto link;

    /**
     * Leaves id null; JAXB needs a no-argument constructor to bind XML.
     */
    public ItemDto() {}

    /**
     * PortalItemMapper uses this to set the identifier first; the other fields keep their empty
     * defaults until their setters run.
     */
    public ItemDto(final String id) {
        this.id = id;
    }

    @XmlElement(name = "id")
    public String getId() {
        return id;
    }

    @XmlElement(name = "link")
    public LinkDto getLink() {
        return link;
    }

    public void setLink(final LinkDto link) {
        this.link = link;
    }

    public void setTitle(final String title) {
        // defaultString turns null into an empty string and leaves any other value unchanged,
        // including blank text; the other text setters below work the same way.
        this.title = StringUtils.defaultString(title);
    }

    public void setType(final String type) {
        this.type = StringUtils.defaultString(type);
    }

    public void setDescription(final String description) {
        this.description = StringUtils.defaultString(description);
    }

    public void setSnippet(final String snippet) {
        this.snippet = StringUtils.defaultString(snippet);
    }

    public void setTags(final String tags) {
        this.tags = StringUtils.defaultString(tags);
    }

    public void setFolder(final String folder) { this.folder = StringUtils.defaultString(folder); }

    public void setId(final String id) {
        // Unlike the text setters, the identifier is stored as is, so passing null leaves it null.
        this.id = id;
    }

    @XmlElement(name = "title")
    public String getTitle() {
        return title;
    }

    @XmlElement(name = "type")
    public String getType() {
        return type;
    }

    @XmlElement(name = "description")
    public String getDescription() {
        return description;
    }

    @XmlElement(name = "summary")
    public String getSnippet() {
        return snippet;
    }

    @XmlElement(name = "folder")
    public String getFolder() {
        return folder;
    }

    @XmlElement(name = "tags")
    public String getTags() {
        return tags;
    }

    @Override
    public String toString() {
        // Builds the text reflectively from the fields of this class and its superclasses, in the
        // form ItemDto[id=...,title=Landmarks,...], so new fields show up without any change here.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
