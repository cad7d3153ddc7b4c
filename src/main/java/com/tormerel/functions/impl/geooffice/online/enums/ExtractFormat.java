package com.tormerel.functions.impl.geooffice.online.enums;

public enum ExtractFormat {
}
