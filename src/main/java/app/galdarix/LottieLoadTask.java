/*
 * Loads the loading animation synchronously on an executor thread and stores it in the owner's
 * lottieResult for showLoadingView. While the result is missing or failed, showLoadingView loads
 * the same asset asynchronously instead.
 */
package app.galdarix;

import android.content.Context;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieCompositionFactory;
import com.norsato.util.task.NamedTask;

class LottieLoadTask extends NamedTask {

    final GaldaRixController owner;
    final ViewGroup container;

    LottieLoadTask(GaldaRixController owner, String name, ViewGroup container) {
        super(name);
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void execute() {
        Context applicationContext = container.getContext().getApplicationContext();
        owner.lottieResult = LottieCompositionFactory.fromAssetSync(applicationContext, "lottie/ai_beauty_loading.json");
    }
}
