/*
 * Title strip with a white text label and a cancel ToggleSwatch at its right edge. The button's
 * icon paths and size come from a scale picked from the screen size, and a ConnectListener is
 * attached to it. A StatusUpdater is started as soon as the bar is built.
 */
package unnamed;

final class TitleBar extends PanelContainer {
	private ToggleSwatch cancelButton;
	private TextLabel label;
	private final KeypadScreen owner;

	public TitleBar(KeypadScreen scr, String title) {
		this.owner = scr;

		this.label = new TextLabel(title);

		this.label.setForeground(Color.WHITE);

		this.cancelButton = new ToggleSwatch(scr);
		this.cancelButton.addListener(new ConnectListener(this,scr));
	    int size = ResourceUtil.pickScale(scr.getScreenSize());
        this.cancelButton.setIconPath(ResourceUtil.withSuffix("/Icons/keys/cancel.png",size));
        this.cancelButton.setPressedIconPath(ResourceUtil.withSuffix("/Icons/keys/cancel_pressed.png",size));

		this.cancelButton.setDimensions(size / 2,size / 2);
		this.cancelButton.setLocation(new Point(getWidth() - cancelButton.getWidth(),0));

		placeChild(this.label,0,0);
		placeChild(this.cancelButton,0,0);

		new StatusUpdater(this,scr).start();
	}

	/**
	 * Width is label plus button, height the taller of the two: a 80x12 label and 16x16 button
	 * give 96x16.
	 */
	public final Dimension getPreferredSize() {
		Dimension d = label.getTextSize();	
		return new Dimension(d.width + cancelButton.getSize().width, Math.max(d.height, cancelButton.getHeight()));
	}

	/**
	 * Label and button are laid out before the container's own size is set, with the label
	 * narrowed by the button width and the button pinned to the right edge.
	 */
	public final void setDimensions(int w, int h) {
		Dimension d = label.getTextSize();
		label.setDimensions(w - cancelButton.getWidth(),d.height);
		cancelButton.setLocation(new Point(w - cancelButton.getWidth(),0));

		super.setDimensions(w,h);
	}
}
