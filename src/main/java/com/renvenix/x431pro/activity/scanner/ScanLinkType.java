/*
 * Lists four link kinds as bare constants, NONE among them, with no behavior attached.
 */
package com.renvenix.x431pro.activity.scanner;

enum ScanLinkType {
   NATIVE_APP_INTENT,
   PRODUCT_SEARCH_LINK,
   ZXING_LINK,
   NONE
}
