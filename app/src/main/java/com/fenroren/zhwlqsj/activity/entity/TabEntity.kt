/*
 * Carries one tab's title and its selected and unselected icon resource ids, which the
 * FlycoTabLayout library reads through the CustomTabEntity getters when it draws the tab.
 */
package com.fenroren.zhwlqsj.activity.entity

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity : CustomTabEntity {
    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

    var title: String
    var selectedIcon: Int
    var unSelectedIcon: Int

    /**
     * All three values are required, and the properties stay mutable, so later changes show in the
     * getters.
     */
    constructor(title: String, selectedIcon: Int, unSelectedIcon: Int) {
        this.title = title
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }
}
