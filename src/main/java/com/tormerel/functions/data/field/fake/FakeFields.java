package com.tormerel.functions.data.field.fake;

public enum FakeFields {
}
