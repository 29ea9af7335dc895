/* Stand-in for the ad service's controller (an ad service is not rebuilt): it only keeps the view an ad is shown for. */
package b.d.a.a.a.a.a;

import android.view.View;

public class a_2 {

    /** The app's ad listener. */
    public static b_2 listener;

    /** The holder of the wrapper view the ad belongs to. */
    public b.d.a.a.a.a.b.a_2 c;
    public View view;
    public int position;

    /** Takes the view the ad is for. */
    public void b(View view, int position) {
        this.view = view;
        this.position = position;
    }
}
