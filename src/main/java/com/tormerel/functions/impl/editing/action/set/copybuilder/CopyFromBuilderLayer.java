package com.tormerel.functions.impl.editing.action.set.copybuilder;

public class CopyFromBuilderLayer {
}
