package com.tormerel.functions.impl.fts.admin;

public class SubindexJob {
}
