package com.tormerel.functions.controller.rest.editing.geometry;

public class NewGeometryBuilder {
}
