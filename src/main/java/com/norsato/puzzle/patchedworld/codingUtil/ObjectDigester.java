/*
 * Computes an int digest of an object for a named dimension by reflecting over DigestEvaluable
 * classes and their DigestField fields. forClass caches one digester per dimension and class, and
 * each constructor scans annotations once into plainFields, evaluableFields and an optional
 * customDigestMethod. digestOf appends decimal text pieces (instance hash, custom method result,
 * per-field hashes or element digests, nested evaluable digests) and returns the hashCode of the
 * joined string. Elements, map entries and evaluable fields are digested recursively through
 * forClass in the same dimension. A class not evaluable there contributes only its own hashCode.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.renvozo.library.util.Debug.Debug;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObjectDigester {
    private static final String TAG = "g";
    /**
     * Returned by digestOf when reading a plain field throws IllegalAccessException.
     */
    public static final int ERROR_DIGEST = -1;
    /**
     * The hashCode of the text "null", used as the whole digest of a null instance and appended
     * for null fields, elements and map keys or values.
     */
    public static final int NULL_DIGEST = "null".hashCode();
    final Class targetClass;
    final String dimension;
    /**
     * Fields in this dimension whose declared type is not evaluable here; digestOf hashes their
     * values directly or walks their elements.
     */
    final List<Field> plainFields = new ArrayList<>();
    /**
     * Fields in this dimension whose declared type is itself evaluable here; each is digested by
     * that type's own digester.
     */
    final List<Field> evaluableFields = new ArrayList<>();
    /**
     * Set only when the class lists this dimension in customizedDigestDimensions and declares a
     * qualifying DigestMethod.
     */
    Method customDigestMethod = null;

    /**
     * Keyed first by dimension, then by class; guarded by synchronizing on the map itself, and
     * entries are never removed.
     */
    private static final Map<String, Map<Class, ObjectDigester>> cache = new HashMap<>(4);

    /**
     * Get-or-create under the cache lock, so each dimension and class pair is built and scanned
     * once; for example, two calls with the same class and dimension return the same instance.
     */
    public static ObjectDigester forClass(@NonNull Class targetClass, @NonNull String dimension) {
        synchronized (cache) {
            Map<Class, ObjectDigester> map1 = cache.get(dimension);
            if (map1 == null) {
                map1 = new HashMap<>(4);
                cache.put(dimension, map1);
            }

            ObjectDigester digester = map1.get(targetClass);
            if (digester == null) {
                digester = new ObjectDigester(targetClass, dimension);
                map1.put(targetClass, digester);
            }
            return digester;
        }
    }

    private ObjectDigester(@NonNull Class clz, @NonNull String dimension) {
        this.targetClass = clz;
        this.dimension = dimension;
        // digestOf reads the scanned lists and never rescans, so the scan must finish before the
        // digester is cached and handed out.
        scanAnnotations();
    }

    void scanAnnotations() {
        // Clearing first keeps a repeated scan from adding duplicate fields.
        plainFields.clear();
        evaluableFields.clear();
        // A class not evaluable in this dimension keeps both lists empty and no custom method, so
        // its digest depends only on the instance hashCode.
        if (!isEvaluable(targetClass, dimension)) {
            return;
        }
        // The custom method does not replace the field scan; digestOf appends its result first and
        // then the field values.
        if (hasCustomizedDigest(targetClass, dimension)) {
            findCustomDigestMethod();
        }
        scanFields();
    }

    synchronized void findCustomDigestMethod() {
        // Only methods declared on targetClass itself are searched, not inherited ones, and the
        // loop stops at the first method that passes isDigestMethod.
        for (Method method : targetClass.getDeclaredMethods()) {
            // Made accessible here so that digestOf can invoke private digest methods later.
            method.setAccessible(true);
            if (isDigestMethod(method, dimension)) {
                Debug.b(TAG, "## Found customized digest method: " + method.getName());
                customDigestMethod = method;
                break;
            } else {
                Debug.b(TAG, "## Skip method: " + method.getName());
            }
        }
    }

    boolean hasCustomizedDigest(@NonNull Class targetClass, @NonNull String dimension) {
        // DigestEvaluable is @Inherited, so getAnnotation also finds it on a superclass.
        DigestEvaluable evaluable = (DigestEvaluable) targetClass.getAnnotation(DigestEvaluable.class);
        if (evaluable != null) {
            Debug.b(TAG, targetClass.getSimpleName() + " has customized：" + Arrays.asList(evaluable.customizedDigestDimensions())
                    + "\nHit our target dimension: " + dimension + "? " + Arrays.asList(evaluable.customizedDigestDimensions()).contains(dimension)
            );
        }
        return evaluable != null
                && Arrays.asList(evaluable.customizedDigestDimensions()).contains(dimension);
    }

    boolean isEvaluable(@NonNull Class classes, @NonNull String dimension) {
        DigestEvaluable evaluable = (DigestEvaluable) classes.getAnnotation(DigestEvaluable.class);
        if (evaluable != null) {
            Debug.b(TAG, "## " + classes.getSimpleName() + " has evaluable annotation, with support dimension: "
                    + Arrays.asList(evaluable.dimensions()) + "\nHit our target dimension: "
                    + dimension + "? " + Arrays.asList(evaluable.dimensions()).contains(dimension));
        } else {
            Debug.b(TAG, "## " + classes.getSimpleName() + " isn't evaluable on any dimension.");
        }
        // Being evaluable requires the dimension in dimensions(); for example, a class with only
        // customizedDigestDimensions {"x"} is not evaluable for "x", and its custom method is
        // never looked up.
        return evaluable != null && Arrays.asList(evaluable.dimensions()).contains(dimension);
    }

    synchronized void scanFields() {
        // getDeclaredFields covers this class only, so annotated fields of a superclass are not
        // digested even when the class annotation is inherited.
        for (Field field : targetClass.getDeclaredFields()) {
            field.setAccessible(true);
            if (isFieldInDimension(field, dimension)) {
                Debug.b(TAG, "## Found essence part: " + field.getName() + ", of type " + field.getType());
                // The split uses the field's declared type, not the runtime value; a field
                // declared as Object holding an evaluable object is treated as plain.
                if (isEvaluable(field.getType(), dimension)) {
                    Debug.b(TAG, "## It's an evaluable field " + field.getName());
                    evaluableFields.add(field);
                } else {
                    Debug.b(TAG, "## It's a plain field " + field.getName());
                    plainFields.add(field);
                }
            }else{
                Debug.b(TAG, "## Skip field: " + field.getName());
            }

        }
    }

    boolean isFieldInDimension(@NonNull Field field, @NonNull String dimension) {
        DigestField dig = field.getAnnotation(DigestField.class);
        // Because DigestField defaults to "__universal__", a field annotated without dimensions
        // matches only that dimension.
        return dig != null && Arrays.asList(dig.dimensions()).contains(dimension);
    }
    boolean isDigestMethod(@NonNull Method method, @NonNull String dimension) {
        // A method qualifies only if it takes no parameters, returns int or Integer, and carries a
        // DigestMethod whose dimension equals the target; for example, an unannotated-dimension
        // @DigestMethod int d() matches only "__universal__".
        return method.getParameterTypes().length == 0
                && ("int".equals(method.getReturnType().getName())
                    || "java.lang.Integer".equals(method.getReturnType().getName()))
                && ((DigestMethod)method.getAnnotation(DigestMethod.class)) != null
                && ((DigestMethod)method.getAnnotation(DigestMethod.class)).dimension().equals(dimension);
    }

    /**
     * Prefixes the instance's own hashCode, so two objects with equal field values but
     * identity-based hashCode get different digests; digestOf(x, false) compares the annotated
     * content alone.
     */
    public synchronized int digest(@Nullable Object instance) {
        return digestOf(instance, true);
    }

    /**
     * thread-safe: as long as the code executing digest() exclude code from
     * mutating downstream of the instance
     */
    public synchronized int digestOf(@Nullable Object instance, boolean includingInstHashCode) {
        long timeStart = System.currentTimeMillis();
        if (instance == null) {
            // Every null instance returns before any reflection, so all nulls share one digest.
            return NULL_DIGEST; // All null/undefined object has the same digest
        }

        // Pieces are appended as decimal text in a fixed order: instance hash, custom result,
        // plain fields, evaluable fields.
        StringBuilder str = new StringBuilder();
        if (includingInstHashCode) {
            str.append(instance.hashCode());
        }
        if (customDigestMethod != null) { // use the customized one
            try {
                // The invoke result is appended through its string form; if invoke throws, nothing
                // is appended and digestion continues with the fields.
                str.append(customDigestMethod.invoke(instance));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if (plainFields != null && plainFields.size() > 0) {
            Object instanceMember;
            for (Field field : plainFields) {
                field.setAccessible(true);
                try {
                    instanceMember = field.get(instance);
                    if (instanceMember != null) {
                        Debug.b(TAG, "## instanceMember: " + instanceMember.getClass().getSimpleName());
                        // Each element is digested by the digester of its runtime class, and that
                        // digest includes the element's hashCode; the text follows the
                        // collection's iteration order.
                        if (instanceMember instanceof Collection) {
                            Debug.b(TAG, "## instanceMember: " + instanceMember.getClass().getSimpleName() + " is Collection.");
                            Collection c = (Collection) instanceMember;
                            for (Object member: c) {
                                if (member == null) {
                                    str.append(NULL_DIGEST);
                                    continue;
                                }
                                ObjectDigester digester = forClass(member.getClass(), dimension);
                                int dig = digester.digest(member);
                                str.append(dig);
                                Debug.b(TAG, "## Append collection item digest:" + dig + " from: " + member + " on field: " + field.getName());
                            }
                            // The continue statements move to the next field; the outer else
                            // branch handles only a null field value.
                            continue;
                        } else if (instanceMember instanceof SparseArray) {
                            Debug.b(TAG, "## instanceMember: " + instanceMember.getClass().getSimpleName() + " is SparseArray.");
                            SparseArray c = (SparseArray) instanceMember;
                            for (int i = 0; i < c.size(); ++i) {
                                Object member = c.valueAt(i);
                                if (member == null) {
                                    str.append(NULL_DIGEST);
                                    continue;
                                }
                                ObjectDigester digester = forClass(member.getClass(), dimension);
                                int dig = digester.digest(member);
                                str.append(dig);
                                Debug.b(TAG, "## Append SparseArray item digest:" + dig + " from: " + member + " on field: " + field.getName());
                            }
                            continue;
                        } else if (instanceMember.getClass().isArray()) {
                            Debug.b(TAG, "## instanceMember: " + instanceMember.getClass().getSimpleName() + " is array.");

                            for (int i = 0; i < Array.getLength(instanceMember); ++i) {
                                Object member = Array.get(instanceMember, i);
                                if (member == null) {
                                    str.append(NULL_DIGEST);
                                    continue;
                                }
                                ObjectDigester digester = forClass(member.getClass(), dimension);
                                int dig = digester.digest(member);
                                str.append(dig);
                                Debug.b(TAG, "## Append array item digest:" + dig + " from: " + member + " on field: " + field.getName());
                            }

                            continue;
                        } else if (instanceMember instanceof Map) {
                            Set<Map.Entry> set = ((Map) instanceMember).entrySet();
                            Object entryKey = null;
                            Object entryValue = null;
                            int keyDigest = NULL_DIGEST;
                            int valueDigest = NULL_DIGEST;
                            for (Map.Entry entry : set) {
                                entryKey = entry.getKey();
                                entryValue = entry.getValue();
                                if (entryKey != null) {
                                    keyDigest = forClass(entryKey.getClass(), dimension).digest(entryKey);
                                } else {
                                    str.append(NULL_DIGEST);
                                    continue;
                                }
                                if (entryValue != null) {
                                    valueDigest = forClass(entryValue.getClass(), dimension).digest(entryValue);
                                } else {
                                    valueDigest = NULL_DIGEST;
                                }
                                str.append(keyDigest);
                                str.append(valueDigest);

                                Debug.b(TAG, "## Append map entry key digest: " + keyDigest + " from key: " + entryKey + ", map entry value digest: " + valueDigest + " from value: " + entryValue + " on field: " + field.getName());
                            }
                            continue;
                        } else {// other case, including string
                            int plainDig = instanceMember.hashCode();
                            str.append(plainDig);
                            Debug.b(TAG, "## Append plain field digest: " + plainDig + " from object: " + instanceMember + " on field: " + field.getName());
                            continue;
                        }
                    } else {
                        Debug.b(TAG, "## Append null digest: " + NULL_DIGEST + " on field: " + field.getName());
                        str.append(NULL_DIGEST);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    // A failed plain field aborts the whole digest, while a failed evaluable field
                    // below only skips that field.
                    return ERROR_DIGEST;
                }

            }


        }

        if (evaluableFields != null && evaluableFields.size() > 0) {
            for (Field field : evaluableFields) {
                field.setAccessible(true);
                // The digester is chosen by the declared field type, so a subclass value is
                // digested with the declared type's fields and method; a null value yields
                // NULL_DIGEST.
                ObjectDigester digester = ObjectDigester.forClass(field.getType(), dimension);
                if (digester != null) {
                    try {
                        int dig = digester.digest(field.get(instance));
                        str.append(dig);
                        Debug.b(TAG, "## Append essence evaluable digest: " + dig + " on field: " + field.getName());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                } else {
                    str.append(NULL_DIGEST);
                }
            }
        }

        Debug.b(TAG, "## Resolve digest cost time: " + (System.currentTimeMillis() - timeStart)
                + " for clz: " + targetClass.getSimpleName() + " on dimension: " + dimension );
        String val = str.toString();
        // The final digest is the String hashCode of the joined text, so equal text always gives
        // equal digests.
        return val.hashCode();
    }

}
