package com.tormerel.functions.data.raw;

public class GenericValue {
}
