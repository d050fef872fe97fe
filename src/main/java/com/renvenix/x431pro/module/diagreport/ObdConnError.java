package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.BaseItem;

/**
 * One connector fault, shown by name. setConnError in ObdTestInfo matches this name exactly, so it
 * must equal the text passed there.
 */
public final class ObdConnError extends BaseItem
{
  private boolean isActive;
  private String name;

  /**
   * Leaves name null and isActive false.
   */
  public ObdConnError()
  {
  }

  public ObdConnError(String paramString)
  {
    this.name = paramString;
  }

  public ObdConnError(String paramString, boolean paramBoolean)
  {
    this.name = paramString;
    this.isActive = paramBoolean;
  }

  public final String getName()
  {
    return this.name;
  }

  public final boolean isActive()
  {
    return this.isActive;
  }

  public final void setActive(boolean paramBoolean)
  {
    this.isActive = paramBoolean;
  }

  public final void setName(String paramString)
  {
    this.name = paramString;
  }

  @Override
  public final String toString()
  {
    return "ObdConnError{name='" + this.name + '\'' + ", isActive=" + this.isActive + '}';
  }
}
