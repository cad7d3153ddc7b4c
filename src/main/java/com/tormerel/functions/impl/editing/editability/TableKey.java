package com.tormerel.functions.impl.editing.editability;

public class TableKey {
}
