/*
 * Serialises beans such as JSONStoreSignature to JSON through one shared Jackson ObjectMapper. The
 * mapper is built once and never reconfigured, so it can be shared across threads.
 */
package de.is2.upad.comhelper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Serialises the JSON objects of the protocol.
 */
public final class JsonHelper {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonHelper() {
    }

    /**
     * Writes an object as a JSON string.
     *
     * @param object the object to write
     * @return its JSON form
     * @throws JsonProcessingException if the object can't be written
     */
    public static String toString(Object object) throws JsonProcessingException {
        return MAPPER.writeValueAsString(object);
    }
}
