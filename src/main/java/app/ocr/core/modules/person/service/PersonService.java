package app.ocr.core.modules.person.service;

/**
 * The person host's service. No caller asks it for anything yet.
 */
public interface PersonService {
}
