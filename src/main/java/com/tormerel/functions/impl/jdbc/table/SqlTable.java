package com.tormerel.functions.impl.jdbc.table;

public class SqlTable {
}
