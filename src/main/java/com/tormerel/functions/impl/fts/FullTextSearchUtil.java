package com.tormerel.functions.impl.fts;

public class FullTextSearchUtil {
}
