package com.tormerel.comm;

/**
 * The handler that binding a bean from JSON is given (see
 * {@link com.tormerel.comm.beans.AJaxbBean#bindJO}); the binding reports its failures through
 * the context, so the handler carries no state of its own.
 */
public class BindEventHandler {
}
