package com.tormerel.functions.impl.editing.data.fields;

public class InputFieldUtil {
}
