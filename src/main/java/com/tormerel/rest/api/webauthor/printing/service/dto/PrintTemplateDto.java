package com.tormerel.rest.api.webauthor.printing.service.dto;

public class PrintTemplateDto {
}
