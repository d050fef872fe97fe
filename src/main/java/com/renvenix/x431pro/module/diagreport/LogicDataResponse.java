/*
 * Carries one logic-data string as a cloud response, starting as the empty string rather than
 * null.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.CloudResponse;

public class LogicDataResponse extends CloudResponse
{
  String logicData = "";

  public String getLogicData()
  {
    return this.logicData;
  }

  public void setLogicData(String logicData)
  {
    this.logicData = logicData;
  }
}
