/*
 * Single-method contract: each implementation sets its own attributes on the given parent element.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;

@FunctionalInterface
interface AttributeWriter
{
	void write( AnyElement parent );
}
