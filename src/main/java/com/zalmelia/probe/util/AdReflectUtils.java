package com.zalmelia.probe.util;

import android.content.Context;
import android.text.TextUtils;

import com.zalmelia.probe.model.AdInfo;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;

/**
 * 反射读取广告平台的广告对象；类型都按类名比较，广告SDK不必在编译路径上
 */
public class AdReflectUtils {

    /**
     * True when the object's class or one of its superclasses has this name.
     */
    public static boolean isClassOf(Object object, String className) {
        return object != null && hasType(object.getClass(), className, true, false);
    }

    /**
     * True when the object's class implements (directly or not) the interface of this name.
     */
    public static boolean isImplementationOf(Object object, String interfaceName) {
        return object != null && hasType(object.getClass(), interfaceName, false, true);
    }

    /**
     * True when the object is an instance of the class or interface of this name.
     */
    public static boolean isInstanceOf(Object object, String typeName) {
        return object != null && hasType(object.getClass(), typeName, true, true);
    }

    private static boolean hasType(Class<?> cls, String name, boolean classes, boolean interfaces) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            if (classes && c.getName().equals(name)) {
                return true;
            }
            if (interfaces && hasInterface(c, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasInterface(Class<?> cls, String name) {
        for (Class<?> i : cls.getInterfaces()) {
            if (i.getName().equals(name) || hasInterface(i, name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first field, in the named class or its superclasses, whose type is (or extends or
     * implements) the named type; null when there is none or the class can't be loaded.
     */
    public static Field findFieldByType(String className, String typeName) {
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (hasType(field.getType(), typeName, true, true)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * The field of this name in the class or its superclasses, or null.
     */
    public static Field findField(Class<?> cls, String fieldName) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * The method of this name and parameter types in the object's class or its superclasses, made
     * accessible; null when there is none.
     */
    public static Method findMethod(Object object, String methodName, Class<?>[] parameterTypes) {
        if (object == null) {
            return null;
        }
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * The object itself when it is of the named type, else the value of its field of that type;
     * null when neither.
     */
    public static Object getBaseAd(Object object, String typeName) {
        if (object == null) {
            return null;
        }
        if (isInstanceOf(object, typeName)) {
            return object;
        }
        Field field = findFieldByType(object.getClass().getName(), typeName);
        if (field == null) {
            return null;
        }
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The whole stream as text; null for no stream. The stream is closed.
     */
    public static String readString(InputStream is, Charset charset) throws IOException {
        if (is == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Reader reader = new InputStreamReader(is, charset);
        try {
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, count);
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }

    public static void writeToFile(String content, File dir, String fileName, boolean append) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(dir, fileName), append);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * The object's readable fields (texts, numbers, booleans, JSON values) as JSON, read from its
     * class and superclasses up to the platform classes.
     */
    public static JSONObject extractJsonInfo(Object object) {
        JSONObject json = new JSONObject();
        if (object == null) {
            return json;
        }
        for (Class<?> c = object.getClass(); c != null && !isPlatformClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.has(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value instanceof String || value instanceof Number || value instanceof Boolean
                            || value instanceof Character || value instanceof JSONObject || value instanceof JSONArray) {
                        json.put(field.getName(), value instanceof Character ? value.toString() : value);
                    }
                } catch (Exception e) {
                    // an unreadable field is left out
                }
            }
        }
        return json;
    }

    private static boolean isPlatformClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    /**
     * AdInfo of the tracker info's unit, type and network, with the ad object's readable fields as
     * its data; null for no ad.
     */
    public static AdInfo buildAdInfo(Context context, Object ad, TrackerInfo trackerInfo) {
        if (ad == null) {
            return null;
        }
        AdInfo info = newAdInfo(trackerInfo);
        info.data = extractJsonInfo(ad);
        return info;
    }

    /**
     * AdInfo of the tracker info's unit, type and network, with the network's JSON response as its
     * data; null when the text is empty or not a JSON object.
     */
    public static AdInfo parseAdInfo(Context context, String json, TrackerInfo trackerInfo) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            AdInfo info = newAdInfo(trackerInfo);
            info.data = new JSONObject(json);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static AdInfo newAdInfo(TrackerInfo trackerInfo) {
        AdInfo info = new AdInfo();
        if (trackerInfo != null) {
            info.adUnitId = trackerInfo.getAdUnitId();
            info.adUnitName = trackerInfo.getAdUnitName();
            info.adType = trackerInfo.getAdType();
            info.networkId = trackerInfo.getNetworkId();
        }
        return info;
    }
}
