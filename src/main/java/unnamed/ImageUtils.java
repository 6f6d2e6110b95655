/*
 * Pixel helpers: one builds a grayscale-tinted copy of an image, the other loads an image resource
 * only to read its size.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageUtils {
	public static Image tintImage(Image img,int color) {
		Image aux;
		int[] auxData = new int[img.getWidth() * img.getHeight()];
		img.getRGB(auxData,0,img.getWidth(),0,0,img.getWidth(),img.getHeight());

		// Fixed tint target; the color argument is not used.
		int[] t = Color.toRgbComponents(0xFFACA899);

		for(int i = 0;i < auxData.length;i++) {
			int[] c = Color.toArgbComponents(auxData[i]);
			int[] yiq = Color.rgbToYiq(c[1],c[2],c[3]);
			int nc[] = new int[3];
			for(int j =0;j < 3;j++) {
				// Starts each channel at the luma (first YIQ component), then moves it three
				// quarters toward the target: luma 100 and target 200 give 175.
				nc[j] = yiq[0];
				int dif = t[j] - nc[j];
				dif *= 0.75;
				nc[j] += dif;
			}
			auxData[i] = Color.argb(c[0],nc[0],nc[1],nc[2]);
		}

		aux = Image.createRGBImage(auxData,img.getWidth(),img.getHeight(),true);

		return aux;
	}

	public static Dimension loadImageSize(String path) {
		Dimension d = null;

		try {
			Image i = Image.createImage(path);

			int w = i.getWidth();
			int h = i.getHeight();

			d = new Dimension(w,h);
		}
		catch(IOException e) {
			e.printStackTrace();
		}

		// Null when the resource cannot be loaded.
		return d;
	}
}
