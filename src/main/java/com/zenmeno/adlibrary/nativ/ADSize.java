/*
 * Holds an ad's requested width and height, either of which may be one of the negative markers
 * below.
 */
package com.zenmeno.adlibrary.nativ;

/**
 * 类说明：  广告大小
 */

public class ADSize {

    public static final int FULL_WIDTH = -1; // 充满容器宽度
    public static final int AUTO_HEIGHT = -2; // 自动高度


    private int width;
    private int height;

    public ADSize(int width, int height) {
        this.height = height;
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }


}
