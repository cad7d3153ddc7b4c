package com.tormerel.functions.impl.querying.user.view;

public class ResultViewResolver {
}
