/* Stand-in for the TuSDK image SDK (not served anywhere): the animations of presented screens. */
package org.lasque.tusdk.impl;

public enum TuAnimType {
    push, pop, fade
}
