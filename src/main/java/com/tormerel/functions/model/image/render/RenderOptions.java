package com.tormerel.functions.model.image.render;

public class RenderOptions {
}
