/*
 * Empty subtype that lets partner screens call the dashboard's static date helpers by this name.
 */
package com.braritec.pos.setting.partner.detail.model;

public class DateInfo extends com.braritec.pos.saledashboard.model.DateInfo {
}
