package com.tormerel.functions.common.distance;

public class SearchDistance {
}
