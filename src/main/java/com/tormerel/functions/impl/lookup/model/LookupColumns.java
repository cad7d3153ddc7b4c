package com.tormerel.functions.impl.lookup.model;

public class LookupColumns {
}
