package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base widget. location is the normal paint origin. altLocation is the screen origin recorded
 * during painting; it is used for hit testing and for inverted repaints.
 */
public abstract class Component implements Listener, ButtonListener {
	private String title;
	protected Insets padding;

	private Point location,altLocation;

	private boolean visible,enabled,focusable,scrollable;
	protected Dimension size;
	
	protected Color background;
	private Color foreground;

	protected Drawable parent;
	protected Component icon;
	protected Vector children;

	private boolean inverted;
	
	@SuppressWarnings("unchecked")
	public Component() {
		this.inverted = false;
		background = Color.WHITE;
		foreground = Color.BLACK;
		padding = new Insets(0,0,0,0);

		location = new Point(0,0);
		altLocation = new Point(0,0);

		visible = true;
		enabled = true;
		focusable = true;
		scrollable = true;

		// Default size is 10x10 until setSize or setDimensions is called.
		size = new Dimension(10,10);

		children = new Vector();
	}

    public abstract void paint(Graphics g);
	
	/**
	 * Call with down=true before painting: this narrows the clip to the component box and moves
	 * 0,0 to its top-left. Call with down=false afterwards to undo the translation. The clip is
	 * only ever intersected here, so callers save the clip first and set it back themselves.
	 */
	public final void setupGraphics(Graphics g,boolean down) {
		int left, upper, right, lower, ox, oy;
		
		if(inverted) {
    		ox = altLocation.x;
        	oy = altLocation.y;
    	}
    	else {
    		ox = location.x;			// used as left (and ox) of components bounding box
    		oy = location.y;			// used as upper (and oy) of components bounding box
    	}
		if(!down) {				// to offset for up (reverse) the translation so one can translate back after done with translates in paint
			ox = -1*ox; 
			oy = -1*oy;
		}
		right = ox + this.getWidth();	// x is left, to go right we add width
		lower = oy + this.getHeight();	// y is upper, lower is upper + h
	
		// store the previous clipping value
		left = g.getClipX();					// current left
		upper = g.getClipY();					// current upper
		int w = g.getClipWidth();				// current w
		int h = g.getClipHeight();				// current h
		int r = left + w;						// current right = left + w
		int bo = upper + h;
		
		// Intersect the current clip with the box. Example: clip 0,0 240x320 and component at
		// 10,20 sized 50x30 gives clip 10,20 50x30.
		if(left < ox) 	left = ox;				// set clip left
		if(upper < oy) 	upper = oy; 
		if(r > right) 	r = right;				// set clip right as the min (to stop propagation of new clip to the right
		if(bo > lower) 	bo = lower; 

		g.setClip(left, upper, r-left, bo-upper); 	// set clip (limit X, Y, and h)
			
        // Translate after setClip, so the clip above stays in the caller's coordinates.
        g.translate(ox, oy); // move 0,0 to the top left of the component...(rel coord. system)
	}

	/**
	 * While true, setupGraphics places the component at altLocation. This lets it be repainted
	 * alone, outside its parent's translation.
	 */
	public final void setInverted(boolean inverted) {
		this.inverted = inverted;
	}

	public final EventListener getChild(int i) {
		return (EventListener)children.elementAt(i);
	}
	
	public final void addChild(EventListener e) {
		children.addElement(e);		
	}

	/**
	 * Forwards the press to every ButtonListener child in insertion order. The event is re-sourced
	 * to this component with code 10, and the coordinates are passed through unchanged.
	 */
	public void onPress(PointerEvent event) {
		int x = event.getX();
		int y = event.getY();
		// 10: pointer pressed
		PointerEvent pe = new PointerEvent(this,10,x,y);
		for(int i = 0;i < children.size(); i++) {
			EventListener child = getChild(i);
			if(child instanceof ButtonListener) {
				((ButtonListener)child).onPress(pe);
			}
		}
	}

	public void onRelease(PointerEvent event) {
		int x = event.getX();
		int y = event.getY();
		// 11: pointer released
		PointerEvent pe = new PointerEvent(this,11,x,y);
		for(int i = 0;i < children.size(); i++) {
			EventListener child = getChild(i);
			if(child instanceof ButtonListener) {
				((ButtonListener)child).onRelease(pe);
			}
		}
	}

	public void onCancel(PointerEvent event) {
		int x = event.getX();
		int y = event.getY();
		// 12: pointer dragged
		PointerEvent pe = new PointerEvent(this,12,x,y);
		for(int i = 0;i < children.size(); i++) {
			EventListener child = getChild(i);
			if(child instanceof ButtonListener) {
				((ButtonListener)child).onCancel(pe);
			}
		}
	}

	/**
	 * Forwards the key code to every Listener child as code 40, with this component as source.
	 */
	public void onEvent(CodeEvent event) {
		int code = event.getCode();
		// 40: key pressed
		CodeEvent ce = new CodeEvent(this,40,code);
		for(int i = 0;i < children.size(); i++) {
			EventListener child = getChild(i);
			if(child instanceof Listener) {
				((Listener)child).onEvent(ce);
			}
		}
	}

	/**
	 * Tests against altLocation, the screen origin from the last paint. Right and bottom edges are
	 * exclusive: at 10,20 sized 50x30 it holds x 10..59 and y 20..49.
	 */
	public final boolean containsPoint(Point p) {
		int x = altLocation.x;
		int y = altLocation.y;

		int w = size.width;
		int h = size.height;
		Rectangle r = new Rectangle(x,y,w,h);

		return p.x >= r.x && p.y >= r.y && p.x < r.x + r.width && p.y < r.y + r.height;
	}

	public final boolean isFocused() {
		return FocusManager.getFocus() == this;
	}

	public void requestFocus() {
		FocusManager.unregister(this);
	}

	public final Drawable getParent() {
		return parent;
	}

	public final int getBorderWidth() {
		return parent == null ? 0 : parent.getPreferredWidth();
	}

	/**
	 * A non-null drawable is also told its owner. Null just clears the field.
	 */
	public final void setParent(Drawable d) {
		this.parent = d;
		if(d != null) {
			d.setOwner(this);
		}
	}

	public final Color getBackground() {
		return background;
	}


	public final void setBackground(Color c) {
		this.background = c;
	}
	
	public final Insets getPadding() {
		return padding;
	}

	public final void setPadding(Insets i) {
		this.padding = i;
	}

	public final Point getLocation() {
		return location;
	}

	public final void setLocation(Point p) {
		this.location = p;
	}

	public final Dimension getSize() {
		return size;
	}

	public void setSize(Dimension d) {
		this.size = d;
	}

	public void setDimensions(int w,int h) {
		this.setSize(new Dimension(w,h));
	}

	
	public final int getWidth() {
		return size.width;
	}
	
	public final int getHeight() {
		return size.height;
	}

	public final Color getForeground() {
		return foreground;
	}

	public final void setForeground(Color c) {
		this.foreground = c;
	}

	public final Point getAltLocation() {
		return altLocation;
	}

	/**
	 * Ignored while inverted. An inverted repaint starts at altLocation and would otherwise
	 * overwrite the recorded origin.
	 */
	public final void setAltLocation(Point p) {
		if(inverted) {
			return;
		}
		this.altLocation = p;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean b) {
		this.enabled = b;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String s) {
		this.title = s;
	}

	public final boolean isFocusable() {
		return focusable;
	}

	public final void setFocusable(boolean b) {
		this.focusable = b;
	}

	public final boolean isScrollable() {
		return scrollable;
	}

	public final void disableScroll(boolean b) {
		scrollable = false;
	}

	public final boolean isVisible() {
		return visible;
	}
}
