/*
 * Declares a class with no members, holding no state or behaviour.
 */
package com.braritec.pos.setting.partner.list.model;

public class PartnerInfo {
}
