package com.tormerel.functions.data;

public class OverridingMultiItem {
}
