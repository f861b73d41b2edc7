/*
 * Posted runnable that attaches the adapter's click and long-click listeners to the stored view.
 */
package app.filter.recommend;

class ClickBinder implements Runnable {
    final ClickBindTask task;
    ClickBinder(ClickBindTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.bindViewListeners(task.view);
    }
}
