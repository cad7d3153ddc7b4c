package com.tormerel.weboffice.portalapi;

public class Envelope {
}
