/*
 * The list is typed Object so one class can hold any searched type; its elements are whatever the
 * JSON parser produced for them.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

/**
 * A search result page. Its objects depend on the searched type (sounds, lives, activities,
 * columns), so the callers turn them back into JSON and parse them as the type they asked for.
 */
public class TopicSearch {
    public List<Object> objects;

    public List<Object> getObjects() {
        return objects;
    }
}
