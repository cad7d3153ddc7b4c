/*
 * Response body holding a list of item DTOs under the name "items" for Gson and JAXB, filled by
 * addAll and read back as a copy.
 */
package com.tormerel.rest.api.webauthor.agol.item.service.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "items")
public class ItemsDto extends ResponseDto {

    @Expose
    @ApiModelProperty(example = "items: [{...}]")
    @SerializedName("items")
    private final List<ItemDto> items = new ArrayList<>();

    @XmlElement(name = "items")
    public List<ItemDto> getItems() {
        // Returns a copy, so changes the caller makes never reach the held list.
        return new ArrayList<>(items);
    }

    public void addAll(final List<ItemDto> list) {
        // Keeps order and duplicates; a null list throws NullPointerException.
        items.addAll(list);
    }

}
