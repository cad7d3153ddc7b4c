package com.tormerel.functions.geoserver.wfs.xml;

/**
 * TransactionBodyBuilder.
 */
public abstract class TransactionBodyBuilder {
}
