package com.tormerel.core.application;

public class ApplicationConfigLookup {
}
