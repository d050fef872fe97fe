/*
 * Describes one readiness entry with an abbreviation, a display name and a ready flag;
 * ObdTestInfo.setReady matches on either string to change the flag.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.BaseItem;

public final class ObdReadyItem extends BaseItem
{
  private String abbreviation;
  /**
   * Starts true, so an item counts as ready until setReady(false) is called on it, whichever
   * constructor built it.
   */
  private boolean isReady = true;
  private String name;

  public ObdReadyItem()
  {
  }

  public ObdReadyItem(String abbreviation, String name)
  {
    this.abbreviation = abbreviation;
    this.name = name;
  }

  public final String getAbbreviation()
  {
    return this.abbreviation;
  }

  public final String getName()
  {
    return this.name;
  }

  public final boolean isReady()
  {
    return this.isReady;
  }

  public final void setAbbreviation(String abbreviation)
  {
    this.abbreviation = abbreviation;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final void setReady(boolean isReady)
  {
    this.isReady = isReady;
  }

  @Override
  public final String toString()
  {
    return "ObdReadyItem{name='" + this.name + '\'' + ", isReady=" + this.isReady + '}';
  }
}
