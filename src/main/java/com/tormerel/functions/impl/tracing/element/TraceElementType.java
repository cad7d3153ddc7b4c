package com.tormerel.functions.impl.tracing.element;

public class TraceElementType {
}
