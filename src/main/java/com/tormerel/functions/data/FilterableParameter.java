package com.tormerel.functions.data;

public interface FilterableParameter<T> {
}
