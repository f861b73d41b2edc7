// Stand-in for the outside helper flow.chain.step.ImageTask: one step of a chain; each step runs handle()
// and passes on to next.
package flow.chain.step;

public abstract class ImageTask {
    protected ImageTask next;

    public void setNext(ImageTask next) {
        this.next = next;
    }

    public abstract void handle();
}
