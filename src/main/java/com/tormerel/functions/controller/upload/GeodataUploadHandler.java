package com.tormerel.functions.controller.upload;

public class GeodataUploadHandler {
}
