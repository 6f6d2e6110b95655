/*
 * Draws a small bordered box filled with a vertical color gradient and keeps it registered with
 * FocusManager while focusable. paintGradient saves the clip, moves the origin with setupGraphics,
 * records the resulting translation as the alt location used for hit testing, draws, paints the
 * attached border, then undoes the translation and restores the clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientPanel extends Component {
	private Color[] litColors,unlitColors;
	private int mode;

	public GradientPanel(Color[] litColors,Color[] unlitColors) {
		super();
		this.litColors = litColors;
		this.unlitColors = unlitColors;
		mode = 0;

		Drawable outlineOne = new MultiRectBorder(new Color(0x9E9E9F),1);

		setParent(outlineOne);

		setDimensions(7,7);
	}

	public final void paint(Graphics g) {
		paintGradient(g,0);
	}

	public final void paintGradient(Graphics g,int frame) {
		// An unfocusable panel unregisters and paints nothing.
		if(!isFocusable()) {
			FocusManager.unregister(this);
			return;
		}
		FocusManager.register(this);

		Rectangle r = new Rectangle(g.getClipX(),g.getClipY(),g.getClipWidth(),g.getClipHeight());
		setupGraphics(g,true);

		// Saves the absolute origin so hit tests and inverted repaints can find this panel;
		// setAltLocation ignores it during an inverted paint.
		setAltLocation(new Point(g.getTranslateX(),g.getTranslateY()));

		Color[] gradient;
		// litColors is used when mode has every bit of frame set. Frame 0 always
		// matches, so paint always uses litColors.
		boolean matchMode = (mode & frame) == frame;

		if(matchMode) {
			gradient = litColors;
		}
		else {
			gradient = unlitColors;
		}

		g.setColor(getBackground().getRgb());
		g.fillRect(0,0,getWidth(),getHeight());

		// Spreads the colors over the inner rows: with 5 colors and height 7, n is 1.0 and rows
		// use colors 0 to 4; with height 12, n is 0.5 and each color covers two rows.
		double n = (double)gradient.length / (getHeight() - 2);
		double c = 0;
		for(int i = 0;i < getHeight() - 2; i++) {
			g.setColor(gradient[(int)c].getRgb());
			g.drawLine(1,i + 1,getWidth() - 2,i + 1);
			c += n;
		}

		// draw the attached border
		if(parent != null)
			parent.paint(g);
		
		// Reverses the translation, then puts back the clip saved before setupGraphics narrowed
		// it.
		setupGraphics(g, false);
		g.setClip(r.x,r.y,r.width,r.height);
	}

	public final void setMode(int newMode) {
		mode = newMode;
	}
}
