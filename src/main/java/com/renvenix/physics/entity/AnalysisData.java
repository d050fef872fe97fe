/*
 * Holds one checked reply. state stays false until a match, and parameters starts as an empty
 * array, so status checks on an unmatched reply read a length of 0 instead of null.
 */
package com.renvenix.physics.entity;

/** A connector reply checked against the command it answers. */
public class AnalysisData {
	private boolean state;
	private int commandWord;
	private byte[] parameters = new byte[0];

	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public int getCommandWord() {
		return commandWord;
	}

	public void setCommandWord(int commandWord) {
		this.commandWord = commandWord;
	}

	public byte[] getParameters() {
		return parameters;
	}

	public void setParameters(byte[] parameters) {
		this.parameters = parameters;
	}
}
