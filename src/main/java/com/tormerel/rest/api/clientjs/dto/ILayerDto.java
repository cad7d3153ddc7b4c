package com.tormerel.rest.api.clientjs.dto;

/**
 * Layer DTO interface
 */
public interface ILayerDto {

}
