/*
 * Lists the service operations by the lowercase name that forName matches against.
 */
package com.tormerel.rest.api.clientjs.dto;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public enum ERestServiceOperationDto {
    EXPORT("export"),
    QUERY("query"),
    TILE("tile"),
    PROJECT("project");

    private String name;

    private ERestServiceOperationDto(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The match is case-sensitive, so Export finds nothing; a null name matches no constant and
     * also gives an empty Optional.
     */
    public static Optional<ERestServiceOperationDto> forName(String name) {
        for (final ERestServiceOperationDto dto : ERestServiceOperationDto.values()) {
            if (StringUtils.equals(dto.name, name)) {
                return Optional.of(dto);
            }
        }
        return Optional.empty();
    }

}
