package com.tormerel.functions.controller.export.webmap.parameters;

public enum ExportTaskType {
}
