package app.helper;

/**
 * Helper for the image SDK, kept by ActivityNavigator.
 */
public class SdkHelper {
}
