package com.tormerel.functions.map.image.render;

public class RenderOptions {
}
