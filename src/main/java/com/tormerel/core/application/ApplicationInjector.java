package com.tormerel.core.application;

public class ApplicationInjector {
}
// gen1
