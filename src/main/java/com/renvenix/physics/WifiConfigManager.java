package com.renvenix.physics;

public class WifiConfigManager {
}
