/*
 * Lazily creates one shared SearchId on the first getInstance call and returns that same object on
 * every later call. Every other method is declared native, so its body comes from a native library
 * rather than from Java.
 */
package com.mibevik.expedition.ndk;

public class SearchId {
	
	
	static SearchId instance = null;
	
	public static SearchId getInstance()
	{
		if (instance==null)
		{
			instance = new SearchId();
		}
		return instance;
	}
	public native int ggpOpen(String filepath);

	public native void ggpClose();

	// 动态库中，声明函数。
	//functionType 功能id
	//getGasFunctionText 当前功能下每一个子项实际的内容字节。
	//调用顺序，先打开库ggpOpen，再ggpClose.
	public native byte[] getTextFromLibByGAGReturnByte(int functionTpye,  String getGasFunctionText);
	public native byte[] getResultWithCalc(short value1,byte[] bytes2);
	// 动态库中，声明函数。
	//carSoftId 车系id
	//textId 当前功能下的文字id
	public native String getTextFromLib(int carSoftId, int textId);
	public native byte[] getTextFromLibReturnByte(int carSoftId, int textId);
}
