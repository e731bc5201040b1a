/*
 * Holds an image resource id paired with a text string.
 */
package com.meltarex.banglakeyboard;

public class Maya_MyData {
    public int imageId;
    public String txt;

    Maya_MyData(int imageId, String txt) {
        this.imageId = imageId;
        this.txt = txt;
    }
}
