package app.ocr.core.modules.person;

import app.ocr.core.modules.person.service.PersonService;

/**
 * What the person host registers for PersonService.
 */
public class PersonServiceImpl implements PersonService {
}
