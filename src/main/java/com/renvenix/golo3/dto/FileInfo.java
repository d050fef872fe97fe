/*
 * Public-field holder for a file result: code, url, msg, filename, remark, thumb and an attached
 * ChatMessage.
 */
package com.renvenix.golo3.dto;

import com.renvenix.newgolo.model.ChatMessage;

public class FileInfo {

	public String code;
	public String url;
	public String msg;
	public String filename;
	public String remark;
	public String thumb;
	public ChatMessage cm;
}
