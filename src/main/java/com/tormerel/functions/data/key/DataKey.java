package com.tormerel.functions.data.key;

public class DataKey {
}
