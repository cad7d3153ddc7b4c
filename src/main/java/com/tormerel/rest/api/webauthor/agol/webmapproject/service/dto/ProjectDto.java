package com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto;

public class ProjectDto {
}
