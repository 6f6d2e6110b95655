package WelraNo;

import javax.microedition.lcdui.Displayable;

import unnamed.DialogListener;
import unnamed.MessageDialog;
import unnamed.ValueEvent;

final class ReconnectListener
implements DialogListener
{
    private final ConnectionThread task;
    private final Displayable returnScreen;

    ReconnectListener(final ConnectionThread task, final Displayable returnScreen)
    {
        this.task = task;
        this.returnScreen = returnScreen;
    }

    /**
     * OK goes back to the saved screen, then starts a fresh thread with the old task's
     * configuration and listener. Any other answer exits.
     */
    public final void onDialogResult(final ValueEvent event)
    {
        if (event.getValue() == MessageDialog.OK) 
        {
            MobileKpdMidlet.getDefault().switchDisplayable(null, returnScreen);
            ConnectionThread newThread = ConnectionThread.start(task.getConfig(), task.getListener());
            newThread.start();
        } 
        else
        {
            MobileKpdMidlet.getDefault().exitMIDlet();
        }
    }
}
