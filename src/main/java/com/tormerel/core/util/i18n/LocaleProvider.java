package com.tormerel.core.util.i18n;

public class LocaleProvider {
}
