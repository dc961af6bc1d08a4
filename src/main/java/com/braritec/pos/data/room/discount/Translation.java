package com.braritec.pos.data.room.discount;

import com.braritec.pos.setting.language.TranslationBase;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * One language's name of a discount, stored as JSON in the translations column.
 */
@Parcel
public class Translation extends TranslationBase implements Serializable {
}
