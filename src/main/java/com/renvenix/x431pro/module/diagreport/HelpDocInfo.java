/*
 * Holds the code, message and url of a help-document result, read and written through plain
 * accessors with no checks.
 */
package com.renvenix.x431pro.module.diagreport;

import com.renvenix.x431pro.module.base.BaseItem;

public final class HelpDocInfo extends BaseItem
{
  private static final long serialVersionUID = 1L;
  private String code;
  private String msg;
  private String url;

  public final String getCode()
  {
    return this.code;
  }

  public final String getMsg()
  {
    return this.msg;
  }

  public final String getUrl()
  {
    return this.url;
  }

  public final void setCode(String code)
  {
    this.code = code;
  }

  public final void setMsg(String msg)
  {
    this.msg = msg;
  }

  public final void setUrl(String url)
  {
    this.url = url;
  }

  @Override
  public final String toString()
  {
    // The text starts with the label GetHelpDocInfo and prints url before code and msg, and unset
    // fields show as "null".
    return "GetHelpDocInfo [url=" + this.url + ", code=" + this.code + ", msg=" + this.msg + "]";
  }
}
