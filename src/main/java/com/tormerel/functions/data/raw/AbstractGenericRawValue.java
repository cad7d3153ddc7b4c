package com.tormerel.functions.data.raw;

public abstract class AbstractGenericRawValue<T> {
}
