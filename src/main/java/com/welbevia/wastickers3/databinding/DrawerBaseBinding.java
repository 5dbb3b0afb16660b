/*
 * Abstract holder for a navigation drawer layout. It exposes the DrawerLayout root, seven menu
 * LinearLayouts and the included app bar binding as final public fields. A subclass finds these
 * objects and passes them to the protected constructor, which stores each one once.
 */
package com.welbevia.wastickers3.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

public abstract class DrawerBaseBinding extends ViewDataBinding {

    // views
    public final DrawerLayout drawerLayout;
    public final LinearLayout menuStickers;
    public final LinearLayout menuPrivacy;
    public final LinearLayout menuRate;
    public final LinearLayout menuShare;
    public final LinearLayout menuFeedback;
    public final LinearLayout menuAbout;
    public final LinearLayout menuExit;
    /**
     * The app bar is a nested binding rather than a view, so it keeps its own dirty state and is
     * reached through its own fields.
     */
    public final TabbedBaseBinding appBarDashboard;

    protected DrawerBaseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TabbedBaseBinding appBarDashboard0
        , DrawerLayout drawerLayout1
        , LinearLayout menuStickers2
        , LinearLayout menuPrivacy3
        , LinearLayout menuRate4
        , LinearLayout menuShare5
        , LinearLayout menuFeedback6
        , LinearLayout menuAbout7
        , LinearLayout menuExit8
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.appBarDashboard = appBarDashboard0;
        // Registers the app bar as contained in this binding. The field is assigned on the line
        // before because this call reads it.
        setContainedBinding(this.appBarDashboard);
        this.drawerLayout = drawerLayout1;
        this.menuStickers = menuStickers2;
        this.menuPrivacy = menuPrivacy3;
        this.menuRate = menuRate4;
        this.menuShare = menuShare5;
        this.menuFeedback = menuFeedback6;
        this.menuAbout = menuAbout7;
        this.menuExit = menuExit8;
    }
}
