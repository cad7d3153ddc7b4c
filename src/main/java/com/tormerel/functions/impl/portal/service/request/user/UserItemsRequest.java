package com.tormerel.functions.impl.portal.service.request.user;

public class UserItemsRequest {
}
