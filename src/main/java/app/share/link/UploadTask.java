/*
 * Background task that starts a share batch for the given paths. Only when the manager accepts the
 * batch does it show the panel's loading state and register a ManagerListener.
 */
package app.share.link;

import com.norsato.util.task.NamedTask;

import java.util.List;

class UploadTask extends NamedTask {
    final ShareLinkPanel owner;
    final List paths;

    UploadTask(ShareLinkPanel owner, String name, List paths) {
        super(name);
        this.owner = owner;
        this.paths = paths;
    }

    @Override
    public void execute() {
        // startShare may decode and rescale images, which is why it runs inside this task. It
        // returns false when a batch is already running or when nothing could be queued.
        if (ShareLinkManager.getInstance().startShare(paths)) {
            owner.showLoading();
            ShareLinkManager.getInstance().setListener(new ManagerListener(this));
        }
    }
}
