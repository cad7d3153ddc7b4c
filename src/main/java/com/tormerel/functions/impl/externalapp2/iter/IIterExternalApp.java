package com.tormerel.functions.impl.externalapp2.iter;

public class IIterExternalApp {
}
