package com.tormerel.weboffice.portalapi;

public class PortalItem {
}
// gen1
