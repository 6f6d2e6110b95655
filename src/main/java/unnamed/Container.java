/*
 * Holds an ordered list of child components and finds the one under a screen point; containsPoint
 * tests each child against its altLocation, the position recorded when it was last painted.
 */
package unnamed;

import java.util.Vector;

public abstract class Container extends Component {
	protected Vector items;

	@SuppressWarnings("unchecked")
	public Container() {
		items = new Vector();
	}

	public final int getItemCount() {
		return items.size();
	}

	/**
	 * Returns null for an out-of-range index instead of throwing, so callers must check the
	 * result.
	 */
	public final Component getItem(int i) {
		if(i >= 0 && i < items.size()) {
			return (Component)items.elementAt(i);
		}
		else {
			return null;
		}
	}

	/**
	 * Returns the first item in insertion order whose bounds contain the point; a matching
	 * Container is searched recursively, and that search's result (possibly null) is returned as
	 * is.
	 */
	public final Component hitTest(int x, int y) {
		Component ret = null;
		int	i = 0;
		while(i < items.size()) {
			ret = getItem(i);

			if(ret.containsPoint(new Point(x,y))) {
				if(ret instanceof Container) {
					ret = ((Container)ret).hitTest(x,y);
				}
				break;
			}
			else {
				ret = null;
			}

			i++;
		}
		return ret;
	}

	public final void addItem(Component item) {
		items.addElement(item);
	}

	public final void clearItems() {
		FocusManager.refreshAll(items);
		items.removeAllElements();
	}

	public final void requestFocus() {
		FocusManager.refreshAll(items);
	}
}
