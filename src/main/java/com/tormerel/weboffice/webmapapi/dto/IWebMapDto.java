package com.tormerel.weboffice.webmapapi.dto;

public class IWebMapDto {
}
// gen1
