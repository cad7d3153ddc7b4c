package com.tormerel.functions.model.center;

public class CenterClientWriter {
}
