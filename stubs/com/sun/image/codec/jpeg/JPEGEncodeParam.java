/*
 * Stand-in: the JDK no longer has com.sun.image.codec.jpeg. This replaces
 * only the members RecordableCanvas3D calls, doing the work with javax.imageio.
 */
package com.sun.image.codec.jpeg;

/**
 * The settings of a JPEG encoding: its quality, 0 to 1.
 */
public class JPEGEncodeParam
{
    float quality = 0.75f;

    public void setQuality(float quality, boolean forceBaseline)
    {
	this.quality = quality;
    }
}
