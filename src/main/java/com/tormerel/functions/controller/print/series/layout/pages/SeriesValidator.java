package com.tormerel.functions.controller.print.series.layout.pages;

public class SeriesValidator {
}
