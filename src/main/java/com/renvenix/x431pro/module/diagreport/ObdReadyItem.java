package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.BaseItem;

public final class ObdReadyItem extends BaseItem
{
  private String abbreviation;
  /**
   * Items count as ready from construction. A monitor that is not ready has to be cleared
   * explicitly.
   */
  private boolean isReady = true;
  private String name;

  public ObdReadyItem()
  {
  }

  public ObdReadyItem(String paramString1, String paramString2)
  {
    this.abbreviation = paramString1;
    this.name = paramString2;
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

  public final void setAbbreviation(String paramString)
  {
    this.abbreviation = paramString;
  }

  public final void setName(String paramString)
  {
    this.name = paramString;
  }

  public final void setReady(boolean paramBoolean)
  {
    this.isReady = paramBoolean;
  }

  @Override
  public final String toString()
  {
    // The abbreviation is left out of this text, although setReady in ObdTestInfo also matches on
    // it.
    return "ObdReadyItem{name='" + this.name + '\'' + ", isReady=" + this.isReady + '}';
  }
}
