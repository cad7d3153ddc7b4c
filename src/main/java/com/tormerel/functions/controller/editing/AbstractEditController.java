package com.tormerel.functions.controller.editing;

public abstract class AbstractEditController<T, U> {
}
