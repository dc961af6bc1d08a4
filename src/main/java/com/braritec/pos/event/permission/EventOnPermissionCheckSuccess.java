/*
 * Holds no data, so an instance carries nothing but its type.
 */
package com.braritec.pos.event.permission;

public class EventOnPermissionCheckSuccess {
}
