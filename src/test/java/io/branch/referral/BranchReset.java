package io.branch.referral;

/** Test helper: drops the deep-link SDK's singleton, which outlives Robolectric's applications. */
public class BranchReset {

    public static void reset() {
        Branch.shutDown();
    }
}
