package com.tormerel.core.resource.wfs.edit;

public class WfsEditLayerProvider {
}
