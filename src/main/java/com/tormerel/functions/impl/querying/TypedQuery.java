package com.tormerel.functions.impl.querying;

public class TypedQuery<T> {
}
