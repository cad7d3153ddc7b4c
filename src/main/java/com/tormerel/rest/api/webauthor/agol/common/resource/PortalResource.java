package com.tormerel.rest.api.webauthor.agol.common.resource;

public interface PortalResource {
}
