package com.renvenix.physics.protocol.transport;

public class TransportManager {
}
