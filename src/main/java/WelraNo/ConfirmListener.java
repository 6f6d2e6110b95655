package WelraNo;

import unnamed.DialogListener;
import unnamed.MessageDialog;
import unnamed.ValueEvent;

final class ConfirmListener
implements DialogListener
{
    private final ConnectionThread task;

    ConfirmListener(final ConnectionThread task)
    {
        this.task = task;
    }

    /**
     * OK turns polling off and any other answer turns it on. Either way the thread's listener
     * screen is shown again.
     */
    public final void onDialogResult(final ValueEvent event)
    {
        if (event.getValue() == MessageDialog.OK)
        {
            task.setPolling(false);
        }
        else
        {
            task.setPolling(true);
        }
        MobileKpdMidlet.getDefault().switchDisplayable(null, task.getListener());
    }
}
