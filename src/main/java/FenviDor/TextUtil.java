package FenviDor;

/**
 * The string helpers under the name its callers use; every member is SettingsUtil's.
 */
final class TextUtil extends SettingsUtil {
}
