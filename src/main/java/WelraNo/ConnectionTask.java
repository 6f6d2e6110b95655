/*
 * Message dialog whose superclass gets a fixed 5 plus the title and message.
 */
package WelraNo;

import unnamed.MessageDialog;

final class ConnectionTask
extends MessageDialog
{
    ConnectionTask(final ConnectionThread ethmt, final int alignment, final String title, final String message)
    {
        super(5, title, message);
    }
}
