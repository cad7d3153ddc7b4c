package com.tormerel.functions.controller.lifecycle.fulltext;

public class QueryListInitializer {
}
