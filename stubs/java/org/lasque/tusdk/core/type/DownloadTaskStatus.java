/* Stand-in for the TuSDK image SDK (not served anywhere): the states of a package download. */
package org.lasque.tusdk.core.type;

public enum DownloadTaskStatus {
    StatusInit, StatusDowning, StatusDowned, StatusRemoved
}
