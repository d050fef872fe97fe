/*
 * Wraps one HelpDocInfo as a cloud response; the field is null until setGetHelpDocResult assigns
 * it, and the getter returns that same object.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.CloudResponse;

public class HelpDocResponse extends CloudResponse
{
  private static final long serialVersionUID = -1754576191565230896L;
  private HelpDocInfo getHelpDocResult;

  public HelpDocInfo getGetHelpDocResult()
  {
    return this.getHelpDocResult;
  }

  public void setGetHelpDocResult(HelpDocInfo getHelpDocResult)
  {
    this.getHelpDocResult = getHelpDocResult;
  }
}
