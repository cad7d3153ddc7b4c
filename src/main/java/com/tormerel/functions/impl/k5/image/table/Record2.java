package com.tormerel.functions.impl.k5.image.table;

public class Record2 {
}
