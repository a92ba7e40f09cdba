/*
 * Carries an orientation value, PORTRAIT (1) or LANDSCAPE (2). Each new event starts as PORTRAIT.
 */
package com.normetix.sichuanfarm.app.base.model;

public class OrientationEvent {
    public static int PORTRAIT = 1;
    public static int LANDSCAPE = 2;

    public int orientation;

    public OrientationEvent(){
        this.orientation = PORTRAIT;
    }
}
