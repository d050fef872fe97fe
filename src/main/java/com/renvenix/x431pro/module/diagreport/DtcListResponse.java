/*
 * Carries a list of DtcItem entries as a cloud response; the list stays null until setDtcs assigns
 * one.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.ArrayList;

public class DtcListResponse extends CloudResponse
{
  private ArrayList<DtcItem> dtcs;

  public ArrayList<DtcItem> getDtcs()
  {
    return this.dtcs;
  }

  public void setDtcs(ArrayList<DtcItem> dtcs)
  {
    this.dtcs = dtcs;
  }
}
