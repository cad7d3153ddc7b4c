package com.tormerel.functions.data.join3;

public class JoinQuery {
}
