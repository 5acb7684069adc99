/*
 * Turns a DTO into a map of form fields by reflection, keyed by each field's Gson @SerializedName
 * value, for Retrofit @FieldMap calls. The constructor walks the object's class and then each
 * superclass up to Object, merging every level into one map. getFieldMap returns that same map,
 * not a copy.
 */
package com.team.tradima.rest;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.HashMap;

class FieldMapHelper {
    private HashMap<String, Object> mFieldsMap = new HashMap<String, Object>();

    public FieldMapHelper(Object objectDto) {
        collectFields(objectDto);
    }

    private void collectFields(Object objectDto) {
        Class clas = objectDto.getClass();
        HashMap<String, Object> list = getParams(clas, objectDto);
        mFieldsMap.putAll(list);
        // Superclass maps are merged after the subclass map, so when two levels share a serialized
        // name, the superclass value overwrites the subclass value.
        Class superclass = clas.getSuperclass();

        while (superclass != null) {
            list = getParams(superclass, objectDto);
            mFieldsMap.putAll(list);
            superclass = superclass.getSuperclass();
        }
    }

    private HashMap<String, Object> getParams(Class<?> clas, Object objectDto) {
        Field[] fields = clas.getDeclaredFields();
        HashMap<String, Object> fieldMap = new HashMap<String, Object>();
        for (Field field : fields) {
            field.setAccessible(true);
            SerializedName annotation = field.getAnnotation(SerializedName.class);
            // Fields without @SerializedName are never sent.
            if (annotation == null) {
                continue;
            }
            Object object = null;
            try {
                object = field.get(objectDto);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Null values are left out. Retrofit rejects null values in a @FieldMap, and this also
            // keeps unset optional fields out of the request.
            if (object == null) {
                continue;
            }
            fieldMap.put(annotation.value(), object);
        }
        return fieldMap;
    }

    HashMap<String, Object> getFieldMap() {
        return mFieldsMap;
    }
}
