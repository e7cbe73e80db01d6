// Stand-in for MPAndroidChart's RadarEntry: one spoke's value; its place in the data set is its spoke.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }
}
