package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldCopier {
    
    private static final String TAG = "y";
    
    /**
     * 把源对象的非 final 基本类型、String、Number 子类及 Boolean 属性复制到目标对象中。
     *
     * @param targetObject 复制源
     * @param thisObject   接受到对象
     * @param superClass   复制到的父类class（如果为空则使用两者中较通用的类）
     */
    public static void copyFields(@NonNull Object targetObject, @NonNull Object thisObject, Class<?> superClass) {
        // Returns without copying unless one object's class accepts the other, and superClass, if
        // given, accepts both.
        if (((superClass != null) && (!superClass.isInstance(targetObject) || !superClass.isInstance(thisObject)))
                || (!targetObject.getClass().isInstance(thisObject)
                && !thisObject.getClass().isInstance(targetObject))) {
            return;
        }
        try {
            Class<?> destClass = targetObject.getClass().isInstance(thisObject) ? targetObject.getClass() : thisObject.getClass();
            if (superClass != null) {
                destClass = superClass;
            }
            // Only fields declared directly on destClass are seen, not inherited ones. Non-final
            // static fields match too.
            Field[] declaredFields = destClass.getDeclaredFields();
            int length = declaredFields.length;
            for (int i = 0; i < length; i++) {
                Field field = declaredFields[i];
                field.setAccessible(true);
                // Null source values are skipped, so the target keeps its value. The Number test
                // matches only direct subclasses such as Integer. For an interface- or
                // Object-typed field, getSuperclass() is null and the Number test is false.
                if (field.get(targetObject) != null && !Modifier.isFinal(field.getModifiers())
                        && (field.getType().isPrimitive()
                        || field.getType().equals(String.class)
                        || Number.class.equals(field.getType().getSuperclass())
                        || field.getType().equals(Boolean.class))) {
                    field.set(thisObject, field.get(targetObject));
                }
            }
        } catch (Exception e) {
            // Fields copied before a failure stay copied.
            Log.e(TAG, "", e);
        }
    }
}
