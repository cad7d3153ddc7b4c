package com.tormerel.functions.impl.arcgis.service;

public class ServiceResponse {
}
