/*
 * Renders a string as a QR code bitmap of the requested size, with black modules on a white
 * background, using ZXing.
 */
package com.renvenix.x431pro.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renvenix.x431pro.utils.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码编码器，就是负责将用户需要呈现信息通过二维码的方式呈现
 */
public final class QrCodeEncoder {
	
	/**
	 * 生成二维码图片
	 * @param width 宽度
	 * @param height 高度
     * @param content 二维码的内容
	 */
	public static Bitmap createQrBitmap(int width, int height, String content) {
		Bitmap bmp = null;
		// Empty content gives null without attempting to encode.
		if(StringUtils.isEmpty(content)) {
			return null;
		}
		try {
			QRCodeWriter mWriter = new QRCodeWriter();
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();// 编码样式
			// UTF-8 lets non-ASCII text such as Chinese be encoded.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            
            BitMatrix m=new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width,
                    height, hst);
			int w = width,h = height;// 二维图的长宽
			int[] pix = new int[w * h];// 用于存放二维图填充色
			// Each set module becomes Color.BLACK; every other pixel is -1, which is 0xFFFFFFFF,
			// opaque white. Pixels are stored row by row at index y * w + x.
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					if (m.get(x, y))
						pix[y * w + x] = Color.BLACK;
					else
						pix[y * w + x] = -1;// 填充二维码缺省填充色
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bmp.setPixels(pix, 0, w, 0, 0, w, h);// 设置填充色
			
		} catch (WriterException e) {
			e.printStackTrace();
			// An encoding failure yields null, the same result as empty input.
			return null;
		}
		return bmp;
	}
}
