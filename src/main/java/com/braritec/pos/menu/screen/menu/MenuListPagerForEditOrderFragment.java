/*
 * Menu pager variant with selection updates turned off; after switching the parent to menu type 1,
 * its menu button closes this fragment directly.
 */
package com.braritec.pos.menu.screen.menu;

import android.view.View;

public class MenuListPagerForEditOrderFragment extends MenuListPagerFragment {

    public static MenuListPagerForEditOrderFragment newInstance() {
        MenuListPagerForEditOrderFragment mpf = new MenuListPagerForEditOrderFragment();
        return mpf;
    }

    @Override
    protected void changeMenuType() {
        updateMenuType(1);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrentFragment();
            }
        });
    }

    @Override
    public void updateSelectMenu() { }
}
