package com.tormerel.functions.impl.print.layout.field;

public interface CompositePrintField {
}
