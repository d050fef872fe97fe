/*
 * Pairs a connector-error name with an active flag; ObdTestInfo keeps a list of these and switches
 * flags by matching names.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.BaseItem;

public final class ObdConnError extends BaseItem
{
  private boolean isActive;
  private String name;

  /**
   * The no-argument and name-only constructors leave isActive false, the Java default for a
   * boolean field.
   */
  public ObdConnError()
  {
  }

  public ObdConnError(String name)
  {
    this.name = name;
  }

  public ObdConnError(String name, boolean isActive)
  {
    this.name = name;
    this.isActive = isActive;
  }

  public final String getName()
  {
    return this.name;
  }

  public final boolean isActive()
  {
    return this.isActive;
  }

  public final void setActive(boolean isActive)
  {
    this.isActive = isActive;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  @Override
  public final String toString()
  {
    return "ObdConnError{name='" + this.name + '\'' + ", isActive=" + this.isActive + '}';
  }
}
