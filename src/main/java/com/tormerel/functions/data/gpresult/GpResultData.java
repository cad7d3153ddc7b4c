package com.tormerel.functions.data.gpresult;

public class GpResultData {
}
