package com.tormerel.functions.controller.editing;

public abstract class BaseEditController<T, U> {
}
