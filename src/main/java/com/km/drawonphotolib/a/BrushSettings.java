/*
 * Mutable holder of five int brush properties with plain getters and setters. Nothing validates,
 * clamps or links the values, so a new instance reads 0 for each until it is set.
 */
package com.km.drawonphotolib.a;

public class BrushSettings {

    /**
     * Each field keeps whatever int its setter receives, negatives included; no range is enforced
     * here.
     */
    private int size;
    private int color;
    private int style;
    private int hardness;
    private int opacity;

    public int getSize(){
        return this.size;
    }

    public void setSize(int newSize){
        this.size=newSize;
    }

    public int getColor(){
        return this.color;
    }

    public void setColor(int newColor){
        this.color=newColor;
    }

    public int getStyle(){
        return this.style;
    }

    public void setStyle(int newStyle){
        this.style=newStyle;
    }

    public int getHardness(){
        return this.hardness;
    }

    public void setHardness(int newHardness){
        this.hardness=newHardness;
    }

    public int getOpacity(){
        return this.opacity;
    }

    public void setOpacity(int newOpacity){
        this.opacity=newOpacity;
    }
}
