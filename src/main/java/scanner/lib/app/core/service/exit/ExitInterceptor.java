package scanner.lib.app.core.service.exit;

/**
 * Service (through ServiceManager, optional) told when the user leaves the old card page.
 */
public interface ExitInterceptor {
    void onExit();
}
