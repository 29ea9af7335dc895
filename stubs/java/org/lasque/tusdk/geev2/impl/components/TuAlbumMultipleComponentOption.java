/* Stand-in for the TuSDK image SDK (not served anywhere): the album options. */
package org.lasque.tusdk.geev2.impl.components;

public class TuAlbumMultipleComponentOption {

    public static class TuAlbumListOption {

        private int maxSelection = 9;

        public int getMaxSelection() {
            return maxSelection;
        }

        public void setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
        }
    }

    private final TuAlbumListOption albumListOption = new TuAlbumListOption();

    public TuAlbumListOption albumListOption() {
        return albumListOption;
    }
}
