package com.tormerel.functions.controller.servicecollection;

public interface ServiceCollectionHandler {
}
