/* Stand-in for the ad service's listener type (an ad service is not rebuilt). */
package b.d.a.a.a.a.a;

public interface b_2 {
}
