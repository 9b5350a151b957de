/*
 * Stand-in: the JDK no longer has com.sun.image.codec.jpeg. This replaces
 * only the members RecordableCanvas3D calls, doing the work with javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/**
 * Makes JPEG encoders.
 */
public class JPEGCodec
{
    public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
    {
	return new JPEGImageEncoder(out);
    }
}
