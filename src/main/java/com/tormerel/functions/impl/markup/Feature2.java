package com.tormerel.functions.impl.markup;

public class Feature2 {
}
