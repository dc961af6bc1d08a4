package com.selrebex.moments.model;

/**
 * Reference to a named feature (serialized with "@id"/"@type"); weight is a 0..100 confidence.
 */
public class FeatureReference {
    public String _id;
    public String _type;
    public String name;
    public Integer weight;
}
