/*
 * Carries a list of SerialNoForbidItem entries as a cloud response; the list is null until set,
 * and toString prints it under the label QuerySerialNosForbitFLagResponse.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class SerialNoForbidResponse extends CloudResponse
{
  private static final long serialVersionUID = -5394747854907447074L;
  private List<SerialNoForbidItem> sysPdtForbitBlackList;

  /**
   * Returns the stored list itself, so changes the caller makes to it show up in this response.
   */
  public List<SerialNoForbidItem> getSysPdtForbitBlackList()
  {
    return this.sysPdtForbitBlackList;
  }

  public void setSysPdtForbitBlackList(List<SerialNoForbidItem> sysPdtForbitBlackList)
  {
    this.sysPdtForbitBlackList = sysPdtForbitBlackList;
  }

  @Override
  public String toString()
  {
    return "QuerySerialNosForbitFLagResponse{sysPdtForbitBlackList=" + this.sysPdtForbitBlackList + '}';
  }
}
