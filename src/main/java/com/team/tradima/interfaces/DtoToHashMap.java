package com.team.tradima.interfaces;

import java.util.HashMap;

/**
 * Allows Data transfer object to convert itself into HashMap.
 */
public interface DtoToHashMap
{
    /**
     * Creates a hashmap from the fields of the current DTO class
     *
     * @return the hash map
     */
    HashMap<String, Object> getFieldsMap();
}
