package com.tormerel.functions.data.records;

public class MaptipRecordset {
}
