/* Stand-in for the ad service's view holder (an ad service is not rebuilt): keeps the view that wraps an ad. */
package b.d.a.a.a.a.b;

import android.view.ViewGroup;

public class a_2 {

    public final ViewGroup a;

    public a_2(ViewGroup wrapper) {
        a = wrapper;
    }
}
