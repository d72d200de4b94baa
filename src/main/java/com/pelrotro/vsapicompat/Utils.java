/*
 * Converts enum values, lists and map keys into another enum type by matching their toString text,
 * so same-named constants of two separate enums can cross between them.
 */
package com.pelrotro.vsapicompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {
    public static <T extends Enum<T>, E extends Enum<E>> T enumMapping(E value, Class<T> classType) {
        for(T type : classType.getEnumConstants()) {
            if(type.toString().equals(value.toString())) {
                return type;
            }
        }

        // Reached when no constant of classType has the same text, so callers must handle null.
        return null;
    }

    public static <T extends Enum<T>, E extends Enum<E>> List<T> enumListMapping(List<E> value, Class<T> classType) {
        List<T> mappedList = new ArrayList<>();

        // Walking classType's constants first keeps their declaration order and adds each one at
        // most once, so input [Right, Left] yields [Left, Right]; inputs with no same-named
        // constant are dropped.
        for(T type : classType.getEnumConstants()) {
            for(E v: value) {
                if(type.toString().equals(v.toString())) {
                    mappedList.add(type);
                    break;
                }
            }
        }

        return mappedList;
    }

    public static <T extends Enum<T>, E extends Enum<E>> Map<T, String> enumMapMapping(final Map<E, String> maps, Class<T> classType) {
        Map<T, String> mappedMap = new HashMap<>();

        // Keys with no same-named constant are dropped, and each kept key carries its string value
        // across.
        for(T type : classType.getEnumConstants()) {
            for(E v: maps.keySet()) {
                if(type.toString().equals(v.toString())) {
                    mappedMap.put(type, maps.get(v));
                    break;
                }
            }
        }

        return mappedMap;
    }
}
