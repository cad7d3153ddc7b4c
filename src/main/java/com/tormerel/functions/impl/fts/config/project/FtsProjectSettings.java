package com.tormerel.functions.impl.fts.config.project;

public class FtsProjectSettings {
}
