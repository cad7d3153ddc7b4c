package com.tormerel.functions.impl.share;

public class DataShareImpl {
}
