package com.braritec.pos.data.room.tax;

import com.braritec.pos.setting.language.TranslationBase;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * One language's name of a tax, stored as JSON in the translations column.
 */
@Parcel
public class Translation extends TranslationBase implements Serializable {
}
