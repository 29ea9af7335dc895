/*
 * Implements b_2 with an empty body; the navigator argument is not kept.
 */
package app.activity;

public class AdCallback implements b.d.a.a.a.a.a.b_2 {

    public AdCallback(ActivityNavigator navigator) {

    }
}
