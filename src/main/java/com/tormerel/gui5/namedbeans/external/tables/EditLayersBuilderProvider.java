package com.tormerel.gui5.namedbeans.external.tables;

public class EditLayersBuilderProvider {
}
