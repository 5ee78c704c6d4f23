/*
 * Lists car categories, each pairing a display name with the integer additioner: WRC 200, GT 100,
 * Street Car 0.
 */
package com.cynelia.lfdy.gamelements.carmodels;

public enum CarCategories
{
    WRC("WRC",200) ,GT("GT",100) ,STREETCAR("Street Car",0);

    private String name;
    private int additioner;
    CarCategories(String name,int additioner)
    {
        this.name = name;
        this.additioner = additioner;
    }

    public int getadditioner()
    {
        return additioner;
    }

    public String getName()
    {
        return name;
    }
}
