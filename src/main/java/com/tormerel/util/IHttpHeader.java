package com.tormerel.util;

/**
 * An HTTP header, named as it is sent on the wire.
 */
public interface IHttpHeader {

	String getFieldName();
}
