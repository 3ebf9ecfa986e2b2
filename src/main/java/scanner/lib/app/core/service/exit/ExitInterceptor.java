package scanner.lib.app.core.service.exit;

/**
 * Service (through ServiceManager) told when the user leaves the older pages' scan flow; the
 * scanner service (ScannerServiceImpl) provides it: it closes the scanner, as DocScanner.release.
 */
public interface ExitInterceptor {
    void onExit();
}
