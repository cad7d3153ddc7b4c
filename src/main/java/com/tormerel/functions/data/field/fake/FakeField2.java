package com.tormerel.functions.data.field.fake;

public class FakeField2 {
}
