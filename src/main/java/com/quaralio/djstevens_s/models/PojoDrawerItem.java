/*
 * Pairs an int image value with a String menu label. Both are set by the constructor and can be
 * replaced later through unchecked setters.
 */
package com.quaralio.djstevens_s.models;

public class PojoDrawerItem {



    public int getMenu_img() {
        return menu_img;
    }

    public void setMenu_img(int menu_img) {
        this.menu_img = menu_img;
    }

    public PojoDrawerItem(int menu_img, String menuitem) {
        this.menu_img = menu_img;
        this.menuitem = menuitem;
    }

    private  int menu_img;

    public String getMenuitem() {
        return menuitem;
    }

    public void setMenuitem(String menuitem) {
        this.menuitem = menuitem;
    }

    private  String menuitem;
}
