/*
 * Declares no members, so an instance carries only object identity.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

public final class SyncLock {
}
