/*
 * Wraps reflection lookups, instantiation, method calls and field writes so failures come back as
 * null or false and are printed rather than thrown. The exception is the Class-based
 * setFieldValue, which raises ReflectException instead. Each shorter overload passes true for its
 * boolean. In lookups that flag picks public members, inherited ones included, over members
 * declared on the class itself. In invoke and set, only false makes a non-accessible member
 * accessible.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

  /**
   * Logs and returns null when the class cannot be found.
   */
  @SuppressWarnings("rawtypes")
  public static Class loadClass(String className) {
    Class ret = null;
    try {
      ret = Class.forName(className);
    } catch (ClassNotFoundException e) {
      Logger.log(e.toString());
    }
    return ret;
  }

  /**
   * Needs a no-argument constructor the caller may reach. Returns null for a null class or on
   * either caught exception.
   */
  public static Object newInstance(Class cls) {
    Object instance = null;
    if (cls != null) {
      try {
        instance = cls.newInstance();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
        e.printStackTrace();
      }
    }
    return instance;
  }

  /**
   * A null result can mean a null class, a void method, a null return value or a caught failure.
   * An exception thrown inside the target method is caught as InvocationTargetException.
   */
  public static Object invokeMethod(Object

                                            instance, Method

                                            method, boolean

                                            setAccessible, Object...

                                            args) {
    Object result = null;
    if (instance != null && method != null) {
      try {
        if (!setAccessible && !method.isAccessible()) {
          method.setAccessible(true);
        }
        result = method.invoke(instance, args);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  public static Object invokeMethod(Object


                                            instance, Method

                                            method, Object...

                                            args) {
    return invokeMethod(instance, method, true, args);
  }

  public static Field getField(Class

                                       cls, String name) {
    return getField(cls, name, true);
  }

  /**
   * With true, only public fields, inherited ones included, are found; with false, any field
   * declared on cls itself. A null class, empty name or missing field gives null.
   */
  public static Field getField(Class

                                       cls, String name, boolean ignoreAccess) {
    Field field = null;
    if (cls != null && !TextUtils.isEmpty(name)) {
      try {
        field = ignoreAccess ? cls.getField(name) : cls.getDeclaredField(name);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
    }
    return field;
  }

  /**
   * parameterTypes must match the declared parameter types exactly, or the lookup returns null.
   */
  public static Method getMethod(Class

                                         cls, String name, boolean ignoreAccess, Class... parameterTypes) {
    Method method = null;
    if (cls != null && !TextUtils.isEmpty(name)) {
      try {
        method = ignoreAccess ? cls.getMethod(name, parameterTypes) : cls.getDeclaredMethod(name,
                parameterTypes);
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
    }
    return method;
  }

  public static Method getMethod(Class

                                         cls, String name, Class... parameterTypes) {
    return getMethod(cls, name, true, parameterTypes);
  }

  /**
   * Throws one of two messages: one when the field lookup fails, the other when the write returns
   * false.
   */
  public static boolean setFieldValue(Class

                                              cls, String fieldName, Object instance, boolean ignoreAccess, Object value) throws

      ReflectException {
    Field field = getField(cls, fieldName, ignoreAccess);
    if (field == null) {
      String msg = Base64DecryptUtils.decrypt(new byte[]{}, 7);
      throw new ReflectException(msg);
    } else if (!setFieldValue(field, instance, ignoreAccess, value)) {
      String msg = Base64DecryptUtils.decrypt(new byte[]{}, 33);
      throw new ReflectException(msg);
    }
    return true;
  }

  public static boolean setFieldValue(Field

                                              field, Object instance, Object value) {
    return setFieldValue(field, instance, true, value);
  }

  /**
   * A null instance returns false before any write, so static fields cannot be set through this
   * method. A value of the wrong type raises IllegalArgumentException, which is not caught.
   */
  public static boolean setFieldValue(Field

                                              field, Object instance, boolean ignoreAccess, Object value) {
    if (field != null && instance != null) {
      try {
        if (!ignoreAccess && !field.isAccessible()) {
          field.setAccessible(true);
        }
        field.set(instance, value);
        return true;
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public static class ReflectException extends Exception {

    public ReflectException(String msg) {
      super(msg);
    }
  }
}
