package com.tormerel.functions.data.field.wrapper;

public class WrappedColumn {
}
