package com.tormerel.functions.data.recordsets;

public class ClientRecordManager {
}
