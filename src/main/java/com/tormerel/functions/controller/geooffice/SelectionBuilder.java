package com.tormerel.functions.controller.geooffice;

public class SelectionBuilder {
}
