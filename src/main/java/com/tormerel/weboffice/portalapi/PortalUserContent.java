package com.tormerel.weboffice.portalapi;

public class PortalUserContent {
}
// gen1
