// Stand-in for xUtils' HttpUtils (com.lidroid.xutils), which Maven Central does not serve; callers only keep a reference.
package com.lidroid.xutils;

public class HttpUtils {
}
