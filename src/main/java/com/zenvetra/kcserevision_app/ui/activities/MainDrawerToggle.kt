package com.zenvetra.kcserevision_app.ui.activities

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

// The home screen's drawer toggle (the hamburger on the toolbar)
class MainDrawerToggle(
    mainActivity: MainActivity,
    drawer: DrawerLayout,
    activity: Activity,
    drawerLayout: DrawerLayout,
    toolbar: Toolbar,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int
) : ActionBarDrawerToggle(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes)
