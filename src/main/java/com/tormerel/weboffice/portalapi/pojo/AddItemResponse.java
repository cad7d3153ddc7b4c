package com.tormerel.weboffice.portalapi.pojo;

public class AddItemResponse {
}
// gen1
