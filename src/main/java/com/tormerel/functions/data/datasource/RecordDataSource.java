package com.tormerel.functions.data.datasource;

public class RecordDataSource {
}
