package com.tormerel.functions.controller.requests.editfeature;

public class EditFeatureRequest {
}
