/*
 * Static helpers for an ad library: device and network identification (public and local IP
 * addresses, IMEI or device ID, a persisted UUID), JSON and byte conversions, resource lookup,
 * string splitting, and calendar fields from second-based timestamps. The methods share no state.
 * The exception is getIPByThread, which runs GetNetIp on a worker thread and stores its result in
 * LUAsdk.ip. getImgFileName relies on split, and getUUID relies on isStringEmpty and
 * PreferenceUtils.
 */
package com.zenmeno.adlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ==================
 * 类简述： 工具类
 * ==================
 */

public class Utils {

    /**
     * Fetches a public-IP lookup response over HTTP. On status 200 it reads the body line by line,
     * strips a JavaScript assignment prefix so the rest parses as a JSON object, and returns one
     * string field. It makes a blocking network call, so Android requires it off the main thread,
     * which is why getIPByThread exists.
     */
    public static String GetNetIp() {
        URL infoUrl = null;
        InputStream inStream = null;
        String ipLine = "";
        HttpURLConnection httpConnection = null;
        try {
            infoUrl = new URL("");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inStream, "UTF-8"));
                StringBuilder strber = new StringBuilder();
                // Each line is re-joined with "\n", so the body keeps its line breaks before
                // parsing.
                while ((ipLine = reader.readLine()) != null)
                    strber.append(ipLine + "\n");
                inStream.close();
                // 从反馈的结果中提取出IP地址
                String ip = strber.toString();
                Log.d("123",ip);
                try {
                    // The body is expected to look like "var returnCitySN = {...}". Removing the
                    // prefix leaves only the object literal, which the JSONObject constructor
                    // accepts even with a trailing semicolon or newline.
                    ip=ip.replace("var returnCitySN = ","");
                    JSONObject jsonObject = new JSONObject(ip);
                    String ips = jsonObject.getString("");
                    if (ips == null) {
                        ips = "";
                    }
                    return ips;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-200 status, a JSON parse failure, or any I/O or URL exception, so
        // callers must handle null.
        return null;

    }
    /**
     * Copies every top-level key into a map, coercing each value to its string form with
     * getString. Nested objects become their JSON text.
     */
    public static Map<String, String> JsontoMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            // Any failure discards the partial map and yields null, including a null jsonObject,
            // whose NullPointerException is caught here.
            return null;
        }
        return map;
    }

    /**
     * Decodes with the platform default charset. Null input returns null rather than an empty
     * string.
     */
    public static String byteToString(byte[] bs) {
        String ret = null;
        if (bs != null) {
            ret = new String(bs, 0, bs.length);
        }
        return ret;

    }

    /**
     * Encodes each byte as two lowercase hex digits. Empty input gives "", and a null array
     * throws.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255. For example, byte -1 becomes
            // 255, giving "ff", while byte 10 gives "a", which is padded to "0a".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    /**
     * 获得应用版本号
     *
     * @param context
     * @return
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package cannot be found, the method reports version 1 instead of
            // failing.
            return 1;
        }

    }
    /**
     * 获取手机端当前ip地址
     *
     * @return
     */
    public static String getClientIP() {
        // Walks the network interfaces and returns the first non-loopback IPv4 address of an
        // interface whose display name is empty or "wlan0". Other interfaces, such as mobile data
        // ones, are skipped. It returns "" when nothing matches or the interfaces cannot be
        // listed.
        try {
            String displayName = "";
            for (java.util.Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface netif = en.nextElement();
                displayName = netif.getDisplayName();

                Log.i("tag", "" + displayName);
                if (displayName.equals("")) {
                    for (java.util.Enumeration<InetAddress> ee = netif
                            .getInetAddresses(); ee.hasMoreElements(); ) {
                        InetAddress ip = ee.nextElement();
                        if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                            Log.i("tag", ip.getHostAddress() + "   ");
                            return ip.getHostAddress();
                        }
                    }
                } else if (displayName.equals("wlan0")) {
                    for (java.util.Enumeration<InetAddress> ee = netif
                            .getInetAddresses(); ee.hasMoreElements(); ) {
                        InetAddress ip = ee.nextElement();
                        if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                            Log.i("tag", ip.getHostAddress() + "   ");
                            return ip.getHostAddress();
                        }
                    }
                }
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取1970,1,1到现在总的毫秒数
     *
     * @return
     */
    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /***
     * 获得某一天
     *
     * @param timestamp
     * @return
     */
    public static int getDay(String timestamp) {
        Calendar cd = Calendar.getInstance();
        // The timestamp string is in seconds, so it is scaled to milliseconds. A non-numeric
        // string throws NumberFormatException, and the day is read in the default time zone.
        cd.setTime(new Date(Long.parseLong(timestamp) * 1000));
        return cd.get(Calendar.DAY_OF_MONTH);

    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            // Without the phone-state permission the telephony call throws SecurityException, and
            // the method returns null instead.
            return null;
        }
    }
    /**
     * 获取设备IMEI号
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // API 26 added getImei. Older releases only offer getDeviceId, which returns the IMEI
            // on GSM phones.
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.getImei();//获取到imei号
            } else {
                return tm.getDeviceId();
            }
        } catch (SecurityException e) {
            return null;
        }

    }
    /**
     * 获取手机端当前ip地址
     *
     * @param useIPv4
     * @return
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Only addresses of interfaces that are up and not loopback are collected.
            LinkedList<InetAddress> addrs = new LinkedList<>();
            while (interfaces.hasMoreElements()) {
                NetworkInterface intf = interfaces.nextElement();
                if (intf.isUp() && !intf.isLoopback()) {
                    Enumeration<InetAddress> intfAddrs = intf.getInetAddresses();
                    while (intfAddrs.hasMoreElements()) {
                        // addFirst reverses the order, so the addresses of the last enumerated
                        // interface are examined first.
                        addrs.addFirst(intfAddrs.nextElement());
                    }
                }
            }
            for (InetAddress addr : addrs) {
                if (!addr.isLoopbackAddress()) {
                    String sAddr = addr.getHostAddress();
                    // An address is treated as IPv4 exactly when its text has no colon, since
                    // every IPv6 literal contains one.
                    boolean isIPv4 = sAddr.indexOf(':') < 0;

                    if (useIPv4) {
                        if (isIPv4) {
                            return sAddr;
                        }
                    } else {
                        if (!isIPv4) {
                            int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
                            // For example, "fe80::1a2b%wlan0" is cut at "%" and upper-cased to
                            // "FE80::1A2B".
                            return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取网络的IP
     */
    public static void getIPByThread() {
        // GetNetIp blocks on the network, so it runs on a new thread. LUAsdk.ip stays unchanged
        // until the thread finishes and may end up null.
        new Thread(new Runnable() {

            @Override
            public void run() {
                LUAsdk.ip = GetNetIp();
            }

        }).start();

    }

    /***
     * 根据名称获得资源ID
     *
     * @param mContext
     * @param name
     * @return
     */
    public static int getIdByName(Context mContext, String name) {
        String packageName = mContext.getPackageName();
        int resId = 0;
        try {
            // No default resource type is passed, so the name has to carry its type, such as
            // "drawable/icon". An unknown name yields 0.
            resId = mContext.getResources().getIdentifier(name, "", packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * 截取图片地址中按"/"分割后的倒数第二段
     *
     * @param imgURL
     * @return
     */
    public static String getImgFileName(String imgURL) {
        String[] lie = split(imgURL, "/");
        int liePos = lie.length - 2;
        return lie[liePos];
    }

    public static <T> boolean isListEmpty(List<T> lst) {
        return null == lst || lst.size() <= 0;
    }

    /**
     * 把字符串按照分隔符分割
     *
     * @param source
     * @param mark
     * @return
     */
    public static String[] split(String source, String mark) {
        // Collects the text between successive occurrences of mark, then the tail after the last
        // one. Adjacent marks produce empty strings, and each match position is printed to
        // standard output.
        Vector<String> vector = new Vector<String>();
        int begin = 0;
        int pos = source.indexOf(mark);
        while (pos < source.length() && pos != -1) {
            String temp = source.substring(begin, pos);
            System.out.println(" " + pos);
            vector.addElement(temp);
            begin = pos + mark.length();
            pos = source.indexOf(mark, pos + mark.length());
        }
        // Tracing "a/b/c" with "/": the loop adds "a" and "b" and leaves begin at 4, so pos
        // becomes 5 and substring(4) adds "c".
        pos = begin + 1;
        vector.addElement(source.substring(pos - mark.length()));
        String collect[] = new String[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            collect[i] = vector.elementAt(i);
        }
        return collect;
    }

    /**
     * 从SharedPrefrences 中获取UUID,如果没有存储则生成
     *
     * @param context
     * @return
     */
    public static String getUUID(Context context) {
        // The first call generates a random UUID and saves it under "UUID". Later calls return the
        // stored value, so the ID stays the same until that preference is cleared.
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstence(context);
        String uuid = preferenceUtils.Get("UUID", "");
        if(isStringEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferenceUtils.Set("UUID", uuid);
        }
        return uuid;
    }

    public static boolean isStringEmpty(String str) {
        boolean flag = false;

        // TextUtils.isEmpty already covers null and "", and the later checks only set the same
        // flag again. Whitespace such as " " still counts as non-empty.
        if (TextUtils.isEmpty(str)) {
            flag = true;
        }
        if ("".equals(str)) {
            flag = true;
        }

        if (str == null) {
            flag = true;
        }

        return flag;
    }

    /***
     * 获得月份
     *
     * @param timestamp
     * @return
     */
    public static int getMonth(String timestamp) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date(Long.parseLong(timestamp) * 1000));
        // Calendar.MONTH counts from 0, so adding 1 yields 1 for January through 12 for December.
        return cd.get(Calendar.MONTH) + 1;
    }

    /**
     * 时间转周（一年中的第几周）
     *
     * @return
     */
    public static int getWeek(String timestamp) {
        Date date = new Date(Long.parseLong(timestamp) * 1000);
        Calendar cd = Calendar.getInstance();
        cd.setFirstDayOfWeek(Calendar.MONDAY);
        cd.set(Calendar.DAY_OF_WEEK, cd.MONDAY);
        // Weeks start on Monday, and Calendar.DAY_OF_WEEK has the value 7 here. A week is
        // therefore week 1 only when all seven of its days fall in the new year, and earlier
        // January days belong to the previous year's last week.
        cd.setMinimalDaysInFirstWeek(Calendar.DAY_OF_WEEK);
        cd.setTime(date);
        return cd.get(Calendar.WEEK_OF_YEAR);
    }

    /***
     * 获得某一年
     *
     * @param timestamp
     * @return
     */
    public static int getYear(String timestamp) {
        // The year is read in the device's default time zone from a timestamp given in seconds.
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date(Long.parseLong(timestamp) * 1000));
        return cd.get(Calendar.YEAR);
    }
}
