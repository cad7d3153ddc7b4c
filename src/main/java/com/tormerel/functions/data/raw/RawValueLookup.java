package com.tormerel.functions.data.raw;

public class RawValueLookup {
}
