/*
 * Date picker subtype that adds only a factory; the promotion forms open it to pick a date range.
 */
package com.braritec.pos.setting.partner.detail.screen;

import com.braritec.pos.saledashboard.screen.ChooseDateFragment;

public class ChoiseDateFragment extends ChooseDateFragment {

    public static ChoiseDateFragment newInstance() {
        return new ChoiseDateFragment();
    }

}
