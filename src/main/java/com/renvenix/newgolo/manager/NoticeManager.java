/*
 * Declares an empty class with no fields or methods.
 */
package com.renvenix.newgolo.manager;

public class NoticeManager {

}
