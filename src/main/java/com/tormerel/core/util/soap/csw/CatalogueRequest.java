package com.tormerel.core.util.soap.csw;

public class CatalogueRequest {
}
