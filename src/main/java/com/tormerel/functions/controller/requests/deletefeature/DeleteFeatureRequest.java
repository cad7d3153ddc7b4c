package com.tormerel.functions.controller.requests.deletefeature;

public class DeleteFeatureRequest {
}
