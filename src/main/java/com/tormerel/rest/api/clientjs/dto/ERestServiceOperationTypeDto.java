/*
 * Marks a service operation as either static or dynamic, with no further data.
 */
package com.tormerel.rest.api.clientjs.dto;

public enum ERestServiceOperationTypeDto {
    STATIC, DYNAMIC;
}
