/*
 * Wraps one private preferences file that every method reaches through sp(). Strings are written
 * with apply(), which updates memory at once and disk later, so a read right after a put in the
 * same process sees the new value. Objects are Java-serialized to bytes, then Base64 text, and
 * stored under the same string keys as plain strings.
 */
package com.fenroren.zhwlqsj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences存取；对象序列化后以Base64字符串保存
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * value为null时删除该键
     */
    public static void putSerializable(Context context, String key, Serializable value) {
        if (value == null) {
            sp(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            // DEFAULT may put line breaks in the text, and getSerializable decodes with the same
            // flag, which accepts them.
            put(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 没有保存过时返回null
     */
    public static Object getSerializable(Context context, String key) {
        String str = getString(context, key, null);
        if (str == null) return null;
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // A stored string that is not Base64, or whose class no longer deserializes, becomes
            // an unchecked RuntimeException rather than null.
            throw new RuntimeException(e);
        }
    }
}
