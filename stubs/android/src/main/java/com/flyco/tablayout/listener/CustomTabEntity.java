// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener.CustomTabEntity):
// one tab's title and its icons when selected and unselected (0 for no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
