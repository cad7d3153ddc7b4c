package com.tormerel.rest.api.webauthor.agol.webmapproject.service.validation;

public class LayerContentCheck {
}
