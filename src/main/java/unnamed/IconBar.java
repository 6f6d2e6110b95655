/*
 * Builds a status strip of six gradient badges, five of them with an icon whose image size depends
 * on the screen scale, and registers each badge in a slot of the keypad's animation thread. The
 * constructor creates and places the children, layoutChildren spreads them across the current
 * width with icons below the badges, and paint draws gray separator lines and a rounded frame
 * around the two group badges before painting the children. Positions passed to place in the
 * constructor are replaced by the ones layoutChildren sets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A panel that displays the alarm, failure, arm, service and group icons,
 * each under its own badge.
 */
final class IconBar extends Panel {
    private TextLabel armIcon;
    private TextLabel failureIcon;
    private TextLabel alarmIcon;
    
    private GradientPanel armBadge;
    private GradientPanel failureBadge;
    private GradientPanel alarmBadge;
    private GradientPanel serviceBadge;
    
    private GradientPanel groupBadge;
    private GradientPanel groupCountBadge;
    private TextLabel serviceIcon;
    private TextLabel groupIcon;

    /**
     * Gap above the badge row; preferred height counts it twice, and paint derives the rounded
     * frame's top and height from it.
     */
    private int padding = 4;

    /** Constructs the icon bar with all icons and colors for each state. */
    public IconBar(KeypadScreen keypad, Dimension size) {
        super(keypad, size);
        
        this.setOpaque(false);
        
        // Alarm Badge 
        Color[] alarmBadgeColors = {
            new Color(0xffbb9a), new Color(0xfc9b79), new Color(0xff7e51),
            new Color(0xfb4404), new Color(0xfb2a04)
        };

        // Arm and group badges
        Color[] armBadgeColors = {
            new Color(0x8afb04), new Color(0x8afb04), new Color(0x6cee39),
            new Color(0x08eb23), new Color(0x08d120)
        };

        // Service Badge 
        Color[] serviceBadgeColors = {
            new Color(0x11a3ff), new Color(0x21a8ff), new Color(0x4cbaff),
            new Color(0x98d7ff), new Color(0xf7fcff)
        };
        
        // Failure Badge
        Color[] errorBadgeColors = {
            new Color(0xfeff9a), new Color(0xfff551), new Color(0xfff32a),
            new Color(0xfbe104), new Color(0xfbd204)
        };

        // Shared by all badges
        Color[] badgeBorderColor = {new Color(0x000000)};

        // Scale 50 maps to 18-pixel icons, 75 and 100 map to 36, and any other value falls back to
        // 18; iconSize then picks which suffixed image file each icon path names.
        int scr = ResourceUtil.pickScale(keypad.getScreenSize());
        
        int baseIconSize;
        switch (scr) {
            case 50:  baseIconSize = 18; break;
            case 75:  baseIconSize = 36; break;
            case 100: baseIconSize = 36; break;
            default:  baseIconSize = 18; break;
        }
        int iconSize = baseIconSize;

        failureBadge = new GradientPanel(errorBadgeColors, badgeBorderColor);
        failureBadge.setDimensions(badgeSize, badgeSize);
        // Badges go into animation thread slots 0 to 5: alarm 0, failure 1, service 2, arm 3,
        // group 4, group count 5. Keep each index paired with its badge.
        keypad.getAnimationThread().setSlot(1, failureBadge);
        place(failureBadge, 0, 0);

        failureIcon = new TextLabel();
        String failureIconPath = ResourceUtil.withSuffix("/Icons/failure.png", iconSize);
            failureIcon.setIconPath(failureIconPath);
            failureIcon.setIcon(ImageUtils.loadImageSize(failureIconPath));
            place(failureIcon, 0, 0);

        armBadge = new GradientPanel(armBadgeColors, badgeBorderColor);
        armBadge.setDimensions(badgeSize, badgeSize);
        place(armBadge, 0, 0);
        keypad.getAnimationThread().setSlot(3, armBadge);

        armIcon = new TextLabel();
        String armIconPath = ResourceUtil.withSuffix("/Icons/arm.png", iconSize);
        armIcon.setIconPath(armIconPath);
        armIcon.setIcon(ImageUtils.loadImageSize(armIconPath));
        place(armIcon, 0, 0);

        serviceBadge = new GradientPanel(serviceBadgeColors, badgeBorderColor);
        serviceBadge.setDimensions(badgeSize, badgeSize);
        place(serviceBadge, originX, originY);
        keypad.getAnimationThread().setSlot(2, serviceBadge);

        serviceIcon = new TextLabel();
        String serviceIconPath = ResourceUtil.withSuffix("/Icons/service.png", iconSize);
        serviceIcon.setIconPath(serviceIconPath);
        serviceIcon.setIcon(ImageUtils.loadImageSize(serviceIconPath));
        place(serviceIcon, 0, 0);

        groupBadge = new GradientPanel(armBadgeColors, badgeBorderColor);
        groupBadge.setDimensions(badgeSize, badgeSize); 
        groupBadge.setMode(10);
        place(groupBadge, originX, originY);
        keypad.getAnimationThread().setSlot(4, groupBadge);

        // This second group badge gets no icon and sits one step to the right of groupBadge.
        groupCountBadge = new GradientPanel(armBadgeColors, badgeBorderColor);
        groupCountBadge.setDimensions(badgeSize, badgeSize); 
        keypad.getAnimationThread().setSlot(5, groupCountBadge);
        place(groupCountBadge, originX, originY);

        groupIcon = new TextLabel();
        String groupIconPath = ResourceUtil.withSuffix("/Icons/group.png", iconSize);
        groupIcon.setIconPath(groupIconPath);
        groupIcon.setIcon(ImageUtils.loadImageSize(groupIconPath));
        place(groupIcon, 0, 0);

        alarmBadge = new GradientPanel(alarmBadgeColors, badgeBorderColor);
        alarmBadge.setDimensions(badgeSize, badgeSize); 
        keypad.getAnimationThread().setSlot(0, alarmBadge);
        place(alarmBadge, 0, 0);

        alarmIcon = new TextLabel();
        String alarmIconPath = ResourceUtil.withSuffix("/Icons/alarm.png", iconSize);
        alarmIcon.setIconPath(alarmIconPath);
        alarmIcon.setIcon(ImageUtils.loadImageSize(alarmIconPath));
        place(alarmIcon, 0, 0);
    }

