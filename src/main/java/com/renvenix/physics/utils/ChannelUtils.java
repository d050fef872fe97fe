package com.renvenix.physics.utils;

public class ChannelUtils {
}
