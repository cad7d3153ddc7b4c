package com.tormerel.functions.data.field.fake;

public class AngleFakeField {
}
