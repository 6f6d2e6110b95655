/*
 * Full-screen game canvas hosting a root ListPanel. showNotify triggers sizeChanged, which resizes
 * the root and repaints it after handing it to FocusManager. Pointer and key input is hit-tested
 * against the root or routed through FocusManager, sent to the focused component, and only the old
 * and new focus holders are repainted in inverted mode, so setupGraphics places them by their
 * recorded altLocation; each pass ends with flushGraphics. Draw failures surface as alerts tagged
 * with a display code.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas {
	protected ListPanel rootPane;
	protected Vector overlays;

	public MainCanvas(boolean b) {
		super(b);

		rootPane = new ListPanel(this);

		rootPane.setBackground(Color.BACKGROUND);

		setFullScreenMode(true);
	}

	protected void showNotify() {
        	super.showNotify();
        	sizeChanged(getWidth(), getHeight());
    	}

	/**
	 * The root is handed to FocusManager before painting, and the back buffer reaches the screen
	 * only through flushGraphics.
	 */
	protected final void redraw() {
        	try {
    			FocusManager.setPanel(rootPane);
         		rootPane.paint(getGraphics());
            		flushGraphics();
        	}
        	catch(DrawException de) {
            		WelraNo.AlertHelper.showAlert(this,"DrawException",de.getMessage() + "\nCODE:Display-1");
        	}
		catch(Exception e) {
            		WelraNo.AlertHelper.showAlert(this,"Exception",e.getMessage() + "\nCODE:Display-5");
		}
    	}
	
	protected void sizeChanged(int w, int h) {
		super.sizeChanged(w,h);
		rootPane.setDimensions(w,h);
		this.redraw();	
	}
	
	public final Dimension getCanvasSize() {
		return new Dimension(getWidth(),getHeight());
	}

	/**
	 * Focus is switched before either repaint, so both the newly pressed and the previously
	 * focused component are drawn against the new focus holder.
	 */
	protected void pointerPressed(int x, int y) {
		try {
			Graphics g;
			Component curFocus,newFocus;

			newFocus = rootPane.hitTest(x,y);
			curFocus = FocusManager.getFocus();
			g = this.getGraphics();
			FocusManager.setFocus(newFocus);

			if(newFocus != null) {
				if(newFocus instanceof ButtonListener) {
					newFocus.onPress(new PointerEvent(newFocus,10,x,y));
				}
				// Inverted mode makes setupGraphics use altLocation, the absolute origin from the
				// last full paint, because this Graphics has no parent translation applied.
				newFocus.setInverted(true);
				newFocus.paint(g);
				newFocus.setInverted(false);
			}

			if(curFocus != null) {
				curFocus.setInverted(true);
				curFocus.paint(g);
				curFocus.setInverted(false);
			}

			flushGraphics();
		}
		catch(DrawException de) {
			WelraNo.AlertHelper.showAlert(this,"DrawException",de.getMessage() + "\nCODE:Display-2");
		}
	}

	/**
	 * Release does not change focus; it goes to the component under the pointer and also to the
	 * old focus holder when that differs, so a press that slid off a button still gets released.
	 */
	protected void pointerReleased(int x, int y) {
		try {
			Component curFocus,newFocus;	
			curFocus = FocusManager.getFocus();
			newFocus = rootPane.hitTest(x,y);
			Graphics g = this.getGraphics();

			if(newFocus != null) {
				if(newFocus instanceof ButtonListener) {
					newFocus.onRelease(new PointerEvent(newFocus,11,x,y));
				}
				newFocus.setInverted(true);
				newFocus.paint(g);
				newFocus.setInverted(false);
			}

			if(curFocus != null) {
				if(curFocus instanceof ButtonListener && curFocus != newFocus) {
					curFocus.onRelease(new PointerEvent(curFocus,11,x,y));
				}
				curFocus.setInverted(true);
				curFocus.paint(g);
				curFocus.setInverted(false);
			}

			flushGraphics();
		}
		catch(DrawException de) {
			WelraNo.AlertHelper.showAlert(this,"DrawException",de.getMessage() + "\nCODE:Display-3");
		}
	}

	/**
	 * A drag sends a cancel (code 12) to the focused component only; with no focus, instanceof
	 * fails and nothing happens.
	 */
	protected void pointerDragged(int x, int y) {
		Component curFocus;

		curFocus = FocusManager.getFocus();
		if(curFocus instanceof ButtonListener) {
			curFocus.onCancel(new PointerEvent(curFocus,12,x,y));
		}
	}

	protected void keyPressed(int code) {
		try {
			Component curFocus,newFocus;	

			curFocus = FocusManager.getFocus();
			// navigate reports whether focus moved; the key event then goes to whoever holds focus
			// afterwards, and repainting happens only on a move.
			boolean focusMoved = FocusManager.navigate(code);
			newFocus = FocusManager.getFocus();
			if(newFocus != null) {
				if(newFocus instanceof Listener) {
					newFocus.onEvent(new CodeEvent(newFocus,40,code));
				}
			}
			if(focusMoved) {
				Graphics g = this.getGraphics();
				if(curFocus != null) {
					curFocus.setInverted(true);
					curFocus.paint(g);
					curFocus.setInverted(false);
				}
				if(newFocus != null) {
					newFocus.setInverted(true);
					newFocus.paint(g);
					newFocus.setInverted(false);
				}

				flushGraphics();
			}
		}
		catch(DrawException de) {
			WelraNo.AlertHelper.showAlert(this,"DrawException",de.getMessage() + "\nCODE:Display-4");
		}
	}

	/**
	 * The overlay list is created lazily on the first add.
	 */
	public final void addOverlay(EventListener e) {
		if(overlays == null) {
			overlays = new Vector();
		}
		overlays.addElement(e);
	}
}
