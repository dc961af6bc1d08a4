package com.braritec.pos.event.setting;

/**
 * Carries no data, so the new outlet details are not included.
 */
public class EventOutletInfoChanged {

    //oulet information ta update ase. update korte hobe
}
