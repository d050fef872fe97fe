/*
 * Converts an object graph to Base64 text bytes through Java serialization and back again, and
 * chains the two steps to deep-copy a list.
 */
package com.renvenix.x431pro.utils.conversion;

import android.util.Base64;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class ObjectConversion {

    /**
     * Decodes the Base64 bytes first and then reads one object from the result. Any failure in
     * either step is printed and turns into a null return, so the caller must check for null.
     */
    public static Object readBytesToObject(byte[] patchData) {
        Object readObject = null;
        try {
            // 解码Base64串
            byte[] decodeToBytes = Base64.decode(patchData,
                    Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    decodeToBytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    byteArrayInputStream);
            // 读取存储的对象
            readObject = objectInputStream.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return readObject;
    }

    /**
     * The object is serialized and then Base64-encoded with DEFAULT flags, which puts line breaks
     * in the output. If writing fails, for example on a non-serializable member, the method
     * returns null.
     */
    public static byte[] writeObjectToBytes(Object patchObject) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(patchObject);
            bytes = Base64.encode(out.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * 深度复制List，要求List中的对象的引用类型都进行序列化，且序列化id一致
     */
    public static <T> List<T> copyList(List<T> obj) {
        byte[] data = writeObjectToBytes(obj);
        // A failed write leaves data null, and the read then also returns null, so the copy comes
        // back null instead of throwing.
        List<T> newList = (List<T>) readBytesToObject(data);

        return newList;
    }
}
