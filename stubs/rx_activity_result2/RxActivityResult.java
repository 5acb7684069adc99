// Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult, package
// rx_activity_result2), which no repository here serves. Its only call is register() in
// net.dalralor.common.app.App; ImagePickerHelper receives its results through a fragment instead.
package rx_activity_result2;

import android.app.Application;

public final class RxActivityResult {

    private RxActivityResult() {
    }

    /**
     * Does nothing, whereas RxActivityResult registers activity lifecycle callbacks on the
     * application.
     */
    public static void register(Application application) {
    }
}
