package com.tormerel.weboffice.portalapi.pojo;

public class UpdateItemResponse {
}
// gen1
