package com.tormerel.weboffice.webmap2project.dto;

public class LayerIdentifierWithLayerIdDto {
}
