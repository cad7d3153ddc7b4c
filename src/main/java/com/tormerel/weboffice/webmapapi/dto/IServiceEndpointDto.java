package com.tormerel.weboffice.webmapapi.dto;

public class IServiceEndpointDto {
}
// gen1
