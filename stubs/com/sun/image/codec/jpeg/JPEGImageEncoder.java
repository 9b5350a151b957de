/*
 * Stand-in: the JDK no longer has com.sun.image.codec.jpeg. This replaces
 * only the members RecordableCanvas3D calls, doing the work with javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image to a stream as JPEG.
 */
public class JPEGImageEncoder
{
    OutputStream out;
    JPEGEncodeParam param = new JPEGEncodeParam();

    JPEGImageEncoder(OutputStream out)
    {
	this.out = out;
    }

    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image)
    {
	return new JPEGEncodeParam();
    }

    public void setJPEGEncodeParam(JPEGEncodeParam param)
    {
	this.param = param;
    }

    /**
     * Encodes the image with the quality of the parameters; an image with
     * alpha is written as RGB.
     */
    public void encode(BufferedImage image) throws IOException
    {
	BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
	rgb.createGraphics().drawImage(image, 0, 0, null);
	ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
	ImageWriteParam iwp = writer.getDefaultWriteParam();
	iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
	iwp.setCompressionQuality(param.quality);
	ImageOutputStream ios = ImageIO.createImageOutputStream(out);
	writer.setOutput(ios);
	writer.write(null, new IIOImage(rgb, null, null), iwp);
	ios.close();
	writer.dispose();
    }
}
