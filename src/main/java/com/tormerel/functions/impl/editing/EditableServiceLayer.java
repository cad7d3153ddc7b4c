package com.tormerel.functions.impl.editing;

public class EditableServiceLayer {
}