    /** Returns the preferred size of the icon bar. */
    public final Dimension computePreferredSize() {
        // Only the alarm, failure and arm icons count toward the width; for example three 36-pixel
        // icons give (36+36+36)*1.3 = 140.4, truncated to 140.
        int spacing = (int)((alarmIcon.getWidth() + failureIcon.getWidth() + armIcon.getWidth()) * 1.3);
        int iconHeight = Math.max(Math.max(alarmIcon.getHeight(), failureIcon.getHeight()), armIcon.getHeight());
        // Height is the tallest of those three icons plus one badge plus padding on top and
        // bottom, so with 36-pixel icons and padding 4 it is 44 + badgeSize.
        int totalHeight = iconHeight + (badgeSize + (padding << 1));
        return new Dimension(spacing, totalHeight);
    }

    /** Lays out the badges in a row with their icons below them. */
    public final void layoutChildren(Dimension size) {
        super.layoutChildren(size);
        // A margin of one arm-icon width is kept on each side and the rest is split into six
        // steps; for a width of 240 with 36-pixel icons, freeSpace is 168 and step is 28.
        int margin = armIcon.getWidth();
        int freeSpace = size.width - (margin << 1);
        int yPos = this.padding;
        int iconY = this.padding + badgeSize;
        int step = freeSpace / 6;

        // Only the failure badge is centered on its x; later badges start at xPos. With the
        // example numbers the badges start near 36 - badgeSize/2, 64, 92, 134, 162 and 204.
        failureBadge.setLocation(new Point(margin - badgeSize / 2, yPos));
        failureIcon.setLocation(new Point(margin - failureIcon.getWidth() / 2, iconY));

        int xPos = margin + step;
        armBadge.setLocation(new Point(xPos, yPos));
        armIcon.setLocation(new Point(xPos - armBadge.getWidth() / 2, iconY));

        xPos += step; 
        serviceBadge.setLocation(new Point(xPos, yPos));
        serviceIcon.setLocation(new Point(xPos - serviceBadge.getWidth() / 2, iconY));

        // The group pair is pushed one and a half steps further right, which leaves room for the
        // separator gap and frame drawn in paint.
        xPos = (int)(xPos + step * 1.5);
        groupBadge.setLocation(new Point(xPos, yPos));
        // The group icon is shifted half a step right so it lies toward the count badge that
        // follows, under the pair rather than under one badge.
        groupIcon.setLocation(new Point(xPos - groupBadge.getWidth() / 2 + step / 2, iconY));

        xPos += step;
        groupCountBadge.setLocation(new Point(xPos, yPos));

        xPos = (int)(xPos + step * 1.5);
        alarmBadge.setLocation(new Point(xPos, yPos));
        // The offset uses the count badge's width; the constructor gives every badge the same
        // dimensions, so it matches the alarm badge's width.
        alarmIcon.setLocation(new Point(xPos - groupCountBadge.getWidth() / 2, iconY));
    }

    /** Draws the separator lines and the rounded frame around the group badges, then the children. */
    public final void paint(Graphics g) {
        // Vertical middle of the badge row, since badges are laid out starting at y = padding.
        int lineCenterY = padding + badgeSize / 2;
        g.setColor(0x7D7D7F);
        // The clip is saved before the line drawing and restored before super.paint, so the
        // children are painted with the clip the caller supplied.
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        
        setupGraphics(g, true);

        // The left line stops one badge width before the group badge and the right line resumes
        // two badge widths past the count badge's x; the rounded frame spans exactly that gap.
        int lineStartX = groupBadge.getLocation().x - groupBadge.getWidth();
        int lineEndX = groupCountBadge.getLocation().x + (groupBadge.getWidth() << 1);

        g.drawLine(0, lineCenterY, lineStartX, lineCenterY);
        g.drawLine(lineEndX, lineCenterY, this.getWidth(), lineCenterY);
        
        // With padding 4 the frame starts at y = 4 - 2 - 1 = 1 and is badgeSize + 5 tall, a little
        // above and below the badges, and its corner arcs use badgeSize.
        g.drawRoundRect(lineStartX, padding - padding / 2 - 1, lineEndX - lineStartX, badgeSize + padding + 1, badgeSize, badgeSize);

        setupGraphics(g, false);
        g.setClip(clip.x, clip.y, clip.width, clip.height);
        super.paint(g);
    }
}
