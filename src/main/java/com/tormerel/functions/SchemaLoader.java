package com.tormerel.functions;

public class SchemaLoader {
}
