package com.tormerel.core.connectivity.edit.entry;

public class TemplateItem {
}
