package com.tormerel.rest.api.clientjs.dto;

public class LodInfoDto {
}
