/*
 * Plain data holder for a beacon's namespace and type strings.
 */
package com.selrebex.moments.model;

public class Beacon {
    public String nameSpace;
    public String type;
}
