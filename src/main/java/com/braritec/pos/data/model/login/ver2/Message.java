/*
 * An empty Parcel-enabled type with no fields or behaviour.
 */
package com.braritec.pos.data.model.login.ver2;

import org.parceler.Parcel;

@Parcel
public class Message {
}
