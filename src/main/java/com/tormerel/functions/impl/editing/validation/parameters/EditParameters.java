package com.tormerel.functions.impl.editing.validation.parameters;

public class EditParameters {
}
