package com.renvenix.golo3.logic;

import com.renvenix.golo3.event.EventNotifier;

/** The notifier of the car menu's events. */
public class CarMenuLogic extends EventNotifier {
}
