/*
 * Privileged action that returns the system property named at construction, or null when that
 * property is unset.
 */
package com.renvenix.x431pro.module.fcalogin.soap;

import java.security.PrivilegedAction;

final class SystemPropertyAction implements PrivilegedAction
{
    final String recoveryProp;

    SystemPropertyAction(String property)
    {
        recoveryProp = property;
    }

    @Override
    public final Object run()
    {
        return System.getProperty(recoveryProp);
    }
}
