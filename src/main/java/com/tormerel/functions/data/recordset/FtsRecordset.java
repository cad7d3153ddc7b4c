package com.tormerel.functions.data.recordset;

public class FtsRecordset {
}
