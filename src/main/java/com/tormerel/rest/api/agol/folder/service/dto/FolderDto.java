/*
 * Carries one folder's id and title as a response item. Gson serializes it to JSON under the names
 * id and title, and JAXB serializes it to XML as a folder element with id and title children. Both
 * fields default to empty strings, and setTitle maps null to empty, so the title is never null.
 * The id is set only through the constructor and is null if null is passed.
 */
package com.tormerel.rest.api.agol.folder.service.dto;

import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@XmlRootElement(
    name = FolderDto.ELEMENT)
public class FolderDto extends ResponseDto {

  public static final String ELEMENT = "folder";

  @SerializedName("id")
  @ApiModelProperty(
      value = "Identifier",
      example = "41bfb46f58cc490b9e5fbf0f954f042c")
  private String id = "";

  @SerializedName("title")
  @ApiModelProperty(
      value = "Folder title",
      example = "Ausflüge")
  private String title = "";

  public FolderDto() {
  }

  /**
   * The title stays empty until setTitle is called; FolderDtoMapper always calls it after this
   * constructor.
   */
  public FolderDto(String id) {
    this.id = id;
  }

  @XmlElement(
      name = "id")
  public String getId() {
    return id;
  }

  @XmlElement(
      name = "title")
  public String getTitle() {
    return title;
  }

  public void setTitle(String replace) {
    title = replace == null ? "" : replace;
  }

  @Override
  public String toString() {
    return ReflectionToStringBuilder
      .toString( this, ToStringStyle.SHORT_PREFIX_STYLE );
  }
}
