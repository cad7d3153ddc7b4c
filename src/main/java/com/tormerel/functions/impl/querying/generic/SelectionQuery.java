package com.tormerel.functions.impl.querying.generic;

public class SelectionQuery {
}
