// Stand-in for the framework's EntityValidatorHelper, which no registry serves: it checks an
// entity's Bean Validation constraints with Hibernate Validator.
package com.athena.server.pluggable.utils.helper;

import javax.validation.Validation;
import javax.validation.Validator;

public class EntityValidatorHelper<T> {

	private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

	/** Returns whether the entity meets all of its constraints. */
	public boolean validateEntity(T entity) {
		return VALIDATOR.validate(entity).isEmpty();
	}
}
