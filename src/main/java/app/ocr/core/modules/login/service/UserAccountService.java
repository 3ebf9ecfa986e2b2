package app.ocr.core.modules.login.service;

/**
 * The login host's service: whether a user is signed in.
 */
public interface UserAccountService {
    boolean isLogin();
}
