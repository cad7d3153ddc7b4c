/*
 * Static helper that wraps a list of template entries in a new PrintTemplatesDto, keeping their
 * order; the class cannot be instantiated.
 */
package com.tormerel.rest.api.webauthor.printing.service.dto;

import java.util.List;

public class PrintTemplatesDtoAdapter {

    private PrintTemplatesDtoAdapter() {
        // should not be instantiated
    }

    public static PrintTemplatesDto fromDtoList(final List<PrintTemplateDto> list) {
        final PrintTemplatesDto dto = new PrintTemplatesDto();
        dto.addAll(list);

        return dto;
    }
}
