package com.app.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Records who wrote and last changed a class, its version and its complexity. */
@Target(ElementType.TYPE)
public @interface SourceCodeAuthorClass {
	String createdBy();

	String updatedBy();

	String versionNumber();

	String comments();

	Complexity complexity();
}
