package com.tormerel.weboffice.portalapi;

public class PortalApi {
}
// gen1
