package com.tormerel.functions.impl.externalapp2.entity;

public class IEntityExternalApp {
}
