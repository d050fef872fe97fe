/*
 * Holder for one folder entry. Name, path and type are fixed when it is built, while the shown
 * size and the selected flag are set later and start as null and false.
 */
package com.renvenix.x431pro.activity.data.model;

/** A file or folder offered for backup, with its shown size and whether it is selected. */
public class FileInfo {
	public enum FileType {
		/**
		 * FLODER marks directories and FILE marks everything else, chosen by isDirectory when
		 * LoadFilesTask builds the list.
		 */
		FLODER, FILE
	}

	private String fileName;
	private String filePath;
	private String fileSize;
	private FileType fileType;
	private boolean check;

	public FileInfo(String fileName, String filePath, FileType fileType) {
		this.fileName = fileName;
		this.filePath = filePath;
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public FileType getFileType() {
		return fileType;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
