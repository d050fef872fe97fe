// Stand-in for the vehicle software's native bridge CToJava (connector side): no native code here.
package com.mibevik.expedition.cto;

public class CToJava {
}
