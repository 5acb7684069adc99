/*
 * Application class that runs LibApp's startup, then registers one lifecycle handler for both
 * activity and component callbacks and sets up RxActivityResult. As the handler's delegate, it
 * receives background and foreground events, and both hooks are empty here.
 */
package net.dalralor.common.app;

import net.dalralor.common.LibApp;

import rx_activity_result2.RxActivityResult;

public class App extends LibApp implements AppLifecycleHandler.LifeCycleDelegate {
    private AppLifecycleHandler lifeCycleHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // The same handler object is registered for both activity and component callbacks, and the
        // field keeps a reference to it.
        this.registerLifecycleHandler(lifeCycleHandler = new AppLifecycleHandler(this));
        RxActivityResult.register(this);
    }

    private void registerLifecycleHandler(AppLifecycleHandler lifeCycleHandler) {
        this.registerActivityLifecycleCallbacks(lifeCycleHandler);
        this.registerComponentCallbacks(lifeCycleHandler);
    }
    public void onAppBackgrounded() {
    }

    public void onAppForegrounded() {
    }


}
