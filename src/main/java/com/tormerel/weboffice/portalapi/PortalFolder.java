package com.tormerel.weboffice.portalapi;

public class PortalFolder {
}
// gen1
