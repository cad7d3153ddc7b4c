package com.tormerel.functions.data;

public class BigValueList {
}
