/*
 * Static helper that cannot be instantiated; it wraps a list of items in a new ItemsDto through
 * addAll.
 */
package com.tormerel.rest.api.webauthor.agol.item.service.dto;

import java.util.List;

public class ItemsDtoBuilder {

    private ItemsDtoBuilder() {}

    public static ItemsDto build(final List<ItemDto> list) {
        final ItemsDto dto = new ItemsDto();
        dto.addAll(list);
        return dto;
    }
}
