/*
 * Collects the result of an OBD test: identifiers, mileage, fault and connection flags, a list of
 * readiness entries and a list of connector errors. The constructor fills both lists with default
 * entries whose display names come from string resources of the application context, so
 * GDApplication must supply a context before any instance is built. setReady and setConnError then
 * change flags on those entries by matching names passed as varargs. Calling initReadList or
 * initConnErrList again replaces the list, dropping any flags set earlier.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.base.BaseItem;

import java.util.ArrayList;
import java.util.List;

public final class ObdTestInfo extends BaseItem
{
  private String calId;
  private List<ObdConnError> connErrors;
  /**
   * connState and testOk start true, while faultLightState, faultResult and hasUnReadyItem start
   * false by default.
   */
  private boolean connState = true;
  private String cvn;
  private boolean faultLightState;
  private boolean faultResult;
  private boolean hasUnReadyItem;
  private String mileage;
  private String plate;
  private List<ObdReadyItem> readyItems;
  private boolean testOk = true;
  private String unit;
  private String vinCode;

  /**
   * Builds the type-0 readiness list of four entries, all ready, and the connector list of three
   * entries, all inactive.
   */
  public ObdTestInfo()
  {
    initReadList(0);
    initConnErrList();
  }

  public final String getCalId()
  {
    return this.calId;
  }

  public final List<ObdConnError> getConnErrors()
  {
    return this.connErrors;
  }

  public final String getCvn()
  {
    return this.cvn;
  }

  public final String getMileage()
  {
    return this.mileage;
  }

  public final String getPlate()
  {
    return this.plate;
  }

  public final List<ObdReadyItem> getReadyItems()
  {
    return this.readyItems;
  }

  public final String getUnit()
  {
    return this.unit;
  }

  public final String getVinCode()
  {
    return this.vinCode;
  }

  /**
   * Each of the three errors starts inactive; their names are resolved resource strings, so
   * setConnError must receive the same resolved text to match them.
   */
  public final void initConnErrList()
  {
    this.connErrors = new ArrayList<>();
    ObdConnError notFoundError = new ObdConnError(GDApplication.getAppContext().getString(R.string.not_found_connector));
    this.connErrors.add(notFoundError);
    ObdConnError damagedError = new ObdConnError(GDApplication.getAppContext().getString(R.string.connector_damage));
    this.connErrors.add(damagedError);
    ObdConnError noCommunicationError = new ObdConnError(GDApplication.getAppContext().getString(R.string.connector_not_communicate));
    this.connErrors.add(noCommunicationError);
  }

  /**
   * Type 0 gives four entries whose names come from resources; any other value gives five entries
   * with fixed names. Either way a fresh list replaces the old one.
   */
  public final void initReadList(int type)
  {
    // Both branches assign egrItem and it is appended after the branch, so the Egr_vvt entry
    // always ends the list.
    ObdReadyItem egrItem;
    if (type == 0)
    {
      this.readyItems = new ArrayList<>();
      ObdReadyItem catalyst = new ObdReadyItem("Cata", GDApplication.getAppContext().getString(R.string.catalytic_converter));
      this.readyItems.add(catalyst);
      ObdReadyItem oxygenSensor = new ObdReadyItem("O2s", GDApplication.getAppContext().getString(R.string.oxygen_sensor));
      this.readyItems.add(oxygenSensor);
      ObdReadyItem oxygenSensorHeater = new ObdReadyItem("Ho2s", GDApplication.getAppContext().getString(R.string.oxygen_sensor_heater));
      this.readyItems.add(oxygenSensorHeater);
      egrItem = new ObdReadyItem("Egr_vvt", GDApplication.getAppContext().getString(R.string.egr_or_vvt));
    }
    else
    {
      this.readyItems = new ArrayList<>();
      ObdReadyItem item = new ObdReadyItem("Nox", "SCR");
      this.readyItems.add(item);
      item = new ObdReadyItem("Pm", "POC");
      this.readyItems.add(item);
      item = new ObdReadyItem("Nmhc", "DOC");
      this.readyItems.add(item);
      // This reuses the abbreviation Pm from the POC entry, so setReady(false, "Pm") clears both
      // POC and DPF, while passing "DPF" touches only this entry.
      item = new ObdReadyItem("Pm", "DPF");
      this.readyItems.add(item);
      egrItem = new ObdReadyItem("Egr_vvt", "EGR");
    }
    this.readyItems.add(egrItem);
  }

  public final boolean isConnState()
  {
    return this.connState;
  }

  public final boolean isFaultLightState()
  {
    return this.faultLightState;
  }

  public final boolean isFaultResult()
  {
    return this.faultResult;
  }

  public final boolean isHasUnReadyItem()
  {
    return this.hasUnReadyItem;
  }

  public final boolean isTestOk()
  {
    return this.testOk;
  }

  public final void setCalId(String calId)
  {
    this.calId = calId;
  }

  // Sets the active flag of every connector error whose name is among the given names.
  public final void setConnError(boolean active, String... names)
  {
    // A null or empty list, or no names at all, leaves every flag unchanged.
    if ((this.connErrors == null) || (this.connErrors.isEmpty()) || (names == null) || (names.length == 0))
      return;
    for (int i = 0; i < this.connErrors.size(); i++)
    {
      // Each error is compared with every name, and the break stops at the first match since later
      // matches would set the same flag again; passing the connector_damage text sets only the
      // second entry.
      for (int j = 0; j < names.length; j++)
      {
        if (names[j].equals(this.connErrors.get(i).getName()))
        {
          this.connErrors.get(i).setActive(active);
          break;
        }
      }
    }
  }

  /**
   * Replaces the default list; with a null or empty list setConnError returns without doing
   * anything.
   */
  public final void setConnErrors(List<ObdConnError> connErrors)
  {
    this.connErrors = connErrors;
  }

  public final void setConnState(boolean connState)
  {
    this.connState = connState;
  }

  public final void setCvn(String cvn)
  {
    this.cvn = cvn;
  }

  public final void setFaultLightState(boolean faultLightState)
  {
    this.faultLightState = faultLightState;
  }

  public final void setFaultResult(boolean faultResult)
  {
    this.faultResult = faultResult;
  }

  public final void setHasUnReadyItem(boolean hasUnReadyItem)
  {
    this.hasUnReadyItem = hasUnReadyItem;
  }

  public final void setMileage(String mileage)
  {
    this.mileage = mileage;
  }

  public final void setPlate(String plate)
  {
    this.plate = plate;
  }

  // Sets the ready flag of every item whose abbreviation or name is among the given names.
  public final void setReady(boolean ready, String... names)
  {
    // Same guard as setConnError: nothing changes when there are no items or no names.
    if ((this.readyItems == null) || (this.readyItems.isEmpty()) || (names == null) || (names.length == 0))
      return;
    for (ObdReadyItem item : this.readyItems)
    {
      for (int i = 0; i < names.length; i++)
      {
        // An item matches if either its abbreviation or its name equals the given string; for type
        // 0, setReady(false, "O2s") clears only the oxygen-sensor entry, and unknown names are
        // ignored.
        if ((names[i].equals(item.getAbbreviation())) || (names[i].equals(item.getName())))
        {
          item.setReady(ready);
          break;
        }
      }
    }
  }

  public final void setReadyItems(List<ObdReadyItem> readyItems)
  {
    this.readyItems = readyItems;
  }

  public final void setTestOk(boolean testOk)
  {
    this.testOk = testOk;
  }

  public final void setUnit(String unit)
  {
    this.unit = unit;
  }

  public final void setVinCode(String vinCode)
  {
    this.vinCode = vinCode;
  }

  @Override
  public final String toString()
  {
    // Both lists print through each element's toString, so every connector error and readiness
    // entry appears with its name and flag.
    return "ObdTestInfo{vinCode='" + this.vinCode + '\'' + ", plate='" + this.plate + '\'' + ", calId='" + this.calId + '\'' + ", cvn='" + this.cvn + '\'' + ", faultResult=" + this.faultResult + ", connState=" + this.connState + ", connErrors=" + this.connErrors + ", faultLightState=" + this.faultLightState + ", readyItems=" + this.readyItems + ", mileage=" + this.mileage + ", unit='" + this.unit + '\'' + ", testOk=" + this.testOk + '}';
  }
}
